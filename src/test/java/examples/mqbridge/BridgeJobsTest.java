/*
 * Drives the bridge examples end to end. setUp gives each test a fresh runner directory, points
 * mq.store at its MQStore folder and starts the bridge server on the runner's port. Tests then
 * administer BridgeQM through a client that dispatcher() opens lazily, run command-line tools as
 * separate programs, and read queue depths on the other system as .msg files under MQStore/MQQM.
 * send, bridgeAndProxy and listener all reuse that one dispatcher. A test that closes the client
 * must also set it to null so that dispatcher() opens a new one.
 */
package examples.mqbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeClientConnectionAdminMsg;
import com.ibm.mqe.mqbridge.MQeListenerAdminMsg;
import com.ibm.mqe.mqbridge.MQeMQQMgrProxyAdminMsg;
import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

import examples.ProgramRunner;
import examples.mqbridge.administration.programming.AdminHelperBridge;
import examples.mqbridge.administration.programming.AdminHelperBridgeQueue;
import examples.mqbridge.administration.programming.AdminHelperBridges;
import examples.mqbridge.administration.programming.AdminHelperConnection;
import examples.mqbridge.administration.programming.AdminHelperDispatcher;
import examples.mqbridge.administration.programming.AdminHelperLocalQueue;
import examples.mqbridge.administration.programming.Reporter;
import examples.queuemanager.MQeClient;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bridge jobs: the bridge server (BridgeQM, from the shipped ini) in a process of its own, the
 * client ExampleQM with its connection to it, and the tools and the other system's programs run as
 * programs in the same directory, which holds the other system's store.
 */
public class BridgeJobsTest {

