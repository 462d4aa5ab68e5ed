/*
 * Tests the bridge panels of the administration console end to end. setUp starts a bridge server
 * in its own process and opens the console through AdminBridgeModel's main. It then points the
 * console at BridgeQM and creates Bridge1 through the programming helper, so every test works
 * under an existing bridge. The tests reuse ConsoleJobsTest's static helpers and shared state
 * (console, model and the set of seen windows), so setUp fills ConsoleJobsTest's console and model
 * fields before any helper runs. lifeCycle and delete walk one resource through its actions and
 * check each response window; child resources are created after their parents, since a child's
 * name list begins with its parents' names.
 */
package examples.administration.console;

import static examples.administration.console.ConsoleJobsTest.form;
import static examples.administration.console.ConsoleJobsTest.reply;
import static examples.administration.console.ConsoleJobsTest.send;
import static examples.administration.console.ConsoleJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import examples.ProgramRunner;
import examples.mqbridge.administration.console.AdminBridgeModel;
import examples.mqbridge.administration.console.AdminMQListener;
import examples.mqbridge.administration.programming.AdminHelperBridge;
import examples.mqbridge.administration.programming.AdminHelperDispatcher;
import examples.mqbridge.administration.programming.Reporter;

import java.awt.Choice;
import java.awt.Window;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bridge panels in the administration console as the bridge console's start opens it (under
 * Xvfb), against the bridge server BridgeQM in a process of its own, which has the bridge Bridge1.
 */
public class BridgeConsoleJobsTest {

  /**
   * The bridge server process, destroyed first in tearDown.
   */
  static Process server;

  @BeforeClass
  public static void setUp() throws Exception {
    ProgramRunner runner = new ProgramRunner();
    // The port returned here is the one the bridge server is started on next.
    int port = runner.bridgeServerAndClient();
    server = runner.startServer(port, "examples.mqbridge.queuemanager.MQBridgeServer");
    AdminBridgeModel.main(new String[] {runner.path("ExamplesMQeClient.ini").toString()});
    // newWindow polls for about ten seconds for a showing, not yet seen window with this title, so
    // the console that main opened is found even if it appears late.
    ConsoleJobsTest.console = (AdminConsole) ConsoleJobsTest.newWindow(AdminConsole.class, "Administration console");
    // ConsoleJobsTest's helpers read these two statics, so they must be set before form, send,
    // reply or manage are called.
    ConsoleJobsTest.model = ConsoleJobsTest.console.adminModel;
    // Types BridgeQM into the console's manage field, as a user would, before any form is opened.
    ConsoleJobsTest.manage("BridgeQM");
    // Bridge1 is created through the helper rather than a panel, so the panel tests can name it as
    // an existing parent.
    new AdminHelperBridge(new Reporter(), new AdminHelperDispatcher(ConsoleJobsTest.model.getQM()))
        .create("BridgeQM", "Bridge1", "console test bridge");
  }

  @AfterClass
  public static void tearDown() throws Exception {
    server.destroy();
    ConsoleJobsTest.model.stopLocalQM();
    // Disposes every window the tests opened, response windows included.
    for (Window window : Window.getWindows())
      window.dispose();
  }

  /** Creates, updates, starts, stops and deletes a bridge resource through its panel. */
  static void lifeCycle(String resource, String field, String... names) throws Exception {
    // The last entry of names must be the resource's own name, which the Create response shows in
    // field; for example names ending "listener-name", "XQ" expect "XQ" in listener-name.
    send(form(resource, "Create"), names);
    assertEquals(names[names.length - 1], shown(reply("Create"), field));
    // concat appends extra name-value pairs, so send types them after the resource's name fields.
    send(form(resource, "Update"), concat(names, "description", "updated"));
    assertEquals("updated", shown(reply("Update"), "description"));
    // Inquire reports run-state "1" after Start with affect-children true, and "0" after Stop.
    send(form(resource, "Start"), concat(names, "affect-children", "true"));
    assertEquals("1", shown(reply("Start"), "run-state"));
    send(form(resource, "Inquire"), names);
    assertEquals("1", shown(reply("Inquire"), "run-state"));
    send(form(resource, "Stop"), names);
    // Waiting for the Stop response keeps the following Inquire from running before the stop has
    // been answered.
    reply("Stop");
    send(form(resource, "Inquire"), names);
    assertEquals("0", shown(reply("Inquire"), "run-state"));
  }

