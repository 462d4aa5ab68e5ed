/*
 * Tests the AWT server window, its trace window, the example trace handlers and the trace servlet.
 * Each test gets a fresh runner and port. tearDown restores System.out and System.err, closes the
 * AWT trace and resets the library filter to -1, because tests change all three. Real mouse clicks
 * go to the X display through xdotool; menu items are driven by dispatching events to them
 * directly. File dialogs are answered from the test thread while another thread waits in the tick
 * that opened them. Output of child processes, such as the server window, jshell and Jetty, is
 * read through run, readAll and copy.
 */
package examples.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeTrace;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;

import examples.ProgramRunner;
import examples.administration.commandline.MQeAbstractCmdLineAdminTool;

import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server window, the trace window on it (under Xvfb), the trace handlers of examples.trace
 * as the README runs them, and the trace servlet in Jetty.
 */
public class TraceJobsTest {

  static final String Q = "SYSTEM.DEFAULT.LOCAL.QUEUE";
  ProgramRunner runner;
  int port;
  /**
   * The streams as they were before any test replaced them, restored in tearDown.
   */
  PrintStream stdout = System.out, stderr = System.err;

  @Before
  public void setUp() throws Exception {
    runner = new ProgramRunner();
    port = runner.serverAndClient();
  }

  @After
  public void tearDown() {
    System.setOut(stdout);
    System.setErr(stderr);
    AwtMQeTrace.close();
    MQeTrace.setFilter(-1L);
  }

  static String run(File dir, String input, String... command) throws Exception {
    // stderr is merged into stdout; input is written and closed so the child sees end of input,
    // then output is read until the stream closes before waiting up to 60 seconds.
    Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
    OutputStream in = process.getOutputStream();
    in.write(input.getBytes("UTF-8"));
    in.close();
    String output = new String(readAll(process), "UTF-8");
    process.waitFor(60, TimeUnit.SECONDS);
    return output;
  }

