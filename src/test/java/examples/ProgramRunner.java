package examples;

import examples.administration.commandline.ConnectionCreator;
import examples.administration.commandline.IniFileCreator;
import examples.install.SimpleCreateQM;
import examples.queuemanager.MQeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a program as a user does, `java -cp "target/classes:target/lib/*" main args`, in a
 * working directory of its own that holds a copy of the shipped client ini file.
 */
public class ProgramRunner {

  public final File dir;
  public String output;
  public int exitCode;

  public ProgramRunner() throws Exception {
    dir = Files.createTempDirectory("mqe").toFile();
    // Programs that fall back to "./ExamplesMQeClient.ini" find it in this working directory.
    Files.copy(Paths.get("ExamplesMQeClient.ini"), dir.toPath().resolve("ExamplesMQeClient.ini"));
  }

  static final String CLASSPATH = new File("target/classes").getAbsolutePath() + File.pathSeparator
      + new File("target/lib").getAbsolutePath() + File.separator + "*";

  public Process start(String mainClass, String... args) throws Exception {
    List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp", CLASSPATH, mainClass));
    command.addAll(Arrays.asList(args));
    // Standard error is merged, so the kept output holds exceptions as well.
    return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
  }

  /** Runs the program to its end; its output and exit code are kept. */
  public String run(String mainClass, String... args) throws Exception {
    return output(start(mainClass, args));
  }

  /** The jshell script of the README's first block after the heading. */
  public static String readmeScript(String heading) throws Exception {
    List<String> lines = Files.readAllLines(Paths.get("README.md"));
    // The heading is found first, so the first jshell block after it is taken, not an earlier one.
    lines = lines.subList(lines.indexOf(heading), lines.size());
    lines = lines.subList(lines.indexOf("    jshell --class-path \"target/classes:target/lib/*\" -q - <<'EOF'") + 1, lines.size());
    // The README's indentation is kept; the final newline makes jshell run the last line.
    return String.join("\n", lines.subList(0, lines.indexOf("    EOF"))) + "\n";
  }

  /** Runs a script in jshell here, as the README does; its output is kept. */
  public String jshell(String script) throws Exception {
    Process process = new ProcessBuilder("jshell", "--class-path", CLASSPATH, "-q", "-").directory(dir)
        .redirectErrorStream(true).start();
    process.getOutputStream().write(script.getBytes("UTF-8"));
    // Closing standard input ends the script, so jshell exits.
    process.getOutputStream().close();
    return output(process);
  }

  private String output(Process process) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    InputStream in = process.getInputStream();
    byte[] buffer = new byte[4096];
    // Output is read to its end before waitFor, so a full pipe cannot stall the child.
    for (int n; (n = in.read(buffer)) > 0;)
      bytes.write(buffer, 0, n);
    // A program still running after 60 s is killed.
    if (!process.waitFor(60, TimeUnit.SECONDS))
      process.destroyForcibly();
    exitCode = process.exitValue();
    output = bytes.toString("UTF-8");
    return output;
  }

  public Path path(String name) {
    return dir.toPath().resolve(name);
  }

  /**
   * Writes server.ini (ServerQM, listening on a free port) and client.ini (ClientQM, with a
   * connection to ServerQM), defines both queue managers, and gives the port.
   */
  public int serverAndClient() throws Exception {
    // Port 0 lets the system pick a free port; the socket is closed so the server can bind it.
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    IniFileCreator creator = new IniFileCreator();
    creator.createServerQMIniFile(path("server.ini").toString(), "ServerQM", path("ServerQM/Registry").toString(),
        "" + port, "1", "p", "DiskFieldsAdapter", "FileRegistry", "DiskFieldsAdapter", "Tcp", new Hashtable());
    creator.createDeviceQMIniFile(path("client.ini").toString(), "ClientQM", path("ClientQM/Registry").toString(), "1",
        "p", "DiskFieldsAdapter", "FileRegistry", "DiskFieldsAdapter", new Hashtable());
    // Both queue managers are defined before the client opens its ini.
    new SimpleCreateQM().createQMgr(path("server.ini").toString(), null);
    new SimpleCreateQM().createQMgr(path("client.ini").toString(), null);
    // The client runs only to add its connection, then closes so the programs under test can start
    // ClientQM themselves.
    MQeClient client = new MQeClient(path("client.ini").toString());
    ConnectionCreator.createConnection("ServerQM", "FastNetwork://127.0.0.1:" + port, "DefaultChannel", "ClientQM",
        MQeClient.queueManager);
    client.close();
    return port;
  }

  /**
   * Copies the shipped bridge server ini (listening on a free port) and the client ini here, both
   * naming their registries in this directory, defines both queue managers and the client's
   * connection to BridgeQM, and gives the port.
   */
  public int bridgeServerAndClient() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    for (String ini : new String[] {"ExamplesAwtMQBridgeServer.ini", "ExamplesMQeClient.ini"}) {
      String text = new String(Files.readAllBytes(Paths.get(ini)), "UTF-8");
      // "./" paths are moved into this directory and the shipped port 8081 becomes the free one,
      // e.g. "Tcp::8081" becomes "Tcp::53117".
      Files.write(path(ini), text.replace("./", dir + "/").replace("Tcp::8081", "Tcp::" + port).getBytes("UTF-8"));
      new SimpleCreateQM().createQMgr(path(ini).toString(), null);
    }
    MQeClient client = new MQeClient(path("ExamplesMQeClient.ini").toString());
    ConnectionCreator.createConnection("BridgeQM", "FastNetwork://127.0.0.1:" + port, "DefaultChannel", "ExampleQM",
        MQeClient.queueManager);
    client.close();
    return port;
  }

  /** Collects the output of a program that runs until it is stopped, as it comes. */
  public static StringBuffer collect(Process p) {
    StringBuffer out = new StringBuffer();
    // Reads one byte at a time, each as a char, so await sees partial lines as soon as they are
    // written.
    Thread reader = new Thread(() -> {
      try {
        InputStream in = p.getInputStream();
        for (int c; (c = in.read()) >= 0;)
          out.append((char) c);
      } catch (java.io.IOException e) {
        // the program ended
      }
    });
    // Daemon, so a reader blocked on a running process does not keep the JVM alive.
    reader.setDaemon(true);
    reader.start();
    return out;
  }

  /** Waits up to 15 s for the output to hold the text. */
  public static void await(StringBuffer out, String text) throws InterruptedException {
    // Polls every 50 ms; StringBuffer is synchronized, so reading while the reader thread appends
    // is consistent.
    for (long end = System.currentTimeMillis() + 15000; out.indexOf(text) < 0; Thread.sleep(50))
      if (System.currentTimeMillis() > end)
        throw new AssertionError("no '" + text + "' in: " + out);
  }

  public static boolean listening(int port) {
    try {
      new Socket("127.0.0.1", port).close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Starts a server program and waits until it listens on the port. */
  public Process startServer(int port, String mainClass, String... args) throws Exception {
    Process server = start(mainClass, args);
    // Up to 100 tries of 100 ms, about 10 s; it returns even if the port never opens, so callers
    // check.
    for (int i = 0; i < 100 && !listening(port); i++)
      Thread.sleep(100);
    return server;
  }
}
