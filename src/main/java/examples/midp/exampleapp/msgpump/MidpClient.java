package examples.midp.exampleapp.msgpump;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

/**
 * <p>Title: MidpClient</p>
 * <p>Description: Client which sends messages to server at predefined intervals.</p>
 */
public class MidpClient
        extends MIDlet
        implements CommandListener, MsgPumpController {
    public static short[] version = {2,0,0,6};
    protected MsgPumpModel msgPump = null;
    protected Thread thread = null;
    private boolean started = false;
    private Display display = null;
    private TextBox text;
    private TextBox statusForm;
    private Form optionForm;
    private Form namePrompt;
    private TextField waittime;
    private TextField QMPrompt;
    /**
     * Commands are static and commandAction tells them apart by identity.
     */
    private static Command pause = new Command("Pause", Command.SCREEN, 0);
    private static Command resume = new Command("Resume", Command.SCREEN, 0);
    private static Command options = new Command("Options", Command.SCREEN, 0);
    private static Command status = new Command("Status", Command.SCREEN, 0);
    private static Command ok = new Command("Ok", Command.OK, 0);

    // MsgPumpController interface
    /**
     * Initialize MIDlet
     *
     */
    public void initialize() throws Exception {
        // A name found in RMS skips the prompt.
        String name = getQMname();
        if (name!=null) {
            acquiredQMName(name);
        } else {
            promptForQMName();
        }
    }

    /**
     * Delete Queue Manager data
     *
     */
    public void deleteQueueManager() {
        try {
            // Close failures are ignored so the record stores are still removed.
            getModel().getMsgService().close();
        } catch (Exception e) {
        }
        // Cleanup RMS
        String[] stores = RecordStore.listRecordStores();
        if (stores != null) {
            for (int i=0; i<stores.length; i++) {
                try {
                    RecordStore.deleteRecordStore(stores[i]);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Retrieve local queue manager name from rms (if previously set)
     * @return String, local queue manager name
     */
    public String getQMname() {
        // The name is held in the record store's own name, not in a record. "QMname-" is 7
        // characters, so "QMname-QM_MidpClient" yields "QM_MidpClient". If several match, the
        // first one listed wins.
        String stores[] = RecordStore.listRecordStores();
        if (stores!=null) {
            for (int i=0; i<stores.length; i++) {
                String name = new String(stores[i]);
                if (name.startsWith("QMname-")) {
                    return name.substring(7);
                }
            }
        }
        return null;
    }

    /**
     * Retrieve model
     * @return MsgPumpModel, model
     */
    public MsgPumpModel getModel() {
        if (msgPump==null) {
            msgPump = new MsgPumpModelClient();
        }
        return msgPump;
    }

    /**
     * Display message
     * @param msg String, Message
     */
    public void processMsg(String msg) {
        displayMsg(msg);
    }

    // End of MsgPumpController interface

    // Startup methods
    /**
     * Starts thread to run model
     */
    public void start() throws Exception {
        processMsg("[Controller] Starting model...");
        // The model's run method pumps messages on this thread, leaving the UI thread free for
        // commands.
        Thread pump = new Thread(getModel());
        pump.start();
    }

    /**
     * Display message using system.out and also on status window
     * @param msg String, message
     */
    public void displayMsg(String msg) {
        System.out.println(msg);
        // setString replaces the whole text, so only the latest message is visible. A message over
        // the TextBox's 500-character limit makes setString throw IllegalArgumentException.
        getOutputScreen().setString(msg );
    }

    /**
     * Save local queue manager name in Record Store
     * @param name String
     */
    protected void setQMName(String name) {
        try {
            // Opening with create true makes an empty store; its name is the value saved. MIDP
            // limits store names to 32 characters: the 7-character prefix plus the prompt's
            // 20-character maximum fits.
            RecordStore rs = RecordStore.openRecordStore("QMname-"+name, true);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoked once a Queue Manager name has been acquired (from RMS or
     * by prompting user
     * @param name String, queue manager name
     */
    protected void acquiredQMName(String name) {
        // Saved before the model starts. If first-time configuration fails, the model's cleanup
        // deletes all stores, this one included, so the name is asked for again next launch.
        setQMName(name);
        try {
            // Shown before the model starts so its status messages have a screen to appear on.
            changeDisplay(getOutputScreen());
            getModel().initialize(this, name);
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // MIDlet basics
    /**
     * Called when Midlet starts
     */
    public void startApp()
            throws MIDletStateChangeException {
        // MIDP calls startApp again after a pause, so started separates the first launch from a
        // resume.
        if (!started) {
            initializeMidlet();
        } else {
            getModel().resume();
        }
    }

    /**
     * Called when Midlet pauses
     */
    public void pauseApp() {
        getModel().pause();
    }

    /**
     * Called when Midlet is being destroyed
     */
    public void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
        getModel().stop();
        System.out.println("[Midp Client] Finished");
    }

    protected void setPumpProperties() {
        // getAppProperty returns null for an absent attribute, and the model ignores nulls,
        // keeping its defaults. Pump_Security must parse as an integer: 0 none, 1 per-message, 2
        // queue.
        getModel().setProperty("SecurityType", getAppProperty("Pump_Security"));
        getModel().setProperty("ServerIP", getAppProperty("Pump_ServerIP"));
        getModel().setProperty("ServerPort", getAppProperty("Pump_ServerPort"));
        getModel().setProperty("ServerQMname",
                               getAppProperty("Pump_ServerQueueManager"));
        getModel().setProperty("ServerQname", getAppProperty("Pump_ServerQueue"));
    }
    // End of MIDlet basics

    // Screen and display methods
    /**
     * Retrieve options screen
     *
     * @return Form
     */
    protected Form getOptionScreen() {
        optionForm = new Form("Options");
        // A new form is built each time, and commandAction compares against the latest one. Six
        // NUMERIC characters allow up to 999999 ms. The casts rely on getModel creating a
        // MsgPumpModelClient.
        waittime = new TextField("Wait time (ms)",
                                 String.valueOf(((MsgPumpModelClient) getModel()).
                                                getWaitTime()), 6,
                                 TextField.NUMERIC);
        optionForm.append(waittime);
        optionForm.addCommand(ok);
        optionForm.setCommandListener(this);
        return optionForm;
    }

    /**
     * Retrieve status screen
     *
     * @return TextBox
     */
    protected TextBox getStatusScreen() {
        statusForm = new TextBox("Status Report", "", 500, TextField.ANY);
        // getServerAddress also creates the message service if it does not exist yet.
        String msg = "QM Name: " + getModel().getLocalQMname() +
                     "\nPump rate: "
                     + ((MsgPumpModelClient) getModel()).getWaitTime() + "ms" +
                     "\nServer Address: " +
                     ((MsgPumpModelClient) getModel()).getServerAddress() +
                     "\nServer QM Name: " +
                     ((MsgPumpModelClient) getModel()).getServerQMname() +
                     "\nServer Q Name: " +
                     ((MsgPumpModelClient) getModel()).getServerQname();
        statusForm.setString(msg);
        statusForm.addCommand(ok);
        statusForm.setCommandListener(this);
        return statusForm;
    }

    /**
     * Retrieve main screen for displaying messages on
     * @return TextBox, screen to display messages on
     */
    protected TextBox getOutputScreen() {
        return text;
    }

    /**
     * Initialise Midlet
     */
    public void initializeMidlet() {
        try {
            text = new TextBox("Pump Client", "", 500, TextField.ANY);
            // Must come before initialize: the model reads the security type when it opens the
            // queue manager.
            setPumpProperties();
            // display has to be set before any changeDisplay call.
            display = Display.getDisplay(this);
            text.addCommand(pause);
            text.addCommand(resume);
            text.addCommand(status);
            text.addCommand(options);
            text.setCommandListener(this);
            changeDisplay(text);
            // Set before initialize, so a later startApp resumes even while the name prompt is
            // still showing.
            started = true;
            initialize();

        } catch (Exception e) {
            // Any startup failure shuts the MIDlet down.
            e.printStackTrace();
            try {
                destroyApp(true);
            } catch (Exception ex) {}
            notifyDestroyed();
        }
    }

    /**
    * Creates a display screen prompting for a queue manager name
    */
    protected void promptForQMName() {
        namePrompt = new Form("Client Name");
        QMPrompt = new TextField("Enter a name for the client",
                                 "QM_MidpClient",
                                 20, TextField.ANY);
        namePrompt.append(QMPrompt);
        namePrompt.addCommand(ok);
        namePrompt.setCommandListener(this);
        changeDisplay(namePrompt);
    }

    /**
     * Response to various commands
     * @param command Command
     * @param screen Displayable
     */
    public void commandAction(Command command, Displayable screen) {
        if (command == pause) {
            getModel().pause();
        } else if (command == resume) {
            getModel().resume();
        } else if (command == status) {
            changeDisplay(getStatusScreen());
        } else if (command == options) {
            changeDisplay(getOptionScreen());
        } else if (command == ok) {
            // The one ok command serves three screens; the screen currently showing decides what
            // it means.
            if (display.getCurrent() == namePrompt) {
                acquiredQMName(QMPrompt.getString());
            } else if (display.getCurrent() == optionForm) {
                // Empty or unparsable input leaves the previous wait time in place.
                try {
                    ( (MsgPumpModelClient) getModel()).setWaitTime(Integer.parseInt(
                            waittime.getString()));
                } catch (NumberFormatException e) {
                }
                changeDisplay(text);
            } else if (display.getCurrent() == statusForm) {
                changeDisplay(text);
            }
        }
    }

    /**
     * Display a screen
     * @param screen Screen
     */
    protected void changeDisplay(Screen screen) {
        display.setCurrent(screen);
    }
}
