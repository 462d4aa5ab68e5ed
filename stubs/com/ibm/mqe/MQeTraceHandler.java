/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * what takes trace records, each with its sender, item number, group bits and
 * up to four pieces of data.
 */
package com.ibm.mqe;

public interface MQeTraceHandler {

  void setFilter(long filter);

  void traceMessage(Object sender, short item, long mustHave);

  void traceMessage(Object sender, short item, long mustHave, Object data1);

  void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2);

  void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2, Object data3);

  void traceMessage(Object sender, short item, long mustHave, Object data1, Object data2, Object data3,
                    Object data4);
}
