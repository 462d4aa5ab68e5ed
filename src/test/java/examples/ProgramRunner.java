package examples;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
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
    Files.copy(Paths.get("ExamplesMQeClient.ini"), dir.toPath().resolve("ExamplesMQeClient.ini"));
  }

  public Process start(String mainClass, String... args) throws Exception {
    List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp",
        new File("target/classes").getAbsolutePath() + File.pathSeparator
        + new File("target/lib").getAbsolutePath() + File.separator + "*", mainClass));
    command.addAll(Arrays.asList(args));
    return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
  }

  /** Runs the program to its end; its output and exit code are kept. */
  public String run(String mainClass, String... args) throws Exception {
    Process process = start(mainClass, args);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    InputStream in = process.getInputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0;)
      bytes.write(buffer, 0, n);
    if (!process.waitFor(60, TimeUnit.SECONDS))
      process.destroyForcibly();
    exitCode = process.exitValue();
    output = bytes.toString("UTF-8");
    return output;
  }

  public Path path(String name) {
    return dir.toPath().resolve(name);
  }
}
