/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: a message, its body bytes read and written in order. A
 * message on a transmission queue names the queue manager and queue it is for.
 */
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.GregorianCalendar;

public class MQMessage implements Serializable {

  private static final long serialVersionUID = 1L;

  public byte[] messageId = new byte[24];
  public byte[] correlationId = new byte[24];
  public GregorianCalendar putDateTime = new GregorianCalendar();
  public String xmitQueueManager = null;
  public String xmitQueue = null;
  private byte[] data = new byte[0];
  private int position = 0;

  public MQMessage() {
  }

  /** The number of body bytes not read yet. */
  public int getDataLength() {
    return data.length - position;
  }

  public int readUnsignedByte() throws EOFException {
    if (position >= data.length)
      throw new EOFException("End of the message data");
    return data[position++] & 0xff;
  }

  /**
   * In this stub, a write always appends and leaves the read position unchanged. In the library's
   * MQMessage, writes go at its single cursor and move it.
   */
  public void write(byte[] bytes) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(data, 0, data.length);
    out.write(bytes, 0, bytes.length);
    data = out.toByteArray();
  }

  /** Two bytes per character, high byte first. */
  public void writeChars(String text) {
    byte[] bytes = new byte[text.length() * 2];
    for (int i = 0; i < text.length(); i++) {
      bytes[2 * i] = (byte) (text.charAt(i) >> 8);
      bytes[2 * i + 1] = (byte) text.charAt(i);
    }
    write(bytes);
  }

  /** A message matches when each id this one holds (not all zero) is equal. */
  boolean matches(MQMessage stored) {
    byte[] none = new byte[24];
    return (Arrays.equals(messageId, none) || Arrays.equals(messageId, stored.messageId))
        && (Arrays.equals(correlationId, none) || Arrays.equals(correlationId, stored.correlationId));
  }

  void copy(MQMessage stored) {
    messageId = stored.messageId;
    correlationId = stored.correlationId;
    putDateTime = stored.putDateTime;
    xmitQueueManager = stored.xmitQueueManager;
    xmitQueue = stored.xmitQueue;
    data = stored.data;
    position = 0;
  }
}
