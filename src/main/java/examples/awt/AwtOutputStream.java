package examples.awt;

import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * An output stream that appends what is written to it to a text area, a line at a time.
 */
public class AwtOutputStream extends OutputStream
  {
  public static short version[] = {2,0,0,6};

  protected TextArea textArea;
  protected ByteArrayOutputStream line = new ByteArrayOutputStream();

  /**
   * Creates the stream on the text area it writes into.
   */
  public AwtOutputStream(TextArea textArea)
    {
    this.textArea = textArea;
    }

  /**
   * Keeps the byte, and appends the line to the text area when it ends.
   */
  public synchronized void write(int b)
    {
    // Bytes wait here until a newline. A line without one shows only on an explicit flush.
    line.write(b);
    if (b == '\n')
      flush();
    }

  /**
   * Appends what is kept to the text area.
   */
  public synchronized void flush()
    {
    // The kept bytes are decoded together with the platform default charset, then cleared.
    textArea.append(line.toString());
    line.reset();
    }
  }
