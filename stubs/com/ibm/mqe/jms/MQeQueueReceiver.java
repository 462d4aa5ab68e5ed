/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a JMS receiver. Its selector takes the form name='value', and it gets only
 * the messages whose property of that name has that value. With a listener set,
 * a thread of its own hands each message on while the connection is started.
 */
package com.ibm.mqe.jms;

import com.ibm.mqe.MQeFields;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

public class MQeQueueReceiver implements QueueReceiver, Runnable {

  private static final Pattern SELECTOR = Pattern.compile("\\s*([A-Za-z_$][\\w$]*)\\s*=\\s*'([^']*)'\\s*");

  private final MQeQueueSession session;
  private final MQeJMSQueue queue;
  private final String selector;
  private final MQeFields filter = new MQeFields();
  private volatile MessageListener listener = null;
  private volatile boolean closed = false;
  private Thread delivery = null;

  MQeQueueReceiver(MQeQueueSession session, MQeJMSQueue queue, String selector) throws JMSException {
    this.session = session;
    this.queue = queue;
    this.selector = selector;
    if (selector != null && selector.trim().length() > 0) {
      Matcher m = SELECTOR.matcher(selector);
      if (!m.matches())
        throw new InvalidSelectorException("Only selectors of the form name='value' are supported: " + selector);
      filter.putUnicode(m.group(1), m.group(2));
    }
  }

  /**
   * Takes messages even while the connection is stopped; in JMS a stopped connection delivers
   * nothing, so receive waits until start or the timeout.
   */
  public Message receive(long timeout) throws JMSException {
    return session.connection.get(queue, filter, timeout);
  }

  public Message receive() throws JMSException {
    Message message = null;
    while (message == null && !closed)
      message = receive(1000);
    return message;
  }

  public Message receiveNoWait() throws JMSException {
    return receive(0);
  }

  public synchronized void setMessageListener(MessageListener listener) {
    this.listener = listener;
    if (delivery == null) {
      delivery = new Thread(this, "JMS delivery from " + queue);
      delivery.setDaemon(true);
      delivery.start();
    }
  }

  public void run() {
    try {
      while (!closed) {
        MessageListener l = listener;
        Message message = null;
        if (session.connection.started && l != null)
          message = receive(200);
        else
          Thread.sleep(50);
        if (message != null)
          synchronized (session) {
            l.onMessage(message);
          }
      }
    } catch (Exception e) {
      if (!closed)
        System.err.println("Delivery from " + queue + " stopped: " + e);
    }
  }

  public MessageListener getMessageListener() {
    return listener;
  }

  public String getMessageSelector() {
    return selector;
  }

  public Queue getQueue() {
    return queue;
  }

  public void close() {
    closed = true;
    Thread t = delivery;
    if (t != null && t != Thread.currentThread())
      try {
        t.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
  }
}
