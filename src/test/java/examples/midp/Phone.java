package examples.midp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * A thumb for MicroEmulator's headless host: runs `Headless <args>`, then reads lines
 * "<command label>[ <text>]" from standard input. Each types the text into the first text field
 * of the current screen and gives the command (the host carries it out on its own thread); half a
 * second later the screen is printed between "[screen " and "]". A line "?<title>" waits for the
 * screen of that title.
 */
public class Phone {

  public static void main(String[] args) throws Exception {
    Headless.main(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      // A "?" line yields the single word "", so it types nothing. Its waiting is done by the loop
      // below.
      String[] words = line.startsWith("?") ? new String[] {""} : line.split(" ", 2);
      // This waits until the MIDlet runs and shows a screen, and for a "?" line until the titles
      // match. There is no time limit here; Console.await bounds the test.
      while (MIDletBridge.getMIDletAccess() == null || current() == null
          || line.startsWith("?") && !line.substring(1).equals(current().getTitle()))
        Thread.sleep(100);
      DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      Displayable screen = display.getCurrent();
      // Text goes into a TextBox, or into the Form's item 0, which must be a TextField or the cast
      // fails.
      if (words.length > 1 && screen instanceof TextBox)
        ((TextBox) screen).setString(words[1]);
      else if (words.length > 1)
        ((TextField) ((Form) screen).get(0)).setString(words[1]);
      // Every command whose label equals the first word is given. With no current UI, none is.
      for (Object ui : display.getCurrentUI() == null ? new Vector() : display.getCurrentUI().getCommandsUI()) {
        Command command = ((CommandUI) ui).getCommand();
        if (command.getLabel().equals(words[0]))
          display.commandAction(command, screen);
      }
      // The host carries out commands on its own thread, so the screen is read only after 500 ms.
      Thread.sleep(500);
      screen = display.getCurrent();
      StringBuilder text = new StringBuilder("[screen " + screen.getTitle() + ":");
      if (screen instanceof TextBox)
        text.append(((TextBox) screen).getString());
      // A Form item prints its label, if any, then its text. Items that are neither a TextField
      // nor a StringItem print only the label.
      for (int i = 0; screen instanceof Form && i < ((Form) screen).size(); i++) {
        Item item = ((Form) screen).get(i);
        text.append(" ").append(item.getLabel() == null ? "" : item.getLabel() + " ").append(item instanceof TextField
            ? ((TextField) item).getString() : item instanceof StringItem ? ((StringItem) item).getText() : "");
      }
      System.out.println(text.append("]"));
    }
  }

  /**
   * This assumes getMIDletAccess() is not null. The loop in main checks that first.
   */
  static Displayable current() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
  }
}
