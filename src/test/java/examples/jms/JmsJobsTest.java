/*
 * Runs the JMS example programs against the queue manager that setUp creates from the shipped ini,
 * and also drives the JMS classes inside this JVM. assertSampleDelivered turns the PTPSample02
 * listener lines into short tokens and checks for exactly the expected set. bindAndRunSample first
 * has CreateJNDIEntry bind a connection factory and a queue in a file-system JNDI directory, then
 * runs PTPSample02 with only that directory as its -url. The last test binds a factory with a
 * missing ini to check the connection error. It then opens a connection directly through a
 * rewritten ini to test a selector and receive timeouts.
 */
package examples.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.jms.MQeJNDIQueueConnectionFactory;
import com.ibm.mqe.jms.MQeQueueConnectionFactory;

import examples.ProgramRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Before;
import org.junit.Test;

/** The JMS jobs, each run as a program from a working directory with the shipped ini and its queue manager. */
public class JmsJobsTest {

  ProgramRunner runner;

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
    // Every test needs ExampleQM, so it is created before each test and a failed create stops the
    // test here.
    runner.run("examples.install.SimpleCreateQM", "ExamplesMQeClient.ini");
    assertEquals(runner.output, 0, runner.exitCode);
  }

  void assertRuns(String mainClass, String... args) throws Exception {
    runner.run(mainClass, args);
    assertEquals(runner.output, 0, runner.exitCode);
  }

  /** Listener 1 gets the red messages 0 and 2, listener 2 the blue 1 and 3, each once. */
  void assertSampleDelivered() {
    // Group 1 is the listener number, group 2 the message number and group 3 the colour. \s+ lets
    // the parts sit on separate lines.
    Matcher m = Pattern.compile("in onMessage of listener (\\d)\\s+message contained 'this is message (\\d)'\\s+colour=(\\w+)")
        .matcher(runner.output);
    StringBuilder got = new StringBuilder();
    // Each delivery becomes message, listener, colour and a space. For example, listener 2 getting
    // message 1 in blue gives "12blue ".
    while (m.find())
      got.append(m.group(2)).append(m.group(1)).append(m.group(3)).append(' ');
    // indexOf is used because the listeners may report their deliveries in any order.
    for (String delivery : new String[] {"01red ", "12blue ", "21red ", "32blue "})
      assertTrue(runner.output, got.indexOf(delivery) >= 0);
    // The four tokens add up to 6+7+6+7 = 26 characters. With each one found, any extra or
    // repeated delivery would make got longer than 26.
    assertEquals(runner.output, "01red 12blue 21red 32blue ".length(), got.length());
    assertTrue(runner.output, runner.output.contains("Finished ="));
  }

  @Test
  public void ivtSendsAndReceivesItsMessage() throws Exception {
    assertRuns("examples.jms.MQeJMSIVT", "-t", "-i", "ExamplesMQeClient.ini");
    assertTrue(runner.output, runner.output.contains("JMS provider is com.ibm.mqe.jms stand-in Version 1.0"));
    assertTrue(runner.output, runner.output.contains("JMS send to SYSTEM.DEFAULT.LOCAL.QUEUE"));
    assertTrue(runner.output, runner.output.contains("Messages are equal. Great!"));
    assertTrue(runner.output, runner.output.contains("\nconnection closed\nIVT finished"));

    // With no arguments the IVT must exit with 255 and ask for an ini file.
    runner.run("examples.jms.MQeJMSIVT");
    assertEquals(255, runner.exitCode);
    assertTrue(runner.output, runner.output.contains("an ini file name must be specified"));
  }

  @Test
  public void sampleListenersGetTheirColours() throws Exception {
    assertRuns("examples.jms.PTPSample02", "-nojndi", "-i", "ExamplesMQeClient.ini");
    assertSampleDelivered();

    // -nojndi without -i must be rejected with exit code 255.
    runner.run("examples.jms.PTPSample02", "-nojndi");
    assertEquals(255, runner.exitCode);
    assertTrue(runner.output, runner.output.contains("Must specify an initialisation file (-i) with -nojndi"));
  }

  void bindAndRunSample(String dir, String... flags) throws Exception {
    // createDirectory throws if the directory already exists, so each call needs its own directory
    // name.
    Files.createDirectory(runner.path(dir));
    // The ini file name follows the factory name ivtQCF, and the queue name follows ivtQ.
    List<String> args = new ArrayList<String>(Arrays.asList("-url", "file:" + dir, "-qcf", "ivtQCF",
        "ExamplesMQeClient.ini", "-q", "ivtQ", "SYSTEM.DEFAULT.LOCAL.QUEUE"));
    args.addAll(Arrays.asList(flags));
    assertRuns("examples.jms.CreateJNDIEntry", args.toArray(new String[0]));
    assertTrue(runner.output, runner.output.contains("added JNDI Queue Connection Factory entry: ivtQCF\n"
        + "added JNDI Queue entry: ivtQ"));
    // The sample gets only the JNDI URL, so it reaches the queue manager only through the entries
    // bound just above.
    assertRuns("examples.jms.PTPSample02", "-url", "file:" + dir);
    assertSampleDelivered();
  }

  @Test
  public void sampleRunsThroughTheJndiEntries() throws Exception {
    bindAndRunSample("jndi");
    // The same steps are repeated with -ldap, in a second directory.
    bindAndRunSample("ldap", "-ldap");
    // Binding ivtQ again in jndi prints NameAlreadyBoundException, yet the program still exits
    // with 0.
    assertRuns("examples.jms.CreateJNDIEntry", "-url", "file:jndi", "-q", "ivtQ", "SYSTEM.DEFAULT.LOCAL.QUEUE");
    assertTrue(runner.output, runner.output.contains("exception adding Queue entry: javax.naming.NameAlreadyBoundException"));
    // Without -url, CreateJNDIEntry must exit with 255.
    runner.run("examples.jms.CreateJNDIEntry", "-q", "ivtQ", "SYSTEM.DEFAULT.LOCAL.QUEUE");
    assertEquals(255, runner.exitCode);
    assertTrue(runner.output, runner.output.contains("url must be specified"));
  }

  @Test
  public void selectorsTimeoutsLookupsAndErrors() throws Exception {
    Hashtable<String, String> env = new Hashtable<String, String>();
    // A file-system JNDI context rooted at the runner's directory, the same store the programs
    // above wrote to.
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.fscontext.RefFSContextFactory");
    env.put(Context.PROVIDER_URL, runner.dir.toURI().toString());
    MQeJNDIQueueConnectionFactory bound = new MQeJNDIQueueConnectionFactory();
    // The bound factory names an ini that does not exist.
    bound.setIniFileName(runner.path("missing.ini").toString());
    new InitialContext(env).bind("missing", bound);
    try {
      ((QueueConnectionFactory) new InitialContext(env).lookup("missing")).createQueueConnection();
      throw new AssertionError("a queue manager started from a missing ini");
    } catch (JMSException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("missing.ini"));
      // The JMSException must name the missing file and carry a linked exception.
      assertNotNull(e.getLinkedException());
    }

    // the queue manager's registry is named relative to the working directory in the shipped ini
    String ini = new String(Files.readAllBytes(runner.path("ExamplesMQeClient.ini")), "UTF-8");
    // Gives the registry an absolute path under the runner's directory, so the queue manager
    // opened in this JVM uses the one setUp created.
    Files.write(runner.path("absolute.ini"), ini.replace("./ExampleQM", runner.path("ExampleQM").toString()).getBytes("UTF-8"));
    MQeQueueConnectionFactory factory = new MQeQueueConnectionFactory();
    factory.setIniFileName(runner.path("absolute.ini").toString());
    QueueConnection connection = factory.createQueueConnection();
    try {
      connection.start();
      QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue queue = session.createQueue("SYSTEM.DEFAULT.LOCAL.QUEUE");
      TextMessage sent = session.createTextMessage("red one");
      sent.setStringProperty("colour", "red");
      session.createSender(queue).send(sent);
      // The green selector matches nothing, so receive returns null after 300 ms and the red
      // message stays on the queue.
      assertNull("no green message comes", session.createReceiver(queue, "colour='green'").receive(300));
      // A receiver with no selector then gets the red message, with its colour property intact.
      TextMessage got = (TextMessage) session.createReceiver(queue).receive(1000);
      assertEquals("red one", got.getText());
      assertEquals("red", got.getStringProperty("colour"));
    } finally {
      // Closing in finally ends the connection even when an assertion above fails.
      connection.close();
    }
  }
}
