/*
 * Runs the README's in-memory MQeAdmin script in jshell on a free port, then defines the server
 * queue manager once more. The second definition proves the script deleted what it defined and
 * wrote nothing to the runner's directory.
 */
package examples.osgi.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import examples.ProgramRunner;

import java.net.ServerSocket;

import org.junit.Test;

/** MQeAdmin in both roles, as the README's example runs it in jshell. */
public class MQeAdminJobsTest {

  @Test
  public void serverAndClientInMemoryPassAMessageAndLeaveNothingBehind() throws Exception {
    ProgramRunner runner = new ProgramRunner();
    // Binding to port 0 yields a free port; it is closed at once so the script can bind it.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    String output = runner.jshell(ProgramRunner.readmeScript("## MQeAdmin: queue managers in memory")
        .replace("\"8085\"", "\"" + socket.getLocalPort() + "\"")
        + "new MQeAdmin(\"MQeServer\", \"ServerReg\").defineQM();\nSystem.out.println(\"defined again\");\n");
    assertTrue(output, output.contains("listener started\n"));
    assertTrue(output, output.contains("connection created\n"));
    assertTrue(output, output.contains("got on the server: hello MQeServer\n"));
    assertTrue(output, output.contains("connection deleted\n"));
    assertTrue(output, output.contains("listener deleted\nStopping QM\nDeleting QM\n"));
    // The text "Reg probably already exists" would mean that the second definition found old
    // registry entries.
    assertFalse("the deleted definitions are gone", output.contains("Reg probably already exists"));
    assertTrue(output, output.endsWith("defined again\n"));
    // The runner directory still holds a single entry, so neither queue manager wrote a store or a
    // registry there.
    assertEquals("nothing is written to disk", 1, runner.dir.list().length);
  }
}
