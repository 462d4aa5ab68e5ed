/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * one trace record as handlers keep it: when, on which thread, from which kind
 * of sender, its item, its group bits and its data as text. The binary trace
 * form writes and reads it.
 */
package com.ibm.mqe.trace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class Record {

  final long time;
  final String thread;
  final String sender;
  final short item;
  final long mustHave;
  final String[] data;

  Record(Object sender, short item, long mustHave, Object[] data) {
    this(System.currentTimeMillis(), Thread.currentThread().getName(),
         sender == null ? "-" : sender.getClass().getSimpleName(), item, mustHave, new String[data.length]);
    for (int i = 0; i < data.length; i++)
      this.data[i] = String.valueOf(data[i]);
  }

  private Record(long time, String thread, String sender, short item, long mustHave, String[] data) {
    this.time = time;
    this.thread = thread;
    this.sender = sender;
    this.item = item;
    this.mustHave = mustHave;
    this.data = data;
  }

  void write(DataOutputStream out) throws IOException {
    out.writeLong(time);
    out.writeUTF(thread);
    out.writeUTF(sender);
    out.writeShort(item);
    out.writeLong(mustHave);
    out.writeByte(data.length);
    for (String d : data)
      out.writeUTF(d);
  }

  /** The next record of a binary trace; null at its end. */
  static Record read(DataInputStream in) throws IOException {
    long time;
    try {
      time = in.readLong();
    } catch (java.io.EOFException e) {
      return null;
    }
    String thread = in.readUTF(), sender = in.readUTF();
    short item = in.readShort();
    long mustHave = in.readLong();
    String[] data = new String[in.readByte()];
    for (int i = 0; i < data.length; i++)
      data[i] = in.readUTF();
    return new Record(time, thread, sender, item, mustHave, data);
  }
}