  static byte[] readAll(Process process) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    copy(process, bytes);
    return bytes.toByteArray();
  }

  static void copy(Process process, OutputStream out) throws IOException {
    byte[] buffer = new byte[4096];
    // read returns -1 at end of stream, which ends the loop.
    for (int n; (n = process.getInputStream().read(buffer)) > 0;)
      out.write(buffer, 0, n);
  }

  /** Clicks at a point of the window with the title, as a user does. */
  static void click(String title, int x, int y) throws Exception {
    // search --sync waits until a window with the title exists; the mouse moves to x, y within the
    // first match, "%1", and button 1 is clicked. The 700 ms pause gives the window time to react.
    run(new File("."), "", "xdotool", "search", "--sync", "--name", title, "mousemove", "--window", "%1", "" + x, "" + y,
        "click", "1");
    Thread.sleep(700);
  }

  static Frame frame(String title) throws Exception {
    // Up to 50 rounds of 100 ms for a showing frame whose title matches exactly.
    for (int i = 0; i < 50; i++) {
      for (Window window : Window.getWindows())
        if (window instanceof Frame && window.isShowing() && ((Frame) window).getTitle().equals(title))
          return (Frame) window;
      Thread.sleep(100);
    }
    throw new AssertionError("No window " + title);
  }

  /**
   * Searches the items of each top-level menu and returns the first with an exactly matching
   * label.
   */
  static MenuItem item(Frame frame, String label) {
    MenuBar bar = frame.getMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++) {
      Menu menu = bar.getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++)
        if (menu.getItem(i).getLabel().equals(label))
          return menu.getItem(i);
    }
    throw new AssertionError("No menu item " + label);
  }

  /** Ticks or unticks a checkbox item of the trace window's menus. */
  static void tick(Frame trace, String label, boolean state) {
    CheckboxMenuItem item = (CheckboxMenuItem) item(trace, label);
    // setState fires no item event, so one is dispatched for the trace window to react.
    item.setState(state);
    item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, label,
        state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  /** Ticks a file item and answers its file dialog with the file, or cancels it with null. */
  static void chooseFile(Frame trace, String label, File file) throws Exception {
    // The tick runs on its own thread because a showing FileDialog is modal and the call that
    // opened it blocks until it closes.
    Thread choose = new Thread(() -> tick(trace, label, true));
    choose.start();
    FileDialog dialog = null;
    // Polls up to five seconds for a showing FileDialog.
    for (int i = 0; i < 50 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window window : Window.getWindows())
        if (window instanceof FileDialog && window.isShowing())
          dialog = (FileDialog) window;
    }
    FileDialog chosen = dialog;
    // On the event thread the directory, with a trailing separator, and the file name are set
    // before hiding; with a null file nothing is set, so the dialog closes with no file chosen.
    EventQueue.invokeAndWait(() -> {
      if (file != null) {
        chosen.setDirectory(file.getParent() + File.separator);
        chosen.setFile(file.getName());
      }
      chosen.setVisible(false);
    });
    // Waits up to five seconds for the tick to finish.
    choose.join(5000);
  }

  static void put(MQeQueueManager qm) throws Exception {
    // Puts an empty message on the default local queue; the trace records it as a put to ServerQM.
    qm.putMessage(null, Q, new MQeMsgObject(), null, 0);
  }

  @Test
  public void serverWindowRunsTheServerUntilItIsClosed() throws Exception {
    Process window = runner.startServer(port, "examples.mqbridge.awt.AwtMQBridgeServer", "server.ini");
    // Example7 runs against the window's server, which shows the server works before the menus are
    // clicked.
    runner.run("examples.application.Example7", "ServerQM", "client.ini");
    assertTrue(runner.output, runner.output.contains("Example7 Finished"));
    // Clicking at 20,12 opens the menu; 20,33 then opens the trace window, whose presence xdotool
    // confirms, and 20,52 ends the program.
    click("MQe Server", 20, 12);
    click("MQe Server", 20, 33);
    assertTrue(run(new File("."), "", "xdotool", "search", "--sync", "--name", "MQe Trace").length() > 0);
    click("MQe Server", 20, 12);
    click("MQe Server", 20, 52);
    assertTrue("Exit ends the program", window.waitFor(10, TimeUnit.SECONDS));
    assertEquals(0, window.exitValue());
    // After exit the port no longer accepts connections.
    assertFalse("the server stopped", ProgramRunner.listening(port));

    // Without an ini file the program must still end by itself, with status 0.
    Process empty = runner.start("examples.mqbridge.awt.AwtMQBridgeServer");
    assertTrue("with no ini the program ends", empty.waitFor(20, TimeUnit.SECONDS));
    assertEquals(0, empty.exitValue());
  }

  @Test
  public void traceWindowSendsTheServersRecordsWhereItsMenusSay() throws Exception {
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // Auto-flushing capture of System.out, which the trace writes to once "Trace to stdout" is
    // ticked.
    System.setOut(new PrintStream(captured, true));
    AwtMQeServer server = new AwtMQeServer();
    server.openServer(runner.path("server.ini").toString());
    // The status field at 'C', 5 reads "Running" once the server is open.
    assertEquals("Running", server.getText('C', 5));
    MQeQueueManager qm = MQeQueueManager.getDefaultQueueManager();
    try {
      MenuItem open = item(server, "Trace");
      open.dispatchEvent(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, "Trace"));
      Frame trace = frame("MQe Trace");
      TextArea screen = (TextArea) trace.getComponent(0);

      // Records now go to the window's TextArea: the put, the get and the admin request all
      // appear.
      tick(trace, "Trace to screen", true);
      put(qm);
      qm.getMessage(null, Q, null, null, 0);
      MQeQueueManagerAdminMsg inquire = new MQeQueueManagerAdminMsg("ServerQM");
      inquire.inquireAll(null);
      MQeAbstractCmdLineAdminTool.sendWaitMessage(qm, "ServerQM", inquire);
      assertTrue(screen.getText(), screen.getText().contains("Api: Put to ServerQM/" + Q));
      assertTrue(screen.getText().contains("Api: Get from ServerQM/" + Q));
      assertTrue(screen.getText().contains("Information: Admin request MQeQueueManagerAdminMsg action 5 ServerQM"));
      // Unticking Api in the View menu filters records, so a further put leaves the text length
      // unchanged.
      tick(trace, "Api", false);
      int length = screen.getText().length();
      put(qm);
      assertEquals("the View filter stops the put", length, screen.getText().length());
      tick(trace, "Api", true);

      // While ticked, System.out lines appear as User3 records and System.err lines as User4
      // records.
      tick(trace, "Trace stdout", true);
      System.out.println("printed while captured");
      tick(trace, "Trace stdout", false);
      tick(trace, "Trace stderr", true);
      System.err.println("error while captured");
      assertTrue(screen.getText().contains("User3: printed while captured"));
      assertTrue(screen.getText().contains("User4: error while captured"));

      // With stdout, ascii and binary targets all ticked, one put reaches the captured stream and
      // both files.
      tick(trace, "Trace to stdout", true);
      File ascii = runner.path("trace.txt").toFile();
      chooseFile(trace, "Trace to ascii file.", ascii);
      File binary = runner.path("trace.bin").toFile();
      chooseFile(trace, "Trace to binary file.", binary);
      put(qm);
      assertTrue(captured.toString().contains("Put to ServerQM/" + Q));
      assertTrue(new String(Files.readAllBytes(ascii.toPath())).contains("Put to ServerQM/" + Q));
      assertTrue(binary.length() > 0);

      // Binding port 0 and closing it yields a free port for Jetty.
      ServerSocket free = new ServerSocket(0);
      free.close();
      Process jetty = runner.start("-jar", new File("target/lib/jetty-runner-9.4.57.v20241219.jar").getAbsolutePath(),
          "--port", "" + free.getLocalPort(), "--classes", new File("target/classes").getAbsolutePath(),
          new File("src/main/webapp").getAbsolutePath());
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // Jetty's output is copied on a background thread; destroying Jetty ends the stream with an
      // IOException, which ends the copy.
      new Thread(() -> {
        try {
          copy(jetty, printed);
        } catch (IOException e) {
          // Jetty was stopped
        }
      }).start();
      String url = "http://127.0.0.1:" + free.getLocalPort() + "/trace";
      // Posting the binary trace file makes the servlet print its records; an empty body makes it
      // print "Null data received", which is awaited for up to five seconds.
      assertEquals(200, post(url, Files.readAllBytes(binary.toPath())));
      assertEquals(200, post(url, new byte[0]));
      for (int i = 0; i < 50 && !printed.toString().contains("Null data received"); i++)
        Thread.sleep(100);
      jetty.destroy();
      assertTrue(printed.toString(), printed.toString().contains("Api: Put to ServerQM/" + Q));
      assertTrue(printed.toString().contains("Null data received"));

      // Close unhooks the trace handler and gives System.err back its original stream.
      item(trace, "Close").dispatchEvent(new ActionEvent(item(trace, "Close"), ActionEvent.ACTION_PERFORMED, "Close"));
      assertNull("closing unhooks the trace", MQeTrace.getHandler());
      assertSame("closing puts stderr back", stderr, System.err);
    } finally {
      // The server is closed and its window disposed even when an assertion fails.
      server.server.close();
      server.dispose();
    }
  }

  static int post(String url, byte[] body) throws Exception {
    // Retries every 100 ms while Jetty refuses connections, giving up after 102 attempts; other
    // exceptions end the call at once.
    for (int i = 0; ; i++) {
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body);
        return connection.getResponseCode();
      } catch (java.net.ConnectException e) {
        if (i > 100)
          throw e;
        Thread.sleep(100);
      }
    }
  }

  @Test
  public void aNestedSubMenuTakesTheItemsAfterIt() {
    AwtFormat format = new AwtFormat(null, AwtFrame.Menu);
    // "S" starts a submenu that takes the items after it, and a nested "S" does the same, so Open
    // holds Recent and More, and More holds Older and Oldest.
    MenuBar bar = format.menuBar(new String[][][] {{{"File"},
        {"S", "Open", "M", "Recent", "S", "More", "M", "Older", "M", "Oldest"}}});
    Menu open = (Menu) bar.getMenu(0).getItem(0);
    assertEquals(2, open.getItemCount());
    Menu more = (Menu) open.getItem(1);
    assertEquals(2, more.getItemCount());
    assertEquals("Oldest", more.getItem(1).getLabel());
    assertEquals("Oldest", format.getText(2));
  }

  @Test
  public void viewItemsSetTheFilterAndACancelledFileAddsNoHandler() throws Exception {
    AwtMQeTrace.open();
    Frame trace = frame("MQe Trace");
    // The filter value right after the trace window opens; "Trace nothing" then sets 0 and "Trace
    // all" sets -1.
    assertEquals(0xffffffffff7fffffL, MQeTrace.getFilter());
    tick(trace, "Trace nothing", true);
    assertEquals(0L, MQeTrace.getFilter());
    tick(trace, "Trace all", true);
    assertEquals(-1L, MQeTrace.getFilter());
    String[] labels = {"Errors", "Warnings", "Information", "Exceptions", "User group 1 events",
        "User group 2 events", "User group 3 events (+captured stdout)", "User group 4 events (+captured stderr)",
        "Bridge", "MQSeries", "Api", "Entry", "Exit"};
    // bits pairs each label with its filter bit by index; unticking clears just that bit from -1,
    // so Warnings gives -1 & ~2, which is -3, and ticking restores -1.
    long[] bits = {1L, 2L, 1L << 21, 1L << 15, 1L << 48, 1L << 49, 1L << 50, 1L << 51, 1L << 8, 1L << 23, 1L << 20, 4L, 8L};
    for (int i = 0; i < labels.length; i++) {
      tick(trace, labels[i], false);
      assertEquals(labels[i], -1L & ~bits[i], MQeTrace.getFilter());
      tick(trace, labels[i], true);
      assertEquals(-1L, MQeTrace.getFilter());
    }
    tick(trace, "Trace no user groups", true);
    // "Trace no user groups" clears the top 16 bits, the range holding the user group bits 48 to
    // 51.
    assertEquals(0x0000ffffffffffffL, MQeTrace.getFilter());
    tick(trace, "Trace all user groups", true);
    tick(trace, "Trace no other groups", true);
    // "Trace no other groups" clears this mask while the user groups stay set.
    assertEquals(-1L & ~0xffffff4f7ef0L, MQeTrace.getFilter());
    tick(trace, "Trace all other groups", true);
    assertEquals(-1L, MQeTrace.getFilter());

    new File("mqeTrace.bin").delete();
    // A cancelled file dialog adds no handler, so a later trace call writes no mqeTrace.bin.
    chooseFile(trace, "Trace to binary file.", null);
    MQeTrace.trace(this, (short) 0, -1L, "after", "cancel");
    assertFalse("no binary handler was added", new File("mqeTrace.bin").exists());
  }

  @Test
  public void exampleHandlersPrintAndWriteTheLibrarysTrace() throws Exception {
    // SimpleCreateQM first creates the queue manager that the README script uses.
    runner.run("examples.install.SimpleCreateQM", "ExamplesMQeClient.ini");
    List<String> lines = Files.readAllLines(Paths.get("README.md"));
    // The script is the README's indented lines between the jshell heredoc line and "    EOF",
    // with a closing newline.
    String script = String.join("\n", lines.subList(lines.indexOf("    jshell --class-path \"target/classes:target/lib/*\" -q - <<'EOF'") + 1,
        lines.indexOf("    EOF"))) + "\n";
    // The classpath joins the compiled classes with the wildcard of every jar in target/lib.
    String classpath = new File("target/classes").getAbsolutePath() + File.pathSeparator
        + new File("target/lib").getAbsolutePath() + File.separator + "*";
    String output = run(runner.dir, script, "jshell", "--class-path", classpath, "-q", "-");
    assertTrue(output, output.contains("MyTrace"));
    assertTrue(output, output.contains("Api: Put to ExampleQM/" + Q));

    // The second run swaps the handler for MQeTraceToFile, which must write exactly one
    // mqe_trace_<digits>.txt into the runner's directory.
    output = run(runner.dir, script.replace("new examples.trace.MQeTrace(\"MyTrace\");",
        "new examples.trace.MQeTraceToFile().activate(\"MyTrace\");"), "jshell", "--class-path", classpath, "-q", "-");
    assertTrue(output, output.contains("About to write trace output to mqe_trace_"));
    File[] files = runner.dir.listFiles((dir, name) -> name.matches("mqe_trace_\\d+\\.txt"));
    assertEquals(1, files.length);
    assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("Api: Get from ExampleQM/" + Q));
  }

  @Test
  public void exampleHandlerPassesEveryMatchingBitAndTheFilterStopsRecords() throws Exception {
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    examples.trace.MQeTrace handler = new examples.trace.MQeTrace("T");
    try {
      // Long.MIN_VALUE has only bit 63 set, and the handler still prints that record.
      MQeTrace.trace(this, (short) 0, Long.MIN_VALUE, "only", "bit 63");
      assertTrue(captured.toString(), captured.toString().contains("only bit 63"));
      // With the filter at 1, a record on bit 2 is not printed.
      MQeTrace.setFilter(1L);
      MQeTrace.trace(this, (short) 0, 2L, "a", "warning");
      assertFalse(captured.toString().contains("a warning"));
    } finally {
      // Closing the handler unhooks it, so the library has no handler afterwards.
      handler.close();
    }
    assertNull(MQeTrace.getHandler());
  }
}
