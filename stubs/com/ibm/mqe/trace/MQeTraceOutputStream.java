/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a stream that turns each line written to it into a trace record with the
 * given group bits and item.
 */
package com.ibm.mqe.trace;

import com.ibm.mqe.MQeTrace;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class MQeTraceOutputStream extends OutputStream {

  private final long mustHave;
  private final short item;
  private final ByteArrayOutputStream line = new ByteArrayOutputStream();

  public MQeTraceOutputStream(long mustHave, short item) {
    this.mustHave = mustHave;
    this.item = item;
  }

  public synchronized void write(int b) {
    if (b != '\n') {
      line.write(b);
      return;
    }
    String text = line.toString();
    line.reset();
    MQeTrace.trace(this, item, mustHave, text.endsWith("\r") ? text.substring(0, text.length() - 1) : text, "");
  }
}
