/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * reads a binary trace, as MQeTraceToBinaryFile writes it, and prints each
 * record as text.
 */
package com.ibm.mqe.trace;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class MQeTraceFromBinary {

  public static void decodeBinary(InputStream in, PrintStream out, MQeTraceRenderer renderer) throws IOException {
    DataInputStream data = new DataInputStream(in);
    for (Record record; (record = Record.read(data)) != null;)
      out.println(renderer.render(record));
    out.flush();
  }
}