  /**
   * An empty message label on the Delete response counts as success; children are not affected.
   */
  static void delete(String resource, String... names) throws Exception {
    send(form(resource, "Delete"), concat(names, "affect-children", "false"));
    assertEquals("", reply("Delete").messageL.getText());
  }

  static String[] concat(String[] names, String... more) {
    // copyOf keeps names and pads the tail with nulls, which arraycopy then fills; {"a","1"} plus
    // {"b","2"} gives {"a","1","b","2"}.
    String[] all = java.util.Arrays.copyOf(names, names.length + more.length);
    System.arraycopy(more, 0, all, names.length, more.length);
    return all;
  }

  @Test
  public void proxyPanelAndTheConsolesList() throws Exception {
    // The console's resource list: eight entries here, where the plain console in ConsoleJobsTest
    // lists five.
    Choice choice = (Choice) ConsoleJobsTest.console.getObject('N', 1);
    assertEquals(8, choice.getItemCount());
    assertEquals("MQ Queue Manager Proxy", choice.getItem(5));
    assertEquals("MQ Xmit Queue Listener", choice.getItem(7));
    // Opening and closing the listener's Inquire form leaves that resource selected, so the help
    // text and the six-component action panel checked next belong to the listener.
    ConsoleJobsTest.onAwt(form("MQ Xmit Queue Listener", "Inquire")::close);
    assertEquals(new AdminMQListener().getMessageHelp(), ConsoleJobsTest.console.getText('S', 0));
    assertEquals(6, ConsoleJobsTest.console.getPanel('C').getComponentCount());

    AdminFrame form = form("MQ Queue Manager Proxy", "Create");
    // An empty bridge-name is refused inside the form; the error message and the still-showing
    // form show that nothing was sent.
    send(form, "bridge-name", "", "mq-q-mgr-proxy-name", "PX");
    assertEquals("Must enter value for MQ Bridge Name *", form.messageL.getText());
    assertTrue("nothing was sent", form.isShowing());
    // The refused form is closed before lifeCycle opens new forms.
    ConsoleJobsTest.onAwt(form::close);
    lifeCycle("MQ Queue Manager Proxy", "mq-q-mgr-proxy-name", "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PX");
    delete("MQ Queue Manager Proxy", "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PX");
  }

  @Test
  public void clientConnectionPanel() throws Exception {
    // Proxy PC is created as the connection's parent, and its response is awaited so lifeCycle's
    // reply("Create") finds the connection's response instead.
    send(form("MQ Queue Manager Proxy", "Create"), "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PC");
    reply("Create");
    lifeCycle("MQ Client Connection", "client-connection-name", "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PC",
        "client-connection-name", "CC");
    send(form("MQ Queue Manager Proxy", "Inquire"), "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PC");
    // The parent proxy's children field lists the new connection as child=CC.
    assertTrue(shown(reply("Inquire"), "children").contains("child=CC"));
    delete("MQ Client Connection", "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PC", "client-connection-name", "CC");
  }

  @Test
  public void listenerPanel() throws Exception {
    send(form("MQ Queue Manager Proxy", "Create"), "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PL");
    reply("Create");
    send(form("MQ Client Connection", "Create"), "bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PL",
        "client-connection-name", "CL");
    reply("Create");
    // A listener is named by its whole path: bridge, proxy, connection, then listener.
    String[] names = {"bridge-name", "Bridge1", "mq-q-mgr-proxy-name", "PL", "client-connection-name", "CL",
        "listener-name", "XQ"};
    lifeCycle("MQ Xmit Queue Listener", "listener-name", names);
    delete("MQ Xmit Queue Listener", names);
    // A second Delete fails with "XQ does not exist", which shows the first delete removed the
    // listener.
    send(form("MQ Xmit Queue Listener", "Delete"), concat(names, "affect-children", "false"));
    assertEquals("XQ does not exist", reply("Delete").messageL.getText());
  }
}
