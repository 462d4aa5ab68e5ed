/*
 * Runs the text app's programs as separate processes through Console, all inside a new temporary
 * directory. startServers starts the gateway, waits for its help prompt, then does the same for
 * the registration server. midlet runs a MIDlet through Phone with ExampleApp.jad and file RMS,
 * with user.home set to the test directory. Every Console is kept in consoles and stopped in
 * tearDown. The servers use fixed ports, so setUp first waits for 8082 and 8083 to be free.
 */
package examples.midp.exampleapp.textapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

import examples.ProgramRunner;
import examples.administration.commandline.ConnectionCreator;
import examples.administration.commandline.IniFileCreator;
import examples.install.SimpleCreateQM;
import examples.midp.Console;
import examples.queuemanager.MQeClient;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The text app: the gateway and registration servers and the desktop client as programs, the
 * text MIDlet and RMSclear in MicroEmulator's headless host. The servers listen on the ports
 * their code fixes, 8082 and 8083.
 */
public class TextAppJobsTest {

  /**
   * Package prefix shared by the program class names below.
   */
  static final String P = "examples.midp.exampleapp.";
  File dir;
  List<Console> consoles = new ArrayList<Console>();
  Console gateway, registration;

  @Before
  public void setUp() throws Exception {
    dir = Files.createTempDirectory("textapp").toFile();
    // Waits at most 300 × 100 ms = 30 s, and stops early once neither port is listening. After the
    // limit it carries on regardless.
    for (int i = 0; i < 300 && (ProgramRunner.listening(8082) || ProgramRunner.listening(8083)); i++)
      Thread.sleep(100);
  }

  @After
  public void tearDown() throws Exception {
    for (Console console : consoles)
      console.stop();
  }

  Console start(File in, String... args) throws Exception {
    Console console = new Console(in, args);
    // Recording each console lets tearDown stop it even when a test fails.
    consoles.add(console);
    return console;
  }

  void startServers() throws Exception {
    gateway = start(dir, P + "textapp.GatewayServer");
    // The gateway is ready before the registration server starts, whose status later shows a
    // connection to QM_AppGateway.
    gateway.await("Use the command 'help' for help");
    registration = start(dir, P + "textapp.RegistrationServer");
    registration.await("Use the command 'help' for help");
  }

  Console midlet(String midlet) throws Exception {
    // -Duser.home comes before the main class so it is a JVM option. It keeps the MIDlet's files
    // under dir.
    return start(dir, "-Duser.home=" + dir, "examples.midp.Phone", P + midlet, "--propertiesjad",
        new File("src/main/resources/ExampleApp.jad").getAbsolutePath(), "--rms", "file", "--logCallLocation", "false",
        "--appclassloader", "system");
  }

  @Test
  public void serversConfigureOnTheFirstRunAndReopenOnTheNext() throws Exception {
    startServers();
    // A first run in an empty directory reports code 113 and configures the queue manager.
    assertTrue(gateway.output.toString().contains("Queue manager not configured yet (113)\nInitial configuration..."));
    assertTrue(registration.output.toString().contains("(113)"));
    gateway.send("help");
    gateway.await("-=Commands=-\nhelp : Displays this dialog");
    gateway.send("status");
    gateway.await("QM Name: QM_AppGateway\nServer, listening on port 8082\nQueues: SYSTEM.DEFAULT.LOCAL.QUEUE");
    gateway.send("hello");
    gateway.await("Unknown command 'hello' use 'help' for a list of available commands");
    registration.send("status");
    registration.await("QM Name: QM_AppRegistration\nServer, listening on port 8083\nConnection: QM_AppGateway at "
        + "Network://127.0.0.1:8082\nQueues: SYSTEM.DEFAULT.LOCAL.QUEUE, REPLYQUEUE, RegistrationQueue, RegistrationReplyQueue");
    for (Console server : new Console[] {gateway, registration}) {
      server.send("quit");
      assertEquals(0, server.process.waitFor());
    }
    // A second start in the same directory must reopen the stored queue managers without
    // configuring them again.
    startServers();
    assertFalse(gateway.output.toString().contains("Initial configuration"));
    assertFalse(registration.output.toString().contains("Initial configuration"));
    assertTrue(ProgramRunner.listening(8082) && ProgramRunner.listening(8083));
  }

