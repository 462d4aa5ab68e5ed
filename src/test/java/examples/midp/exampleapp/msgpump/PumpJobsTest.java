/*
 * Tests the message pump against a server queue manager, QM_PumpServer, that setUp builds in a new
 * temporary directory. setUp writes a server ini for a free port, creates the queue manager,
 * starts an MQeServer and creates REQUESTQUEUE with an admin message. received reads the pump's
 * next message from REQUESTQUEUE inside this JVM. The clients run as separate processes through
 * Console, and tearDown stops any console before closing the server. One test closes and restarts
 * the server to show that the client holds its first message until the server is back.
 */
package examples.midp.exampleapp.msgpump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeQueueAdminMsg;

import examples.administration.commandline.IniFileCreator;
import examples.administration.commandline.MQeAbstractCmdLineAdminTool;
import examples.install.SimpleCreateQM;
import examples.midp.Console;
import examples.midp.exampleapp.messageservice.QueueManagerRules;
import examples.queuemanager.MQeServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The message pump: its desktop client as a program and its MIDlet in MicroEmulator's headless
 * host, sending to QM_PumpServer (made with the project's tools, on a free port) and its queue
 * REQUESTQUEUE. The queue manager rule sends what waits every 5 s.
 */
public class PumpJobsTest {

  File dir;
  int port;
  MQeServer server;
  MQeQueueManager serverQM;
  Console console;

  @Before
  public void setUp() throws Exception {
    dir = Files.createTempDirectory("pump").toFile();
    // Binding port 0 lets the system pick a free port, which is then closed so the server can bind
    // it.
    ServerSocket socket = new ServerSocket(0);
    port = socket.getLocalPort();
    socket.close();
    // Server ini for QM_PumpServer, with its store under dir and listening on the chosen port.
    new IniFileCreator().createServerQMIniFile(dir + "/pump.ini", "QM_PumpServer", dir + "/QM_PumpServer", "" + port, "1",
        "p", "DiskFieldsAdapter", "FileRegistry", "DiskFieldsAdapter", "Tcp", new Hashtable());
    new SimpleCreateQM().createQMgr(dir + "/pump.ini", null);
    server = new MQeServer(dir + "/pump.ini", false);
    server.activate(true);
    // The queue manager the server has just activated, used by received and by the admin message
    // below.
    serverQM = MQeQueueManager.getDefaultQueueManager();
    MQeQueueAdminMsg queue = new MQeQueueAdminMsg("QM_PumpServer", "REQUESTQUEUE");
    queue.create(new MQeFields());
    // Creates REQUESTQUEUE on QM_PumpServer through an admin message before any client sends to
    // it.
    MQeAbstractCmdLineAdminTool.sendWaitMessage(serverQM, "QM_PumpServer", queue);
  }

  @After
  public void tearDown() throws Exception {
    // console stays null in the test that runs no client program.
    if (console != null)
      console.stop();
    server.close();
  }

  int received() throws Exception {
    // Waits up to 15000 ms. A null result fails the assertion.
    MQeMsgObject msg = serverQM.waitForMessage(null, "REQUESTQUEUE", null, null, 0, 15000);
    assertNotNull("a message on REQUESTQUEUE", msg);
    // MsgNumber is the pump's counter, so the first message reads 0 and the next 1.
    return msg.getInt("MsgNumber");
  }

  /** The threads running the rule's trigger loop. */
  static int triggerThreads() {
    // Counts the frames of QueueManagerRules.run across all live threads. Each thread inside the
    // rule's loop adds one.
    int threads = 0;
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
      for (StackTraceElement frame : stack)
        if (frame.getClassName().equals(QueueManagerRules.class.getName()) && frame.getMethodName().equals("run"))
          threads++;
    return threads;
  }

  @Test
  public void ruleActivatedAgainKeepsOneTriggerThread() throws Exception {
    QueueManagerRules rules = new QueueManagerRules();
    rules.activate(serverQM);
    // The second activate must leave exactly one trigger thread running.
    rules.activate(serverQM);
    // The first thread, told to stop, ends when it next wakes, within the rule's 5 s
    Thread.sleep(6000);
    int threads = triggerThreads();
    // The rule is closed before the assertion, so its thread ends even if the count is wrong.
    rules.queueManagerClose();
    assertEquals("trigger threads", 1, threads);
  }

  @Test
  public void normalClientPumpsPausesAndResumes() throws Exception {
    // The server is closed before the client starts, so the first message cannot be delivered yet.
    server.close();
    console = new Console(dir, "examples.midp.exampleapp.msgpump.NormalClient", "QM_Normal", "127.0.0.1", "" + port);
    console.await("[Client Model] Initial configuration...");
    console.await("Sent message 0");
    // Waits past the rule's 5 s interval while the server is still down, before starting it again.
    Thread.sleep(6000);
    server = new MQeServer(dir + "/pump.ini", false);
    server.activate(true);
    serverQM = MQeQueueManager.getDefaultQueueManager();
    // Message 0 arrives once the server is back.
    assertEquals("what could not be sent waits for the server", 0, received());
    assertFalse(console.output.toString(), console.output.toString().contains("Exception"));
    console.send("200");
    console.await("[Client Model] Time between messages: 200ms");
    console.send("pause");
    console.await("-= Paused =-");
    Thread.sleep(1000);
    console.send("status");
    // await returns the text between "-= Paused =-" and the status lines, which must contain no
    // send during the one-second pause.
    assertFalse(console.await("Pump rate: 200ms\nServer Address: Network://127.0.0.1:" + port).contains("Sent message"));
    console.send("resume");
    console.await("-= Unpaused =-");
    console.await("Sent message");
    console.send("quit");
    console.await("[Client Model] Finished");
    // quit must end the client process with exit code 0.
    assertEquals(0, console.process.waitFor());
  }

  @Test
  public void pumpMidletSendsToTheServerItsJadNames() throws Exception {
    String jad = new String(Files.readAllBytes(new File("src/main/resources/ExampleApp.jad").toPath()), "UTF-8");
    // Copies the shipped jad with the server port replaced by this test's port.
    Files.write(dir.toPath().resolve("pump.jad"), jad.replace("Pump_ServerPort: 8082", "Pump_ServerPort: " + port).getBytes("UTF-8"));
    console = new Console(dir, "-Duser.home=" + dir, "examples.midp.Phone", "examples.midp.exampleapp.msgpump.MidpClient",
        "--propertiesjad", dir + "/pump.jad", "--rms", "file", "--logCallLocation", "false", "--appclassloader", "system");
    // Waits for the Client Name screen before typing the queue manager name.
    console.send("?Client Name");
    console.send("Ok QM_MidpPump");
    console.await("[Client Model] Initial configuration...");
    console.await("Sent message 0");
    console.send("Status");
    // Before any change, the status shows a rate of 3000ms and the test server's address.
    console.await("[screen Status Report:QM Name: QM_MidpPump\nPump rate: 3000ms\nServer Address: Network://127.0.0.1:" + port);
    console.send("Ok");
    console.send("Options");
    // Types 200 into the options screen and confirms it, which shortens the pump rate.
    console.send("Ok 200");
    console.await("[Client Model] Time between messages: 200ms");
    // Messages 0 and 1 must arrive in order.
    assertEquals(0, received());
    assertEquals(1, received());
    console.send("Pause");
    console.await("-= Paused =-");
  }
}
