package examples.midp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A program of the project run in a process of its own, as `java -cp
 * target/classes:target/lib/*:target/test-classes <args>`, whose console a test types into and
 * reads as it goes.
 */
public class Console {

  public final StringBuffer output = new StringBuffer();
  public final Process process;
  private int mark = 0;

  public Console(File dir, String... args) throws IOException {
    // The process runs in another directory, so the class path is made of absolute paths. The "*"
    // wildcard is left for java to expand.
    List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp", new File("target/classes").getAbsolutePath()
        + File.pathSeparator + new File("target/lib").getAbsolutePath() + File.separator + "*" + File.pathSeparator
        + new File("target/test-classes").getAbsolutePath()));
    command.addAll(Arrays.asList(args));
    // Standard error is merged so that exceptions show in output.
    process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
    // The output is drained continuously on its own thread while the test reads it, which is why
    // output is a StringBuffer.
    Thread reader = new Thread(() -> {
      try {
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;)
          output.append(new String(buffer, 0, n, "UTF-8"));
      } catch (IOException e) {
        // the process ended
      }
    });
    // As a daemon, the reader never keeps the JVM alive.
    reader.setDaemon(true);
    reader.start();
  }

  public void send(String line) throws IOException {
    OutputStream in = process.getOutputStream();
    in.write((line + "\n").getBytes("UTF-8"));
    in.flush();
  }

  /** Waits up to 30 s for the text to appear after what the last await found, and gives what came before it. */
  public String await(String text) throws InterruptedException {
    // 300 tries of 100 ms give the 30 s limit.
    for (int i = 0; i < 300 && output.indexOf(text, mark) < 0; i++)
      Thread.sleep(100);
    int at = output.indexOf(text, mark);
    assertTrue("no \"" + text + "\" in:\n" + output.substring(mark), at >= 0);
    String before = output.substring(mark, at);
    // mark moves past the match, so a later await for the same text needs a new occurrence.
    mark = at + text.length();
    return before;
  }

  /** Ends the process and waits for its end. */
  public void stop() throws InterruptedException {
    process.destroy();
    process.waitFor();
  }
}