  @Test
  public void clientRegistersAndTalksThroughTheGateway() throws Exception {
    startServers();
    String host = InetAddress.getLocalHost().getHostName();
    // The client's queue manager name comes from the host name up to its first dot. For example,
    // "node1.internal" gives QM_node1_App. A name whose dot is at index 0 or 1, or that has no
    // dot, is used whole.
    String qm = "QM_" + (host.indexOf('.') > 1 ? host.substring(0, host.indexOf('.')) : host) + "_App";
    Console client = start(dir, P + "textapp.Client");
    client.await("Registered with QM_AppRegistration");
    registration.await("== Processing registration request from " + qm + " ==\nRegistration was a success");
    // Decoding as ISO-8859-1 maps every byte to a character, so the gateway's SFQ1 registry file
    // can be searched for the client name.
    String sfq = new String(Files.readAllBytes(dir.toPath().resolve("QM_AppGateway/Registry/Queue+QM_AppGateway+SFQ1")),
        "ISO-8859-1");
    assertTrue(sfq, sfq.contains(qm));
    client.await("Use the command 'help' for help");
    client.send("hello gateway");
    gateway.await(qm + " >> : hello gateway");
    client.send("status");
    client.await("QM Name: " + qm + "\nClient\nConnection: QM_AppRegistration at Network://127.0.0.1:8083");

    // Another queue manager puts a message for the client through the gateway, which keeps it on SFQ1.
    new IniFileCreator().createDeviceQMIniFile(dir + "/t.ini", "TestQM", dir + "/TestQM", "1", "p", "DiskFieldsAdapter",
        "FileRegistry", "DiskFieldsAdapter", new Hashtable());
    new SimpleCreateQM().createQMgr(dir + "/t.ini", null);
    MQeClient testQM = new MQeClient(dir + "/t.ini");
    // TestQM gets a connection to the client's queue manager through the gateway's port 8082.
    ConnectionCreator.createConnection(qm, "FastNetwork://127.0.0.1:8082", "DefaultChannel", "TestQM", MQeClient.queueManager);
    MQeMQMsgObject msg = new MQeMQMsgObject();
    msg.setData("hello client".getBytes());
    // The message goes to the client's TEXT_QUEUE; the gateway holds it until the client picks it
    // up.
    MQeClient.queueManager.putMessage(qm, AppModel.TEXT_QUEUE, msg, null, 0);
    testQM.close();
    client.await("TestQM >> : hello client");

    // A second client in another directory gets the same host-based name, so registration reports
    // it as already registered but still succeeds.
    File other = new File(dir, "other");
    other.mkdir();
    start(other, P + "textapp.Client").await("Registered with QM_AppRegistration");
    registration.await("target already registered on: QM_AppGateway\nRegistration was a success");
  }

  @Test
  public void textMidletRegistersSendsAndKeepsItsNameUntilRMSclear() throws Exception {
    Console phone = midlet("textapp.MidpClient");
    phone.send("?Text app");
    phone.send("Ok QM_Phone");
    // Without the servers running, the MIDlet cannot reach the registration server and reports
    // that it failed to start.
    phone.await("[Failed to initialize app] Cannot reach QM_AppRegistration at 127.0.0.1:8083\n");
    phone.stop();
    startServers();
    phone = midlet("textapp.MidpClient");
    phone.send("?Text app");
    // The name prompt offers QM_MidpAppClient by default.
    phone.await("[screen Text app: Enter a name for the QM QM_MidpAppClient]");
    phone.send("Ok QM_Phone");
    // Waits for the "Text App" screen, which differs from the name prompt "Text app" only in
    // letter case.
    phone.send("?Text App");
    phone.await("Registered with QM_AppRegistration");
    registration.await("Registration was a success");
    phone.send("Send hello from the phone");
    gateway.await("QM_Phone >> : hello from the phone");
    phone.send("Status");
    phone.await("[screen -= Status =-:QM Name: QM_Phone\nClient\n");
    phone.stop();

    phone = midlet("textapp.MidpClient");
    phone.send("?Text App");
    // The third start skips the name prompt because the name is kept in RMS.
    assertFalse(phone.await("[screen Text App:").contains("Enter a name"));
    assertTrue(phone.output.toString().contains("Initializing model for QM_Phone"));
    phone.stop();

    Console clear = midlet("messageservice.RMSclear");
    // An empty line types no text. Phone still prints the current screen half a second later.
    clear.send("");
    clear.await("Deleting QStore : QM_Phone/Registry");
    clear.await("*Finished*]");
    // RMSclear also deletes the store that holds the app's queue manager name.
    assertTrue(clear.output.toString().contains("Deleting QStore : appQMname-QM_Phone"));
  }
}
