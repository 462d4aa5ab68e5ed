/*
 * Runs the stock server example the way a user would, as separate processes in the runner's
 * directory. setUp defines ServerQM through StockServerCreate. The main test builds a broker queue
 * manager BrokerQM with command-line tools, starts StockServerRuntime, opens BrokerQM in this JVM
 * and clicks the window with xdotool. It then sends requests with ask() and reads the replies.
 * tearDown closes the broker and destroys whichever process was started.
 */
package examples.stockplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeTrace;

import examples.ProgramRunner;
import examples.mqbridge.administration.programming.AdminHelperDispatcher;
import examples.mqbridge.administration.programming.AdminHelperLocalQueue;
import examples.mqbridge.administration.programming.Reporter;
import examples.queuemanager.MQeClient;
import examples.stockplugin.server.StockServerRuntime;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stock server as a user runs it, in a directory of its own, its window (under Xvfb) clicked
 * with xdotool, and a broker queue manager BrokerQM in this JVM, made with the project's tools.
 */
public class StockJobsTest {

  ProgramRunner runner;
  Process server;
  StringBuffer log;
  MQeClient broker;

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
    // Every test starts with ServerQM defined; stockServerCreateDefinesServerQMOnce runs the tool
    // a second time.
    runner.run("examples.stockplugin.server.StockServerCreate");
  }

  @After
  public void tearDown() throws Exception {
    if (broker != null)
      broker.close();
    if (server != null)
      server.destroy();
  }

  void click(int x) throws Exception {
    // --sync waits until the window is visible; waitFor keeps each click in order. All buttons sit
    // at height 56 and differ by x only.
    new ProcessBuilder("xdotool", "search", "--sync", "--onlyvisible", "--class", "StockServerRuntime", "mousemove",
        "--window", "%1", "" + x, "56", "click", "1").start().waitFor();
  }

  MQeMsgObject message(String type, String name) {
    MQeMsgObject msg = new MQeMsgObject();
    msg.putAscii("type", type);
    msg.putAscii("name", name);
    return msg;
  }

  MQeMsgObject trade(String id) {
    MQeMsgObject msg = message("TRADE", "IBM");
    // price and qty are ints; the server logs this trade as "IBM at 100 for 5".
    msg.putInt("price", 100);
    msg.putInt("qty", 5);
    msg.putAscii("tradeid", id);
    msg.putBoolean("tradeType", true);
    return msg;
  }

  /** Puts the request to a queue of ServerQM and gives the answer that reaches the broker's IncomingQ. */
  MQeMsgObject ask(String queue, MQeMsgObject msg, long wait) throws Exception {
    MQeQueueManager qm = MQeClient.queueManager;
    // The request goes to a queue of ServerQM, and the reply is awaited on IncomingQ; null after
    // wait ms lets tests assert that no answer came.
    qm.putMessage("ServerQM", queue, msg, null, 0);
    return qm.waitForMessage("BrokerQM", "IncomingQ", null, null, 0, wait);
  }

  @Test
  public void stockServerCreateDefinesServerQMOnce() throws Exception {
    runner.run("examples.stockplugin.server.StockServerCreate");
    assertTrue(runner.output, runner.output.contains("A queue manager is already defined in the registry"));
    // On the second run no queues are created again.
    assertTrue(runner.output, !runner.output.contains("Creating LocalQ..."));
  }

  @Test
  public void serverAnswersAdminAndTradeRequestsUntilStopped() throws Exception {
    // StockServerCreate wrote the ServerQM registry under this path, relative to the runner
    // directory, with the backslashes as part of a folder name.
    assertTrue(Files.isDirectory(runner.path("c:\\_WMQe\\ServerQM/Registry")));
    String dir = runner.dir.getPath();
    runner.run("examples.administration.commandline.IniFileCreator", "broker.ini", "BrokerQM", dir + "/BrokerQM",
        "Device", "8081", "1", "p", "com.ibm.mqe.adapters.MQeDiskFieldsAdapter", "FileRegistry", "Tcp");
    runner.run("examples.install.SimpleCreateQM", "broker.ini");
    runner.run("examples.administration.commandline.ConnectionCreator", "ServerQM", "BrokerQM",
        "FastNetwork://127.0.0.1:8082", "DefaultChannel", "broker.ini");
    runner.run("examples.administration.commandline.HomeServerQueueCreator", "InformationQ", "ServerQM", "300",
        "BrokerQM", "broker.ini");
    server = runner.start("examples.stockplugin.server.StockServerRuntime");
    log = ProgramRunner.collect(server);
    // The server must have a queue manager model before BrokerQM is opened here and requests are
    // sent.
    ProgramRunner.await(log, "Model created com.ibm.mqe.MQeQueueManager");
    broker = new MQeClient(runner.path("broker.ini").toString());
    // IncomingQ is where the server's replies reach BrokerQM, and where ask() waits.
    new AdminHelperLocalQueue(new Reporter(), new AdminHelperDispatcher(MQeClient.queueManager)).create("BrokerQM", "IncomingQ");

    click(252);
    click(252); // pressed again, it starts no second loop that "Stop Admin" would leave running
    MQeMsgObject reply = ask("BrokerAdminQ", message("ADMIN", "BrokerQM"), 15000);
    assertEquals("ADMIN", reply.getAscii("type"));
    // The admin reply carries result true for the named queue manager.
    assertTrue(reply.getBoolean("result"));
    ProgramRunner.await(log, "Got BrokerQM - sending reply");

    click(545);
    reply = ask("BrokerTradeQ", trade("T1"), 15000);
    assertEquals("TRADE_RESULT", reply.getAscii("type"));
    assertEquals("T1", reply.getAscii("tradeid"));
    ProgramRunner.await(log, "Processed Trade for IBM at 100 for 5 [T1]");
    MQeMsgObject incomplete = trade("T2");
    // A string price in place of the int makes the server fail to build a reply, so nothing comes
    // back within 3 s.
    incomplete.putAscii("price", "none");
    assertNull("a trade without its price gets no answer", ask("BrokerTradeQ", incomplete, 3000));
    ProgramRunner.await(log, "Failed to create reply msg");
    Thread.sleep(2500);

    // After these two clicks, the loops still answer one more admin request and one trade each
    // before they end.
    click(354);
    click(443);
    assertEquals("ADMIN", ask("BrokerAdminQ", message("ADMIN", "BrokerQM"), 15000).getAscii("type"));
    assertEquals("T3", ask("BrokerTradeQ", trade("T3"), 15000).getAscii("tradeid"));
    Thread.sleep(2500);
    // After the 2500 ms pause, neither loop answers any more.
    assertNull("the admin loop has ended", ask("BrokerAdminQ", message("ADMIN", "BrokerQM"), 2000));
    assertNull("the trade loop has ended", ask("BrokerTradeQ", trade("T4"), 1000));
  }

  @Test
  public void mainFrameAloneAndTheTraceSwitches() throws Exception {
    server = runner.start("examples.stockplugin.gui.MainFrame");
    log = ProgramRunner.collect(server);
    // MainFrame started alone has no queue manager, so its model logs null.
    ProgramRunner.await(log, "Model created null");

    // The trace file is written to the working directory; it is deleted first so its size reflects
    // this test only.
    File trace = new File("mqeTrace.bin");
    trace.delete();
    StockServerRuntime.traceOn();
    MQeTrace.trace(this, (short) 1, -1L, "stock", "trace");
    // The size is taken while tracing is on; it must be above 0, and must not change after
    // traceOff and a second trace call.
    long size = trace.length();
    StockServerRuntime.traceOff();
    MQeTrace.trace(this, (short) 1, -1L, "after", "off");
    MQeTrace.setFilter(-1L);
    assertTrue(size > 0);
    assertEquals(size, trace.length());
    trace.delete();
  }
}
