/*
 * Tests the administration console through its own AWT windows. setUp starts a server queue
 * manager in a separate process, runs AdminConsole's main on the client ini and waits for the
 * console window. Static helpers share the console, the model and the set of seen windows. click
 * records every window present before clicking, so newWindow and reply return only windows that
 * appeared afterwards. form selects a resource in the console's choice and clicks an action
 * button; send types name-value pairs and clicks the form's action button; reply waits for the
 * response window; shown reads its fields. The tests cover queue manager, queue, remote,
 * store-and-forward and home server queue forms, refused input, the queue browser with its monitor
 * and filter, and the model's bean info.
 */
package examples.administration.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;

import examples.ProgramRunner;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration console as its start opens it (under Xvfb), on a client queue manager with a
 * connection to a server queue manager in a process of its own. Buttons are pressed and fields
 * typed through the console's own windows.
 */
public class ConsoleJobsTest {

  static ProgramRunner runner;
  static Process server;
  /**
   * Set by setUp here, or by BridgeConsoleJobsTest when it drives the bridge console with these
   * helpers.
   */
  static AdminConsole console;
  static AdminModel model;
  /**
   * Windows already returned, or present before the last click; newWindow skips them so two
   * windows with the same title are told apart. The set only grows.
   */
  static final Set<Window> seen = new HashSet<Window>();

  @BeforeClass
  public static void setUp() throws Exception {
    runner = new ProgramRunner();
    int port = runner.serverAndClient();
    // The server runs with server.ini in its own process; the console runs in this JVM on
    // client.ini.
    server = runner.startServer(port, "examples.mqbridge.queuemanager.MQBridgeServer", "server.ini");

    AdminConsole.main(new String[] {path("client.ini")});
    console = (AdminConsole) newWindow(AdminConsole.class, "Administration console");
    model = console.adminModel;
  }

  @AfterClass
  public static void tearDown() throws Exception {
    server.destroy();
    model.stopLocalQM();
    for (Window window : Window.getWindows())
      window.dispose();
  }

  /**
   * Resolves a file in the runner's working directory to the string form main takes.
   */
  static String path(String name) {
    return runner.path(name).toString();
  }

  /** Waits for a window of the type, shown since the last click, whose title matches. */
  static Window newWindow(Class<?> type, String title) throws Exception {
    // Up to 100 rounds of 100 ms, about ten seconds, before failing.
    for (int i = 0; i < 100; i++) {
      // The empty invokeAndWait lets pending AWT events, such as a click's, run before the windows
      // are listed.
      EventQueue.invokeAndWait(() -> { });
      // Titles are treated as regular expressions; frames and dialogs each carry their own
      // getTitle, so the window is cast to the matching type.
      for (Window window : Window.getWindows())
        if (type.isInstance(window) && window.isShowing() && !seen.contains(window)
            && (window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle()).matches(title)) {
          // Marking it seen stops the same window being returned twice.
          seen.add(window);
          return window;
        }
      Thread.sleep(100);
    }
    throw new AssertionError("No window " + type.getSimpleName() + " " + title);
  }

  static AdminFrame reply(String title) throws Exception {
    // Quoting makes action names with brackets, such as "(Put Test Message)", match literally;
    // "Update" matches any title containing Update and later " response".
    return (AdminFrame) newWindow(AdminFrame.class, ".*" + Pattern.quote(title) + ".* response");
  }

  /** Runs a click or other window call on the AWT event thread, as a user's click runs. */
  static void onAwt(Runnable call) throws Exception {
    // invokeAndWait returns only after the call has run on the event thread, so the test sees its
    // effects on the next line.
    EventQueue.invokeAndWait(call);
  }

