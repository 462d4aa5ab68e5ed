/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a trace handler that passes each record on to every handler added to it.
 */
package com.ibm.mqe.trace;

import com.ibm.mqe.MQeTraceHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class MQeTraceSplitter extends Handler {

  private final CopyOnWriteArrayList<MQeTraceHandler> handlers = new CopyOnWriteArrayList<MQeTraceHandler>();

  public MQeTraceSplitter() {
  }

  public void addHandler(MQeTraceHandler handler) {
    handlers.add(handler);
  }

  public void removeHandler(MQeTraceHandler handler) {
    handlers.remove(handler);
  }

  void handle(Record record) {
    for (MQeTraceHandler handler : handlers)
      if (handler instanceof Handler)
        ((Handler) handler).offer(record);
      else
        handler.traceMessage(record.sender, record.item, record.mustHave, String.join(" ", record.data));
  }
}
