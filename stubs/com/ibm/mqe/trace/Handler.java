/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the part every trace handler shares. A record whose group bits are not in the
 * handler's own filter (all, at first) is dropped; the rest are handled as a
 * Record.
 */
package com.ibm.mqe.trace;

import com.ibm.mqe.MQeTraceHandler;

abstract class Handler implements MQeTraceHandler {

  private long filter = -1L;

  public void setFilter(long filter) {
    this.filter = filter;
  }

  abstract void handle(Record record);

  void offer(Record record) {
    if ((record.mustHave & filter) != 0)
      handle(record);
  }

  private void take(Object sender, short item, long mustHave, Object... data) {
    offer(new Record(sender, item, mustHave, data));
  }

  public void traceMessage(Object sender, short item, long mustHave) {
    take(sender, item, mustHave);
  }

  public void traceMessage(Object sender, short item, long mustHave, Object data1) {
    take(sender, item, mustHave, data1);
  }

  public void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2) {
    take(sender, item, mustHave, data1, data2);
  }

  public void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2, Object data3) {
    take(sender, item, mustHave, data1, data2, data3);
  }

  public void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2, Object data3,
                           Object data4) {
    take(sender, item, mustHave, data1, data2, data3, data4);
  }
}
