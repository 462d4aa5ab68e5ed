/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a JMS sender; each send puts the message, as it is at that moment, to its queue.
 */
package com.ibm.mqe.jms;

import com.ibm.mqe.MQe;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

public class MQeQueueSender implements QueueSender {

  private final MQeQueueSession session;
  private final MQeJMSQueue queue;
  private int deliveryMode = DeliveryMode.PERSISTENT;
  private int priority = Message.DEFAULT_PRIORITY;
  private long timeToLive = Message.DEFAULT_TIME_TO_LIVE;
  private boolean disableMessageID = false;
  private boolean disableMessageTimestamp = false;

  MQeQueueSender(MQeQueueSession session, MQeJMSQueue queue) {
    this.session = session;
    this.queue = queue;
  }

  public void send(Message message) throws JMSException {
    send(queue, message, deliveryMode, priority, timeToLive);
  }

  public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
    send(queue, message, deliveryMode, priority, timeToLive);
  }

  public void send(Queue queue, Message message) throws JMSException {
    send(queue, message, deliveryMode, priority, timeToLive);
  }

  public void send(Destination destination, Message message) throws JMSException {
    send((Queue) destination, message, deliveryMode, priority, timeToLive);
  }

  public void send(Destination destination, Message message, int deliveryMode, int priority, long timeToLive)
      throws JMSException {
    send((Queue) destination, message, deliveryMode, priority, timeToLive);
  }

  /**
   * Sends to the queue given even when this sender was made for a queue, where JMS 1.1 throws
   * UnsupportedOperationException for a producer created with a destination.
   */
  public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive)
      throws JMSException {
    long now = System.currentTimeMillis();
    message.setJMSDestination(queue);
    message.setJMSDeliveryMode(deliveryMode);
    message.setJMSPriority(priority);
    message.setJMSExpiration(timeToLive == 0 ? 0 : now + timeToLive);
    message.setJMSTimestamp(now);
    message.setJMSMessageID("ID:" + Long.toHexString(MQe.uniqueValue()));
    session.connection.put((MQeJMSQueue) queue, (MQeMessage) message);
  }

  public Queue getQueue() {
    return queue;
  }

  public Destination getDestination() {
    return queue;
  }

  public void setDeliveryMode(int deliveryMode) {
    this.deliveryMode = deliveryMode;
  }

  public int getDeliveryMode() {
    return deliveryMode;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

  public void setTimeToLive(long timeToLive) {
    this.timeToLive = timeToLive;
  }

  public long getTimeToLive() {
    return timeToLive;
  }

  public void setDisableMessageID(boolean value) {
    disableMessageID = value;
  }

  public boolean getDisableMessageID() {
    return disableMessageID;
  }

  public void setDisableMessageTimestamp(boolean value) {
    disableMessageTimestamp = value;
  }

  public boolean getDisableMessageTimestamp() {
    return disableMessageTimestamp;
  }

  public void close() {
  }
}