  static void click(Button button) throws Exception {
    // Everything showing now is marked seen, so only windows this click opens count as new.
    seen.addAll(Arrays.asList(Window.getWindows()));
    // Dispatching an ActionEvent reaches the button's listeners as a press does, with no mouse
    // involved.
    onAwt(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
  }

  /**
   * Searches only the container's direct children and returns the first button whose label matches
   * exactly.
   */
  static Button button(Container container, String label) {
    for (Component c : container.getComponents())
      if (c instanceof Button && ((Button) c).getLabel().equals(label))
        return (Button) c;
    throw new AssertionError("No button " + label);
  }

  /** Chooses a resource in the console and opens the form of one of its actions. */
  static AdminFrame form(String resource, String action) throws Exception {
    // The console's resource list.
    Choice choice = (Choice) console.getObject('N', 1);
    onAwt(() -> {
      choice.select(resource);
      // select alone fires no item event, so one is dispatched to let the console react to the new
      // resource.
      choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, resource, ItemEvent.SELECTED));
    });
    click(button(console.getPanel('C'), action));
    // Read after the click has been handled on the event thread.
    return console.resource;
  }

  static void type(AdminFrame form, String field, String text) throws Exception {
    // displayedFields maps a field name to an array whose first entry is the widget; the text is
    // set on its tf, and nothing is sent until the action button is clicked.
    onAwt(() -> ((AdminTextField) ((Object[]) form.displayedFields.get(field))[0]).tf.setText(text));
  }

  /** Types the fields, name then value, and presses the form's action button. */
  static void send(AdminFrame form, String... fields) throws Exception {
    // fields must come in name-value pairs; with no fields send only clicks the action button.
    for (int i = 0; i < fields.length; i += 2)
      type(form, fields[i], fields[i + 1]);
    click(form.actionB);
  }

  /** The value a window shows for a field. */
  static String shown(AdminFrame frame, String field) {
    // A Choice is flattened into its items, each followed by ";", so one alias "A1" reads "A1;"
    // and an empty list reads ""; any other widget is read as an AdminTextField.
    Object widget = ((Object[]) frame.displayedFields.get(field))[0];
    if (widget instanceof Choice) {
      String items = "";
      for (int i = 0; i < ((Choice) widget).getItemCount(); i++)
        items += ((Choice) widget).getItem(i) + ";";
      return items;
    }
    return ((AdminTextField) widget).getText();
  }

  static void manage(String qMgrName) throws Exception {
    onAwt(() -> console.manageQMTF.setText(qMgrName));
  }

  @Test
  public void consoleListsTheResourcesAndTheQueueManagerFormsWork() throws Exception {
    Choice choice = (Choice) console.getObject('N', 1);
    // The plain console lists five resources.
    assertEquals(5, choice.getItemCount());
    assertEquals("Home Server Queue", choice.getItem(4));
    // Opening and closing the Store and Forward Queue form leaves that resource selected, so the
    // help text and its 11-component action panel are the ones checked.
    onAwt(form("Store and Forward Queue", "Inquire")::close);
    assertEquals(new AdminStoreAndForwardQueue().getMessageHelp(), console.getText('S', 0));
    assertEquals(11, console.getPanel('C').getComponentCount());

    manage("ClientQM");
    AdminFrame form = form("Queue Manager", "Update");
    // The form title names the admin message class the Update builds.
    assertEquals("Update com.ibm.mqe.administration.MQeQueueManagerAdminMsg new", form.getTitle());
    send(form, "desc", "Managed from the console");
    assertEquals("Managed from the console", shown(reply("Update"), "desc"));
    send(form("Queue Manager", "Inquire"));
    AdminFrame inquiry = reply("Inquire");
    assertEquals("ClientQM", shown(inquiry, "admname"));
    assertEquals("Managed from the console", shown(inquiry, "desc"));
    // The client's connections include ServerQM.
    assertTrue(shown(inquiry, "conns"), shown(inquiry, "conns").contains("ServerQM"));
    AdminLogBrowser log = model.getLogBrowser();
    assertTrue(log.getMsgsDisplayed() >= 4);
    // Cancel hides the log browser; the next Inquire is expected to show it again.
    click(button(log.actionPan, "Cancel"));
    send(form("Queue Manager", "Inquire"));
    reply("Inquire");
    assertTrue("the log opens again", model.getLogBrowser().isShowing());
  }

  @Test
  public void queueFormsOnTheServer() throws Exception {
    // Later forms name ServerQM, so the queue is made on the server's queue manager.
    manage("ServerQM");
    send(form("Queue", "Create"), "admname", "Q1", "qd", "made by the console");
    assertEquals("Q1", shown(reply("Create"), "admname"));
    send(form("Queue", "Add Alias"), "admname", "Q1", "aliasn", "A1");
    assertEquals("A1;", shown(reply("Add Alias"), "qaliases"));
    MQeQueueManager qm = model.getQM();
    MQeMsgObject msg = new MQeMsgObject();
    // Putting to alias A1 and getting from Q1 shows the alias resolves to the queue.
    qm.putMessage("ServerQM", "A1", msg, null, 0);
    assertNotNull("the alias names the queue", qm.getMessage("ServerQM", "Q1", null, null, 0));
    send(form("Queue", "Update"), "admname", "Q1", "qd", "updated");
    reply("Update");
    send(form("Queue", "Remove Alias"), "admname", "Q1", "aliasn", "A1");
    // With its only alias removed the alias list is empty, so shown returns "".
    assertEquals("", shown(reply("Remove Alias"), "qaliases"));
    send(form("Queue", "Inquire"), "admname", "Q1");
    AdminFrame inquiry = reply("Inquire");
    assertEquals("updated", shown(inquiry, "qd"));
    assertEquals("ServerQM", shown(inquiry, "qqmn"));
    send(form("Queue", "Delete"), "admname", "Q1");
    reply("Delete");
    send(form("Queue", "Inquire"), "admname", "Q1");
    // An inquiry on the deleted queue fails, and its response window shows the reason in its
    // message label.
    assertEquals("Q1 does not exist", reply("Inquire").messageL.getText());
  }

  @Test
  public void remoteStoreAndForwardAndHomeServerQueueForms() throws Exception {
    manage("ServerQM");
    send(form("Remote Queue", "Create"), "admname", "RQ", "qqmn", "ClientQM", "qtc", "Transporter");
    assertEquals("ClientQM", shown(reply("Create"), "qqmn"));
    send(form("Remote Queue", "Inquire"), "admname", "RQ", "qqmn", "ClientQM");
    assertEquals("Transporter", shown(reply("Inquire"), "qtc"));
    send(form("Remote Queue", "Delete"), "admname", "RQ", "qqmn", "ClientQM");
    reply("Delete");

    send(form("Store and Forward Queue", "Create"), "admname", "SAFQ");
    reply("Create");
    send(form("Store and Forward Queue", "Add Queue Manager"), "admname", "SAFQ", "targetQMgr", "ClientQM");
    assertEquals("ClientQM;", shown(reply("Add Queue Manager"), "qqmnl"));
    // Adding ClientQM a second time fails: the message label names the field, the field shows code
    // 105, and the error panel's labels include "Error(s)".
    send(form("Store and Forward Queue", "Add Queue Manager"), "admname", "SAFQ", "targetQMgr", "ClientQM");
    AdminFrame failed = reply("Add Queue Manager");
    assertEquals("Invalid field qqmnl", failed.messageL.getText());
    assertTrue(shown(failed, "qqmnl"), shown(failed, "qqmnl").contains("Code=105 ClientQM is listed already"));
    String errors = "";
    for (Component label : failed.errorP.getComponents())
      errors += ((Label) label).getText() + ";";
    assertTrue(errors, errors.contains("Error(s)"));
    send(form("Store and Forward Queue", "Remove Queue Manager"), "admname", "SAFQ", "targetQMgr", "ClientQM");
    assertEquals("", shown(reply("Remove Queue Manager"), "qqmnl"));
    send(form("Store and Forward Queue", "Inquire"), "admname", "SAFQ");
    assertEquals("MQeStoreAndForwardQueueAdminMsg", shown(reply("Inquire"), "admtype"));
    send(form("Store and Forward Queue", "Delete"), "admname", "SAFQ");
    reply("Delete");

    manage("ClientQM");
    // On ClientQM, the home server queue points at ServerQM, and the Create response echoes the
    // qti value 60000.
    send(form("Home Server Queue", "Create"), "admname", "SAFQ", "qqmn", "ServerQM", "qtc", "Transporter", "qti",
        "60000");
    assertEquals("60000", shown(reply("Create"), "qti"));
    send(form("Home Server Queue", "Inquire"), "admname", "SAFQ", "qqmn", "ServerQM");
    assertEquals("ServerQM", shown(reply("Inquire"), "qqmn"));
    send(form("Home Server Queue", "Delete"), "admname", "SAFQ", "qqmn", "ServerQM");
    reply("Delete");
  }

  @Test
  public void formsRefuseWhatCannotBeSent() throws Exception {
    manage("ClientQM");
    AdminFrame form = form("Queue", "Create");
    // The log count before sending; an unchanged count afterwards shows the refused form sent
    // nothing.
    int logged = model.getLogBrowser().getMsgsDisplayed();
    send(form, "admname", "");
    assertEquals("Must enter value for Name", form.messageL.getText());
    assertTrue("the form stays open", form.isShowing());
    assertEquals("nothing is sent", logged, model.getLogBrowser().getMsgsDisplayed());
    onAwt(form::close);

    // Inquiring on an unknown queue manager is reported inside the form itself; no response window
    // is awaited.
    manage("NoSuchQM");
    form = form("Queue Manager", "Inquire");
    send(form);
    assertTrue(form.messageL.getText(), form.messageL.getText().contains("NoSuchQM is not known to ClientQM"));
    onAwt(form::close);

    // Each row holds a resource, an action label and text the Error dialog must contain.
    for (String[] refused : new String[][] {{"Home Server Queue", "(Put Test Message)", "put messages directly"},
                                            {"Store and Forward Queue", "(Get Message)", "get messages directly"}}) {
      // form runs on another thread so the test thread stays free to find and dismiss the Error
      // dialog, even if the click does not return until the dialog closes.
      new Thread(() -> {
        try {
          form(refused[0], refused[1]);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }).start();
      Dialog dialog = (Dialog) newWindow(Dialog.class, "Error");
      // The dialog's first component holds the message TextArea and its second holds the OK
      // button.
      String text = ((TextArea) ((Container) dialog.getComponent(0)).getComponent(0)).getText();
      assertTrue(text, text.contains(refused[2]));
      click(button((Container) dialog.getComponent(1), "OK"));
      assertFalse(dialog.isShowing());
    }
  }

  @Test
  public void browserListsMonitorsAndEmptiesALocalQueue() throws Exception {
    manage("ClientQM");
    String q = "SYSTEM.DEFAULT.LOCAL.QUEUE";
    // Two admin messages are placed on the local queue as the browser's content; the bytes of
    // "reply1" put into the first reappear later as the id the list shows.
    MQeQueueManagerAdminMsg qmReply = new MQeQueueManagerAdminMsg("ClientQM");
    qmReply.inquireAll(null);
    qmReply.putInt("\u00b7", 2);
    qmReply.putArrayOfByte("\u00b1", "reply1".getBytes());
    MQeConnectionAdminMsg connReply = new MQeConnectionAdminMsg("ServerQM");
    connReply.inquireAll(null);
    connReply.putInt("\u00b7", 2);
    model.getQM().putMessage("ClientQM", q, qmReply, null, 0);
    model.getQM().putMessage("ClientQM", q, connReply, null, 0);

    send(form("Queue", "Browse"), "admname", q);
    // Browse opens a queue browser window listing the queue's two messages.
    AdminQueueBrowser browser = (AdminQueueBrowser) newWindow(AdminQueueBrowser.class, "Queue browser");
    assertEquals(2, browser.getMsgsDisplayed());
    assertTrue(browser.msgList.getItem(0).matches("< Response +ClientQM +MQeQueueManagerAdminMsg .*"));
    // An action event on each row opens that message in a window: the queue manager message in an
    // AdminQueueManager form, the connection message in a window titled with its class.
    for (int row = 0; row < 2; row++) {
      // A copy of row, because the lambda needs an effectively final value.
      int selected = row;
      onAwt(() -> {
        browser.msgList.select(selected);
        browser.msgList.dispatchEvent(new ActionEvent(browser.msgList, ActionEvent.ACTION_PERFORMED, ""));
      });
    }
    assertTrue(reply("Inquire com.ibm.mqe.administration.MQeQueueManagerAdminMsg") instanceof AdminQueueManager);
    reply("MQeConnectionAdminMsg");

    onAwt(() -> {
      // Display mode 1 shows the full text of each message under "===== Message: n" headers; mode
      // 0 returns to the list.
      browser.dispModeChoice.select(1);
      browser.dispModeChoice.dispatchEvent(new ItemEvent(browser.dispModeChoice, ItemEvent.ITEM_STATE_CHANGED, "Full",
          ItemEvent.SELECTED));
    });
    assertTrue(browser.msgArea.getText().contains("===== Message: 1 ======="));
    onAwt(() -> {
      browser.dispModeChoice.select(0);
      browser.dispModeChoice.dispatchEvent(new ItemEvent(browser.dispModeChoice, ItemEvent.ITEM_STATE_CHANGED, "List",
          ItemEvent.SELECTED));
      // A filter matching no id leaves zero rows after Refresh.
      browser.filterTF.setText("no such id");
    });
    click(button(browser.actionPan, "Refresh"));
    assertEquals(0, browser.getMsgsDisplayed());
    onAwt(() -> browser.filterTF.setText(""));
    click(button(browser.actionPan, "Refresh"));
    // Characters 70 to 89 of a row hold the message id, which equals the hex of "reply1";
    // filtering on it keeps one row, and clearing the filter brings back two.
    String id = browser.msgList.getItem(0).substring(70, 90).trim();
    assertEquals(MQe.byteToHex("reply1".getBytes()), id);
    onAwt(() -> browser.filterTF.setText(id));
    click(button(browser.actionPan, "Refresh"));
    assertEquals("the message id as the list shows it", 1, browser.getMsgsDisplayed());
    onAwt(() -> browser.filterTF.setText(""));
    click(button(browser.actionPan, "Refresh"));
    assertEquals(2, browser.getMsgsDisplayed());

    // The open browser shows the test message without a Refresh.
    send(form("Queue", "Put Test Message"), "admname", q);
    assertEquals("the monitor adds the message", 3, browser.getMsgsDisplayed());
    send(form("Queue", "Get Message"), "admname", q);
    // Get Message reports through the model's status text.
    assertTrue(model.getStatus(), model.getStatus().startsWith("Message got from ClientQM/" + q));
    // Empty Queue clears the list and the queue itself, so browseMessages finds no messages.
    click(button(browser.actionPan, "Empty Queue"));
    assertEquals(0, browser.getMsgsDisplayed());
    assertFalse(model.getQM().browseMessages("ClientQM", q, null, null, false).hasMoreElements());
  }

  @Test
  public void beanInfoDescribesTheModel() throws Exception {
    // Introspector finds AdminModelBeanInfo by its name, so these descriptors combine it with what
    // reflection finds.
    BeanInfo info = Introspector.getBeanInfo(AdminModel.class);
    Set<String> properties = new HashSet<String>();
    for (PropertyDescriptor property : info.getPropertyDescriptors())
      properties.add(property.getName());
    assertTrue(properties.toString(), properties.containsAll(Arrays.asList("connected", "logBrowser", "manageQM",
        "manageViaQM", "mode", "QMgrStarted", "QMgrStartupIniFile", "QM", "replyRequired", "replyToQM", "replyToQ",
        "status")));
    AdminModelBeanInfo own = new AdminModelBeanInfo();
    // The BeanInfo class itself declares 12 properties, none of them null, and propertyChange is
    // the first event set.
    assertEquals(12, own.getPropertyDescriptors().length);
    for (PropertyDescriptor property : own.getPropertyDescriptors())
      assertNotNull(property);
    for (MethodDescriptor method : own.getMethodDescriptors())
      assertNotNull(method);
    EventSetDescriptor[] events = info.getEventSetDescriptors();
    assertEquals("propertyChange", events[0].getName());
  }
}
