/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: an open queue. Each message is a file in the queue's
 * directory, named so that the oldest sorts first; a get takes a message by
 * deleting its file, so only one reader gets it.
 */
package com.ibm.mq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Random;

public class MQQueue {

  private static final Random ids = new Random();
  private static int sequence = 0;

  private final File dir;
  private final String xmitQueueManager, xmitQueue;

  MQQueue(MQQueueManager qMgr, String queueName, String xmitQueueManager, String xmitQueue) throws MQException {
    dir = new File(qMgr.dir, queueName);
    this.xmitQueueManager = xmitQueueManager;
    this.xmitQueue = xmitQueue;
    // A queue that does not exist is made here, where the real library fails the open.
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new MQException(2085, "Queue " + queueName + " is not available");
  }

  /** Each put and get opens and closes its own file, so a close has nothing left to release. */
  public void close() throws MQException {
  }

  public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
    if ((options.options & MQC.MQPMO_NEW_MSG_ID) != 0)
      ids.nextBytes(message.messageId);
    if ((options.options & MQC.MQPMO_NEW_CORREL_ID) != 0)
      ids.nextBytes(message.correlationId);
    if ((options.options & MQC.MQPMO_SET_ALL_CONTEXT) == 0)
      message.putDateTime = new GregorianCalendar();
    if (xmitQueueManager != null) {
      message.xmitQueueManager = xmitQueueManager;
      message.xmitQueue = xmitQueue;
    }
    String name;
    synchronized (MQQueue.class) {
      name = String.format("%015d-%06d-%s", System.currentTimeMillis(), sequence++, Long.toHexString(ids.nextLong()));
    }
    File temp = new File(dir, name + ".tmp");
    try {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
      try {
        out.writeObject(message);
      } finally {
        out.close();
      }
      if (!temp.renameTo(new File(dir, name + ".msg")))
        throw new IOException("cannot store " + temp);
    } catch (IOException e) {
      throw new MQException(2102, "Put to " + dir + " failed: " + e.getMessage());
    }
  }

  /** The oldest message whose ids match those the given message holds; MQGMO_WAIT waits up to waitInterval ms. */
  public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
    // A waitInterval of -1, unlimited in the real library, gives a single scan and no wait here.
    long end = System.currentTimeMillis() + ((options.options & MQC.MQGMO_WAIT) != 0 ? options.waitInterval : 0);
    do {
      String[] names = dir.list();
      Arrays.sort(names);
      for (String name : names) {
        File file = new File(dir, name);
        MQMessage stored;
        if (!name.endsWith(".msg") || (stored = read(file)) == null || !message.matches(stored) || !file.delete())
          continue;
        message.copy(stored);
        return;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        break;
      }
    } while (System.currentTimeMillis() < end);
    throw new MQException(MQException.MQRC_NO_MSG_AVAILABLE, "No message available on " + dir);
  }

  private static MQMessage read(File file) {
    try {
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
      try {
        return (MQMessage) in.readObject();
      } finally {
        in.close();
      }
    } catch (Exception e) {
      return null; // taken by another reader meanwhile
    }
  }
}
