/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the library's trace point. A record goes to the one handler set, and only when
 * one of its group bits (mustHave) is in the filter.
 */
package com.ibm.mqe;

public class MQeTrace {

  /** The group bits of the queue manager's own records. */
  static final long ERROR = 1L, API = 1L << 20, INFORMATION = 1L << 21;

  private static MQeTraceHandler handler = null;
  private static long filter = -1L;

  public MQeTrace() {
  }

  public static void setHandler(MQeTraceHandler traceHandler) {
    handler = traceHandler;
  }

  public static MQeTraceHandler getHandler() {
    return handler;
  }

  public static void setFilter(long groups) {
    filter = groups;
  }

  public static long getFilter() {
    return filter;
  }

  public static void trace(Object sender, short item, long mustHave, Object data1, Object data2) {
    MQeTraceHandler h = handler;
    if (h != null && (mustHave & filter) != 0)
      h.traceMessage(sender, item, mustHave, data1, data2);
  }
}
