/*
 * Tests the command-line administration tools and example programs as separate processes, against
 * a server queue manager ServerQM and a client queue manager ClientQM that setUp defines with
 * ProgramRunner.serverAndClient in a fresh temporary directory. Several tests first start the
 * server through startServer, then run tools with assertRuns or assertFails, which check the exit
 * code and a piece of the output. One test instead runs both queue managers in this JVM, to watch
 * a home server queue pull messages. tearDown destroys any server process a test started.
 */
package examples.administration.commandline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

import examples.ProgramRunner;
import examples.queuemanager.MQeClient;
import examples.queuemanager.MQeServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The network and command-line administration jobs: a server queue manager in a process of its
 * own, a client queue manager with a connection to it, and the tools run as programs against both.
 */
public class NetworkJobsTest {

  /**
   * Tool names without a dot get this package prefix in assertRuns and assertFails; names with a
   * dot are taken as full class names.
   */
  static final String TOOLS = "examples.administration.commandline.";
  ProgramRunner runner;
  int port;
  Process server;

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
    // This is the port that server.ini listens on, and that startServer waits for.
    port = runner.serverAndClient();
  }

  @After
  public void tearDown() throws Exception {
    if (server != null)
      server.destroy();
  }

  String path(String name) {
    return runner.path(name).toString();
  }

  /**
   * Binding port 0 lets the system pick an unused port; getLocalPort still reports it after the
   * socket is closed.
   */
  static int freePort() throws IOException {
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    return socket.getLocalPort();
  }

  static boolean listening(int port) {
    return ProgramRunner.listening(port);
  }

  /**
   * runner.startServer polls up to 100 times at 100 ms intervals and returns even if nothing
   * listens, so this assertion is what fails the test when the server never comes up.
   */
  void startServer() throws Exception {
    server = runner.startServer(port, "examples.mqbridge.queuemanager.MQBridgeServer", "server.ini");
    assertTrue("the server listens", listening(port));
  }

  /**
   * The expected text is matched as a substring, so an empty string checks only exit code 0; the
   * output is the assertion message, so a failure shows what the program printed.
   */
  void assertRuns(String expected, String tool, String... args) throws Exception {
    runner.run(tool.contains(".") ? tool : TOOLS + tool, args);
    assertEquals(runner.output, 0, runner.exitCode);
    assertTrue(runner.output, runner.output.contains(expected));
  }

  void assertFails(int exitCode, String expected, String tool, String... args) throws Exception {
    runner.run(tool.contains(".") ? tool : TOOLS + tool, args);
    assertEquals(runner.output, exitCode, runner.exitCode);
    assertTrue(runner.output, runner.output.contains(expected));
  }

  @Test
  public void iniFileCreatorWritesAServerIni() throws Exception {
    assertRuns("", "IniFileCreator", "new.ini", "NewQM", "./NewQM/Registry", "Server", "8090", "1", "p", "MsgLogAdapter",
        "FileRegistry", "Tcp", "MsgLog", "a.b=c");
    String ini = new String(Files.readAllBytes(runner.path("new.ini")), "UTF-8");
    assertTrue(ini, ini.contains("[Listener]\n(int)TimeInterval=300\n(ascii)Listen=Tcp::8090\n(ascii)Network=Tcp:\n"));
    assertTrue(ini, ini.contains("(ascii)Adapter=MsgLog\n") && ini.contains("(ascii)a.b=c\n"));

    // With only two arguments the tool still exits 0 after its message, and writes no file.
    assertRuns("Not enough parameters", "IniFileCreator", "short.ini", "NewQM");
    assertFalse(Files.exists(runner.path("short.ini")));
  }

  @Test
  public void serverListensAndExample7PutsAndGetsThroughIt() throws Exception {
    startServer();
    assertRuns("..Message retrieved contains data Example7:The land of wind and ghosts\nExample7 Finished",
        "examples.application.Example7", "ServerQM", "client.ini");
  }

  @Test
  public void listenerToolsOnTheLocalAndTheRemoteQueueManager() throws Exception {
    startServer();
    // Each listener tool runs once against the local ClientQM and once, through the connection in
    // client.ini, against the remote ServerQM; each round gets its own free port.
    for (String qm : new String[] {"ClientQM", "ServerQM"}) {
      String listenerPort = "" + freePort();
      assertRuns("Listener created successfully.", "ListenerCreate", "L1", qm, "Tcp", listenerPort, "300", "5", "client.ini");
      assertRuns("Listener started successfully.", "ListenerStart", "L1", qm, "client.ini");
      // Only ServerQM's listener is probed for a live socket.
      if (qm.equals("ServerQM"))
        assertTrue(listening(Integer.parseInt(listenerPort)));
      assertRuns("Set max channels was successful.", "ListenerSetMaxChannels", "L1", qm, "7", "client.ini");
      assertRuns("Inquire was successful.\n(ascii)admname=L1\n(ascii)adapter=Tcp\n(int)port=" + listenerPort
          + "\n(long)timeInterval=300\n(int)maxChannels=7\n", "ListenerInquire", "L1", qm, "client.ini");
      // Deleting a running listener first stops it, so both messages appear and the port no longer
      // accepts connections.
      assertRuns("Listener stopped.", "ListenerDelete", "L1", qm, "client.ini");
      assertTrue(runner.output.contains("Listener deleted successfully."));
      assertFalse(listening(Integer.parseInt(listenerPort)));
    }
  }

  @Test
  public void connectionAndHomeServerQueueToolsOnTheLocalAndTheRemoteQueueManager() throws Exception {
    startServer();
    for (String qm : new String[] {"ClientQM", "ServerQM"}) {
      assertRuns("Connection created successfully.", "ConnectionCreator", "OtherQM", qm, "Network://127.0.0.1:1",
          "DefaultChannel", "client.ini");
      assertRuns("Home server queue created successfully.", "HomeServerQueueCreator", "HSQ", "OtherQM", "0", qm,
          "client.ini", "null", "null", "null");
      // Registry file names join the type and names with '+', as Connection+OtherQM and
      // Queue+OtherQM+HSQ, showing the definitions landed in the chosen queue manager's registry.
      assertTrue(Files.exists(runner.path(qm + "/Registry/Connection+OtherQM")));
      assertTrue(Files.exists(runner.path(qm + "/Registry/Queue+OtherQM+HSQ")));
    }
    // A second connection to OtherQM on ServerQM exits 1, whatever its address and channel
    // arguments.
    assertFails(1, "OtherQM already exists", "ConnectionCreator", "OtherQM", "ServerQM", "null", "null", "client.ini");
  }

  @Test
  public void verificationTestAgainstTheServer() throws Exception {
    startServer();
    runner.run("examples.install.SimpleDeleteQM", "client.ini");
    assertEquals(runner.output, 0, runner.exitCode);
    // SimpleDeleteQM leaves ClientQM's connection to ServerQM in place, so MQeIVT can still reach
    // the server.
    assertTrue("the connection stays", Files.exists(runner.path("ClientQM/Registry/Connection+ServerQM")));
    assertRuns("MQeIVT Finished Successfully", "examples.ivt.MQeIVT", "ServerQM", "client.ini");
    // The IVT still reports success although one of its actions fails on the non-empty queue
    // Xanadu.
    assertTrue(runner.output.contains("..Action Failed: Queue Xanadu is not empty"));
  }

  @Test
  public void homeServerQueuePullsWhatTheServerKeepsForTheClient() throws Exception {
    // SAFQ on ClientQM pulls from ServerQM every 200 ms; it is defined before either queue manager
    // runs, and takes effect when ClientQM starts below.
    assertRuns("Home server queue created successfully.", "HomeServerQueueCreator", "SAFQ", "ServerQM", "200",
        "ClientQM", "client.ini");
    MQeServer serverQM = new MQeServer(path("server.ini"), false);
    // The server runs in this JVM, and activate makes it the default queue manager that the next
    // line fetches.
    serverQM.activate(true);
    MQeClient client = null;
    try {
      MQeQueueManager qm = MQeQueueManager.getDefaultQueueManager();
      // The first admin message creates the store and forward queue SAFQ on ServerQM; the second
      // adds ClientQM to it, so messages for ClientQM are kept there.
      MQeStoreAndForwardQueueAdminMsg saf = new MQeStoreAndForwardQueueAdminMsg("ServerQM", "SAFQ");
      saf.create(new MQeFields());
      MQeAbstractCmdLineAdminTool.sendWaitMessage(qm, "ServerQM", saf);
      saf = new MQeStoreAndForwardQueueAdminMsg("ServerQM", "SAFQ");
      saf.addQueueManager("ClientQM");
      MQeAbstractCmdLineAdminTool.sendWaitMessage(qm, "ServerQM", saf);
      MQeMsgObject msg = new MQeMsgObject();
      msg.putAscii("MsgData", "kept for the client");
      // ClientQM is not running yet, so the message stays in SAFQ, which the browse confirms.
      qm.putMessage("ClientQM", "SYSTEM.DEFAULT.LOCAL.QUEUE", msg, null, 0);
      assertTrue(qm.browseMessages("ServerQM", "SAFQ", null, null, false).hasMoreElements());

      client = new MQeClient(path("client.ini"));
      // Waits up to 10 s for the home server queue to move the message to the client's local
      // queue; SAFQ must then be empty.
      MQeMsgObject got = MQeClient.queueManager.waitForMessage("ClientQM", "SYSTEM.DEFAULT.LOCAL.QUEUE", null, null, 0, 10000);
      assertNotNull("the home-server queue delivered the message", got);
      assertEquals("kept for the client", got.getAscii("MsgData"));
      assertFalse(qm.browseMessages("ServerQM", "SAFQ", null, null, false).hasMoreElements());
    } finally {
      if (client != null)
        client.close();
      serverQM.close();
    }
  }

  @Test
  public void toolsRefuseTooFewArguments() throws Exception {
    // Every tool given only a listener and a queue manager name exits 1.
    for (String tool : new String[] {"ConnectionCreator", "HomeServerQueueCreator", "ListenerCreate", "ListenerDelete",
        "ListenerInquire", "ListenerSetMaxChannels", "ListenerStart"})
      assertFails(1, "Not enough parameters", tool, "L1", "ClientQM");
  }

  @Test
  public void listenerPortAlreadyInUse() throws Exception {
    startServer();
    // The listener is created on the port ServerQM already listens on, so creating it succeeds but
    // starting it fails.
    assertRuns("Listener created successfully.", "ListenerCreate", "L2", "ServerQM", "Tcp", "" + port, "300", "5", "client.ini");
    assertFails(1, "Listener L2 cannot listen on port " + port, "ListenerStart", "L2", "ServerQM", "client.ini");
  }

  @Test
  public void requestsThatCannotBeCarriedOut() throws Exception {
    // No server runs in this test, so Example7 exits 99 when it cannot connect.
    assertFails(99, "Cannot reach ServerQM at 127.0.0.1:", "examples.application.Example7", "ServerQM", "client.ini");
    // ClientQM holds no connection for NoSuchQM.
    assertFails(1, "Queue manager NoSuchQM is not known to ClientQM", "ListenerInquire", "L1", "NoSuchQM", "client.ini");
    assertFails(1, "..Action Failed: Listener nosuch does not exist", "ListenerDelete", "nosuch", "ClientQM", "client.ini");
    // A failed delete of an unknown listener must not report stopping it.
    assertFalse(runner.output.contains("Listener stopped."));
  }
}
