/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a trace handler that prints each record as a line of text.
 */
package com.ibm.mqe.trace;

import java.io.PrintStream;

public class MQeTraceToReadable extends Handler {

  private PrintStream out;
  private final MQeTraceRenderer renderer;

  public MQeTraceToReadable() {
    this(System.out, new MQeTraceRenderer());
  }

  public MQeTraceToReadable(PrintStream out, MQeTraceRenderer renderer) {
    this.out = out;
    this.renderer = renderer;
  }

  public void setOutputStream(PrintStream out) {
    this.out = out;
  }

  synchronized void handle(Record record) {
    out.println(renderer.render(record));
    out.flush();
  }
}
