/*
 * Runs the local messaging example programs through a ProgramRunner and checks their exit codes
 * and console output. Each test gets a new runner from setUp. Most tests first build the ExampleQM
 * queue manager from ExamplesMQeClient.ini with createQM, because the application and
 * administration examples need it. assertRuns combines the two checks a good run needs: exit code
 * 0, and the expected text somewhere in the output. Other tests check the failure paths: a second
 * create, no ini or a missing ini, and adding a connection that already exists.
 */
package examples.ivt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import examples.ProgramRunner;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The local messaging jobs, each run as a program from a working directory with the shipped ini. */
public class LocalJobsTest {

  /**
   * The assertions read output and exitCode straight after each run, so they always refer to the
   * latest program run.
   */
  ProgramRunner runner;

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
  }

  void createQM() throws Exception {
    runner.run("examples.install.SimpleCreateQM", "ExamplesMQeClient.ini");
    // Passing the output as the assertion message means a failed create shows what the program
    // printed.
    assertEquals(runner.output, 0, runner.exitCode);
  }

  void assertRuns(String expected, String mainClass, String... args) throws Exception {
    runner.run(mainClass, args);
    assertEquals(runner.output, 0, runner.exitCode);
    // Uses contains rather than equals, so the expected text may span several lines with \n and
    // any text around it is ignored.
    assertTrue(runner.output, runner.output.contains(expected));
  }

  @Test
  public void createAndDeleteQueueManager() throws Exception {
    assertRuns("SimpleCreateQM Successful", "examples.install.SimpleCreateQM", "ExamplesMQeClient.ini");
    // A successful create leaves a registry entry and a queue directory under ExampleQM.
    assertTrue(Files.exists(runner.path("ExampleQM/Registry/QueueManager")));
    assertTrue(Files.isDirectory(runner.path("ExampleQM/Queues")));

    runner.run("examples.install.SimpleCreateQM", "ExamplesMQeClient.ini");
    // Running the create again with the same ini must exit with 1.
    assertEquals("a queue manager is defined only once", 1, runner.exitCode);

    runner.run("examples.install.SimpleDeleteQM", "ExamplesMQeClient.ini");
    assertEquals(runner.output, 0, runner.exitCode);
    assertFalse(Files.exists(runner.path("ExampleQM/Registry/QueueManager")));
    // The delete removes the registry entry but leaves the ini in place, so the queue manager can
    // be created again.
    assertTrue(Files.exists(runner.path("ExamplesMQeClient.ini")));
  }

  @Test
  public void withoutIniFileBothToolsFail() throws Exception {
    // Both tools run with no arguments and must report the same missing-ini message at the very
    // start of their output.
    for (String tool : new String[] {"examples.install.SimpleCreateQM", "examples.install.SimpleDeleteQM"}) {
      runner.run(tool);
      assertEquals(1, runner.exitCode);
      assertTrue(runner.output, runner.output.startsWith("*** No queue manager ini file was specified"));
    }
    // A file name that does not exist gives a different message from no name at all.
    runner.run("examples.install.SimpleDeleteQM", "missing.ini");
    assertEquals(1, runner.exitCode);
    assertTrue(runner.output, runner.output.contains("'missing.ini' is not a valid queue manager configuration file"));
  }

  @Test
  public void assuredPutAndGet() throws Exception {
    createQM();
    assertRuns("..Confirm get message successful\nExample6 Finished", "examples.application.Example6");
  }

  @Test
  public void applicationExamplesRunAsPrograms() throws Exception {
    createQM();
    assertRuns("..Message retrieved contains data some data\nExample1 Finished", "examples.application.Example1");
    assertRuns("..Delete message with data some data 3\nExample2 Finished", "examples.application.Example2");
    assertRuns("..Message retrieved contains data second\n", "examples.application.Example3", "ExampleQM");
    // Example4 takes an empty first argument, followed by the ini.
    assertRuns("Example4 Finished", "examples.application.Example4", "", "ExamplesMQeClient.ini");
    assertRuns("..Listener told of a message", "examples.application.Example5");
  }

  @Test
  public void adminMessagesCreateUseAndDeleteAQueue() throws Exception {
    createQM();
    assertRuns("..Action Failed: Queue Xanadu is not empty\n..Queue deletion failed as expected!\n"
        + "..Message retrieved contains data Example1: Mary Mary quite contrary\n", "examples.administration.simple.Example1");
    // endsWith checks that the successful deletion is the last thing the example prints, after the
    // expected first failure.
    assertTrue(runner.output.endsWith("..Queue deletion Successful\nExample1 Finished\n"));
  }

  @Test
  public void adminMessagesAddAConnectionAndInquire() throws Exception {
    createQM();
    assertRuns("..Add Routes Successful", "examples.administration.simple.Example2");
    // A second run tries to add the same connection, and the test expects exit code 99.
    runner.run("examples.administration.simple.Example2");
    assertEquals("the connection exists already", 99, runner.exitCode);

    assertRuns("Example3 Finished", "examples.administration.simple.Example3", "ExampleQM", "ExamplesMQeClient.ini");
    assertTrue(runner.output, runner.output.contains("QMgr Inquire result  ascii[]\tconns\t=ServerQM1"));
    for (String queue : new String[] {"AdminQ", "AdminReplyQ", "SYSTEM.DEFAULT.LOCAL.QUEUE", "SYSTEM.DEAD.LETTER.QUEUE"})
      assertTrue(queue, runner.output.contains("Inquire result  ascii\tadmname\t=" + queue + "\r\n"));
  }

  @Test
  public void verificationTestRunsTwice() throws Exception {
    // The IVT deletes its queue manager during its own tidy-up, so a second run must succeed from
    // scratch.
    for (int i = 0; i < 2; i++) {
      assertRuns("MQeIVT Finished Successfully\nMQeIVT Tidy up - delete the queue manager", "examples.ivt.MQeIVT");
      for (int n = 1; n <= 6; n++)
        assertTrue(runner.output.contains("Example" + n + " Finished"));
    }
  }
}
