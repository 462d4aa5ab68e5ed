/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a trace handler that appends each record in binary form to a file, the form
 * MQeTraceFromBinary reads back. Without a file name it writes mqeTrace.bin in
 * the working directory.
 */
package com.ibm.mqe.trace;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MQeTraceToBinaryFile extends Handler {

  private DataOutputStream out;

  /** Writes to mqeTrace.bin in the working directory. */
  public MQeTraceToBinaryFile() {
    this(null, null, null, 0, -1L);
  }

  public MQeTraceToBinaryFile(String directory, String fileName, String realFileName, int size, long filter) {
    setFilter(filter);
    File file = new File(directory, fileName == null ? "mqeTrace.bin" : fileName);
    try {
      out = new DataOutputStream(new FileOutputStream(file.getAbsoluteFile(), true));
    } catch (IOException e) {
      System.err.println("Trace file " + file + " cannot be written: " + e);
    }
  }

  synchronized void handle(Record record) {
    try {
      if (out != null) {
        record.write(out);
        out.flush();
      }
    } catch (IOException e) {
      System.err.println("Trace record not written: " + e);
    }
  }
}
