/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * turns a trace record into a line of text: time, thread, sender, item, the
 * names of its group bits, then its data.
 */
package com.ibm.mqe.trace;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MQeTraceRenderer {

  private static final String[] GROUPS = {"Error", "Warning", "Entry", "Exit", "", "", "", "", "Bridge", "", "", "",
      "", "", "", "Exception", "", "", "", "", "Api", "Information", "", "MQ"};

  public MQeTraceRenderer() {
  }

  String render(Record record) {
    StringBuilder line = new StringBuilder(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(record.time)));
    line.append(' ').append(record.thread).append(' ').append(record.sender).append(" #").append(record.item);
    for (int bit = 0; bit < 64; bit++)
      if ((record.mustHave & (1L << bit)) != 0)
        line.append(' ').append(bit >= 48 ? "User" + (bit - 47)
            : bit < GROUPS.length && GROUPS[bit].length() > 0 ? GROUPS[bit] : "Group" + bit);
    line.append(':');
    for (String d : record.data)
      line.append(' ').append(d);
    return line.toString();
  }
}