  /**
   * assertRuns puts this prefix before any tool name that has no dot, so short names like
   * MQeBridgesStart resolve to this package.
   */
  static final String TOOLS = "examples.mqbridge.administration.commandline.";
  ProgramRunner runner;
  int port;
  /**
   * monitor holds a GetFromMQ process that a test may start; tearDown destroys it too, in case a
   * test fails before doing so itself.
   */
  Process server, monitor;
  /**
   * Stays null until dispatcher() is first called; it is also cleared after a test closes it, and
   * tearDown skips it when null.
   */
  MQeClient client;
  AdminHelperDispatcher dispatcher;
  Reporter reporter = new Reporter();

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
    // The returned port is used twice: by startServer, and in place of the fixed port written in
    // the README script.
    port = runner.bridgeServerAndClient();
    // Points mq.store at the same MQStore directory whose queue folders depth() counts.
    System.setProperty("mq.store", runner.path("MQStore").toString());
    startServer();
  }

  @After
  public void tearDown() throws Exception {
    // client is null when no test asked for the dispatcher, or when a test closed the client and
    // cleared it.
    if (client != null)
      client.close();
    // Either process may be null: monitor whenever no test started it, server when startup failed
    // before assignment.
    for (Process p : new Process[] {server, monitor})
      if (p != null)
        p.destroy();
  }

  void startServer() throws Exception {
    server = runner.startServer(port, "examples.mqbridge.queuemanager.MQBridgeServer");
    // Fails at once when the server process never listens, rather than letting later admin
    // requests hang or time out.
    assertTrue("the bridge server listens", ProgramRunner.listening(port));
  }

  AdminHelperDispatcher dispatcher() throws Exception {
    // The client is built only on first use, so a test that never administers anything opens no
    // client.
    if (client == null) {
      client = new MQeClient(runner.path("ExamplesMQeClient.ini").toString());
      // The dispatcher wraps the static MQeClient.queueManager that the constructor just set, so
      // only one open client is workable at a time.
      dispatcher = new AdminHelperDispatcher(MQeClient.queueManager);
    }
    return dispatcher;
  }

  MQeFields send(MQeAdminMsg msg) throws Exception {
    // Every admin message goes to BridgeQM and waits for the reply; callers read fields from it,
    // such as run-state.
    return dispatcher().sendWaitMessage(reporter, "BridgeQM", msg);
  }

  /** Bridge1 with the proxy of MQQM and its client connection CC1. */
  void bridgeAndProxy() throws Exception {
    // Order matters: the bridge must exist before the proxy under it, and the proxy before the
    // client connection CC1 under the proxy.
    new AdminHelperBridge(reporter, dispatcher()).create("BridgeQM", "Bridge1", "test bridge");
    MQeAdminMsg msg = new MQeMQQMgrProxyAdminMsg("Bridge1", "MQQM", false);
    msg.create(new MQeFields());
    send(msg);
    msg = new MQeClientConnectionAdminMsg("Bridge1", "MQQM", "CC1", false);
    msg.create(new MQeFields());
    send(msg);
  }

  MQeListenerAdminMsg listener(String name, String rule) throws Exception {
    MQeFields f = new MQeFields();
    // The rule class is resolved inside examples.mqbridge.rules; for example,
    // "MQeUndeliveredMessageRule" becomes examples.mqbridge.rules.MQeUndeliveredMessageRule.
    f.putUnicode("undelivered-message-rule-class", "examples.mqbridge.rules." + rule);
    // DLQ is the dead-letter queue that undeliveredMessagesFollowTheListenersRule counts files in.
    f.putUnicode("dead-letter-q", "DLQ");
    MQeListenerAdminMsg msg = new MQeListenerAdminMsg("Bridge1", "MQQM", "CC1", name, false);
    msg.create(f);
    send(msg);
    // Returns a new message with the same names, not the one already sent, so the caller can turn
    // it into an inquiry later.
    return new MQeListenerAdminMsg("Bridge1", "MQQM", "CC1", name, false);
  }

  void assertRuns(String expected, String tool, String... args) throws Exception {
    // Names with a dot pass unchanged (examples.mqbridge.application.PutFromMQ); others get TOOLS
    // before them.
    runner.run(tool.contains(".") ? tool : TOOLS + tool, args);
    // The tool's output is the failure message, so a wrong exit code shows what the tool printed.
    assertEquals(runner.output, 0, runner.exitCode);
    assertTrue(runner.output, runner.output.contains(expected));
  }

  int depth(String mqQueue) {
    // Counts only files ending in .msg in MQStore/MQQM/<queue>.
    String[] names = runner.path("MQStore/MQQM/" + mqQueue).toFile().list((dir, name) -> name.endsWith(".msg"));
    // list() gives null when the folder does not exist; that is read as depth 0, so a queue never
    // written to counts as empty.
    return names == null ? 0 : names.length;
  }

  void putToMQ(String queue, String qMgr, long age) throws Exception {
    MQMessage msg = new MQMessage();
    msg.writeChars("x");
    msg.putDateTime = new GregorianCalendar();
    // Backdates the put time; for example, an age of 20 * 60000 makes the message look twenty
    // minutes old to a purger rule.
    msg.putDateTime.setTimeInMillis(System.currentTimeMillis() - age);
    MQPutMessageOptions options = new MQPutMessageOptions();
    // Needed so that the backdated putDateTime is kept through the put.
    options.options = MQC.MQPMO_SET_ALL_CONTEXT;
    // qMgr is passed as the remote queue manager name (BridgeQM, NoSuchQM, OtherQM); the purger
    // test passes null.
    new MQQueueManager("MQQM").accessQueue(queue, MQC.MQOO_OUTPUT, qMgr, null, null).put(msg, options);
  }

  @Test
  public void helpersDefineTheBridgeAndItsStartupRuleStartsIt() throws Exception {
    // Runs the README section in jshell, with its fixed port 8081 replaced by this run's port.
    String output = runner.jshell(ProgramRunner.readmeScript("## The bridge to the other messaging system")
        .replace("\"8081\"", "\"" + port + "\""));
    assertTrue(output, output.contains("bridge capable: true\n"));
    assertTrue(output, output.contains("bridge queue: true\n"));
    assertTrue(output, output.contains("Bridge1 running: false\n"));
    assertTrue(new AdminHelperConnection(reporter, dispatcher()).doesExist("ExampleQM", "MQQM"));
    assertTrue(new AdminHelperLocalQueue(reporter, dispatcher()).doesExist("BridgeQM", "FROM.MQ", "BridgeQM"));

    // waitFor makes sure the old server has exited before a new one is started on the same port.
    server.destroy();
    server.waitFor();
    // The restart is the point of this step: after it, Bridge1 must be running again even though
    // the script left it stopped.
    startServer();
    assertTrue("the startup rule starts Bridge1", new AdminHelperBridge(reporter, dispatcher()).isRunning("BridgeQM", "Bridge1"));
    // The bridge objects are defined on BridgeQM only.
    assertFalse("ExampleQM has no bridges", new AdminHelperBridges(reporter, dispatcher()).doesExist("ExampleQM"));
  }

  @Test
  public void proxyCreatorAndBridgesToolsCreateQueryStartAndStop() throws Exception {
    new AdminHelperBridge(reporter, dispatcher()).create("BridgeQM", "Bridge1", "test bridge");
    // The arguments are bridge, proxy name, the literal "null", the queue manager to ask, and the
    // ini file.
    assertRuns("Admin request was successful", "MQQMgrProxyCreator", "Bridge1", "MQQM", "null", "BridgeQM",
        "ExamplesMQeClient.ini");
    assertEquals("MQQM", new AdminHelperBridge(reporter, dispatcher()).listChildren("BridgeQM", "Bridge1").get("MQQM"));
    // A bridge name that does not exist must make the tool exit with code 1 and print the
    // activate() error.
    runner.run(TOOLS + "MQQMgrProxyCreator", "NoBridge", "MQQM", "null", "BridgeQM", "ExamplesMQeClient.ini");
    assertEquals(runner.output, 1, runner.exitCode);
    assertTrue(runner.output, runner.output.contains("Error: activate() failed. com.ibm.mqe.MQeException: NoBridge does not exist"));

    // The query on a stopped bridge lists exactly one child, Bridge1, and ends with its stopped
    // state.
    assertRuns("Children:(1 of these)\nBridge defined is called Bridge1\n", "MQeBridgesQuery", "BridgeQM", "ExamplesMQeClient.ini");
    assertTrue(runner.output, runner.output.contains("The StartUp_Rule is examples.mqbridge.rules.MQeStartupRule\n"));
    assertTrue(runner.output, runner.output.contains("AdminClass : com.ibm.mqe.Bridges\n"));
    assertTrue(runner.output, runner.output.endsWith("Run state is stopped.\n"));
    assertRuns("Admin message worked ok.", "MQeBridgesStart", "1", "BridgeQM", "ExamplesMQeClient.ini");
    assertRuns("Run state is running.", "MQeBridgesQuery", "BridgeQM", "ExamplesMQeClient.ini");
    assertTrue(new AdminHelperBridge(reporter, dispatcher()).isRunning("BridgeQM", "Bridge1"));
    assertRuns("Admin message worked ok.", "MQeBridgesStop", "BridgeQM", "ExamplesMQeClient.ini");
    assertRuns("Run state is stopped.", "MQeBridgesQuery", "BridgeQM", "ExamplesMQeClient.ini");
    assertTrue(!new AdminHelperBridge(reporter, dispatcher()).isRunning("BridgeQM", "Bridge1"));
    assertRuns("Admin message worked ok.", "MQeBridgesStart", "0", "BridgeQM", "ExamplesMQeClient.ini");
    assertTrue("0 leaves the children stopped", !new AdminHelperBridge(reporter, dispatcher()).isRunning("BridgeQM", "Bridge1"));
  }

  @Test
  public void testMessageWaitsWhileTheBridgeIsStoppedThenCrossesIt() throws Exception {
    bridgeAndProxy();
    // TO.MQ on BridgeQM goes through Bridge1 to MQQM; the test reads its arrivals on MQ.IN.
    new AdminHelperBridgeQueue(reporter, dispatcher()).create("BridgeQM", "TO.MQ", "MQQM", "Bridge1", "TO.MQ", "MQ.IN");
    new AdminHelperConnection(reporter, dispatcher()).createDirectTcpConnection("ExampleQM", "MQQM", "default",
        "127.0.0.1", "" + port, 0);
    // The client is closed and cleared before SendTestMessage runs with the same ini; dispatcher()
    // would open a new one later if needed.
    client.close();
    client = null;
    assertRuns("Sent the message ok.", "SendTestMessage", "TO.MQ", "MQQM", "ExamplesMQeClient.ini");
    // Gives the message time to move, so that an empty MQ.IN means the stopped bridge held it
    // back, not that it was still on its way.
    Thread.sleep(500);
    assertEquals("nothing crosses a stopped bridge", 0, depth("MQ.IN"));

    assertRuns("Admin message worked ok.", "MQeBridgesStart", "1", "BridgeQM", "ExamplesMQeClient.ini");
    // The monitor starts only after the bridge does; the message queued earlier must then arrive
    // as message 0.
    monitor = runner.start("examples.mqbridge.application.GetFromMQ", "MQQM", "MQ.IN", "-contents");
    StringBuffer output = ProgramRunner.collect(monitor);
    // The expected dump is the 4-byte body ABCD, shown as hex and then as text.
    ProgramRunner.await(output, " Message 0 arrived. data payload is 4 bytes long.\n"
        + "     0x41 0x42 0x43 0x44 .... .... .... .... .... .... .... .... .... .... .... ....     \"ABCD            \"");
    // Destroyed before the second monitor reads the same queue with other flags.
    monitor.destroy();

    assertRuns("Sent the message ok.", "SendTestMessage", "TO.MQ", "MQQM", "ExamplesMQeClient.ini");
    monitor = runner.start("examples.mqbridge.application.GetFromMQ", "MQQM", "MQ.IN", "-nocontents");
    output = ProgramRunner.collect(monitor);
    // With -nocontents, the output must still end at "bytes long." 300 ms later, so no hex dump
    // line follows.
    ProgramRunner.await(output, "bytes long.\n");
    Thread.sleep(300);
    assertTrue(output.toString(), output.toString().endsWith("bytes long.\n"));

    runner.run("examples.mqbridge.application.GetFromMQ", "MQQM", "MQ.IN", "-x");
    // An unknown display flag must be reported as a syntax error.
    assertTrue(runner.output, runner.output.startsWith("Error: Exception occurred: java.lang.Exception: Syntax Error: display_flag value invalid (-x)."));
  }

  @Test
  public void putFromMQReachesALibraryQueueThroughTheListener() throws Exception {
    bridgeAndProxy();
    // This listener, named for BridgeQM, delivers MQ messages meant for that queue manager.
    listener("BridgeQM", "MQeUndeliveredMessageRule");
    new AdminHelperLocalQueue(reporter, dispatcher()).create("BridgeQM", "FROM.MQ");
    new AdminHelperBridges(reporter, dispatcher()).start("BridgeQM", true);
    // The arguments are MQ queue manager, queue, target queue manager, message count 2, size 10
    // and text "hi".
    assertRuns("Written message 2 size:10 bytes.", "examples.mqbridge.application.PutFromMQ", "MQQM", "FROM.MQ",
        "BridgeQM", "2", "10", "hi");
    for (int i = 0; i < 2; i++) {
      MQeMQMsgObject msg = (MQeMQMsgObject) MQeClient.queueManager.waitForMessage("BridgeQM", "FROM.MQ", null, null, 0, 5000);
      assertNotNull(msg);
      // "hi" is written two bytes per character, high byte first (0,'h',0,'i'), then zero-padded
      // to the 10 requested bytes.
      assertTrue(Arrays.equals(new byte[] {0, 'h', 0, 'i', 0, 0, 0, 0, 0, 0}, msg.getData()));
    }
    runner.run("examples.mqbridge.application.PutFromMQ", "MQQM", "FROM.MQ", "BridgeQM", "two", "10", "hi");
    // A count that is not a number is rejected with a message.
    assertTrue(runner.output, runner.output.contains("Integer parameter <msgs> is not an integer."));
  }

  @Test
  public void undeliveredMessagesFollowTheListenersRule() throws Exception {
    bridgeAndProxy();
    // Three listeners, one per target queue manager. BridgeQM and NoSuchQM use the default rule,
    // and OtherQM uses the DLQ rule; the NoSuchQM one is kept so it can be inquired later.
    listener("BridgeQM", "MQeUndeliveredMessageRule");
    MQeAdminMsg stopping = listener("NoSuchQM", "MQeUndeliveredMessageRule");
    listener("OtherQM", "UndeliveredMQMessageToDLQRule");
    new AdminHelperBridges(reporter, dispatcher()).start("BridgeQM", true);

    // LATER does not exist yet, so the first delivery fails and the default rule has to retry it.
    putToMQ("LATER", "BridgeQM", 0);
    putToMQ("Q", "NoSuchQM", 0);
    putToMQ("Q", "OtherQM", 0);
    // The wait lets the first attempt fail before LATER is created; the message must then arrive
    // within 10 s.
    Thread.sleep(1000);
    new AdminHelperLocalQueue(reporter, dispatcher()).create("BridgeQM", "LATER");
    assertNotNull("delivered when the listener tries again",
        MQeClient.queueManager.waitForMessage("BridgeQM", "LATER", null, null, 0, 10000));
    // inquireAll turns the saved listener message into an inquiry; a run-state of 0 in the reply
    // is read as stopped.
    stopping.inquireAll(new MQeFields());
    assertEquals("the listener stopped", 0, send(stopping).getInt("run-state"));
    // The queue folder named after NoSuchQM holds the message that the stopped listener could not
    // deliver.
    assertEquals("its message waits on the transmission queue", 1, depth("NoSuchQM"));
    // The OtherQM message, under UndeliveredMQMessageToDLQRule, ends up as a single file in DLQ.
    assertEquals(1, depth("DLQ"));
  }

  @Test
  public void purgerRulesKeepOrDeleteOldSyncQueueMessages() throws Exception {
    bridgeAndProxy();
    // Each rule gets its own client connection, whose sync queue is named after the rule, so the
    // depths can be told apart.
    for (String rule : new String[] {"DestructiveMQSyncQueuePurgerRule", "MQeSyncQueuePurgerRule"}) {
      MQeFields f = new MQeFields();
      f.putUnicode("sync-q-name", rule);
      f.putUnicode("sync-q-purger-rules-class", "examples.mqbridge.rules." + rule);
      // A purge interval of 1 lets the 1500 ms wait below cover at least one purge.
      f.putInt("sync-q-purge-interval", 1);
      MQeAdminMsg msg = new MQeClientConnectionAdminMsg("Bridge1", "MQQM", rule, false);
      msg.create(f);
      send(msg);
      // One message 20 minutes old and one new message on each sync queue.
      putToMQ(rule, null, 20 * 60000);
      putToMQ(rule, null, 0);
    }
    new AdminHelperBridges(reporter, dispatcher()).start("BridgeQM", true);
    Thread.sleep(1500);
    // The destructive rule leaves the new message only; the other rule keeps both.
    assertEquals("only the new message stays", 1, depth("DestructiveMQSyncQueuePurgerRule"));
    assertEquals(2, depth("MQeSyncQueuePurgerRule"));
  }
}
