/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a JMS connection to the queue manager that an ini file describes. The ini
 * holds a [Section] line per section and a "(type)name=value" line per field.
 * The queue manager is started here unless it runs in this JVM already, and is
 * closed with the connection when the connection started it. Its work is traced
 * under group bit 16.
 */
package com.ibm.mqe.jms;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeTrace;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;

public class MQeQueueConnection implements QueueConnection {

  static final long TRACE = 1L << 16;

  final MQeQueueManager queueManager;
  private final boolean ownQueueManager;
  private final Vector<MQeQueueSession> sessions = new Vector<MQeQueueSession>();
  volatile boolean started = false;
  volatile boolean closed = false;
  private String clientID = null;
  private ExceptionListener exceptionListener = null;

  MQeQueueConnection(String iniFileName) throws JMSException {
    if (iniFileName == null)
      throw new JMSException("No ini file names the queue manager");
    try {
      MQeFields config = readIni(iniFileName);
      String name = config.getFields("QueueManager").getAscii("Name");
      MQeQueueManager running = MQeQueueManager.getDefaultQueueManager();
      ownQueueManager = running == null || !name.equals(running.getName());
      if (ownQueueManager) {
        running = new MQeQueueManager();
        running.activate(config);
      }
      queueManager = running;
    } catch (Exception e) {
      throw error("Cannot start the queue manager of " + iniFileName, e);
    }
    MQeTrace.trace(this, (short) 1, TRACE, "JMS connection to", queueManager.getName());
  }

  private static MQeFields readIni(String fileName) throws Exception {
    MQeFields config = new MQeFields();
    MQeFields section = null;
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        line = line.trim();
        if (line.startsWith("["))
          config.putFields(line.substring(1, line.indexOf(']')), section = new MQeFields());
        else if (line.length() > 0 && section != null)
          section.restoreFromString("(#0)#1=#2", line);
      }
    } finally {
      in.close();
    }
    if (config.contains("Alias"))
      for (Enumeration names = config.getFields("Alias").fields(); names.hasMoreElements(); ) {
        String alias = (String) names.nextElement();
        MQe.alias(alias, config.getFields("Alias").getAscii(alias));
      }
    return config;
  }

  static JMSException error(String text, Exception cause) {
    JMSException e = new JMSException(text + ": " + cause);
    e.setLinkedException(cause);
    return e;
  }

  void put(MQeJMSQueue queue, MQeMessage message) throws JMSException {
    try {
      MQeMsgObject msg = message.toMsgObject();
      queueManager.putMessage(queue.qmName, queue.queueName, msg, null, 0);
      MQeTrace.trace(this, (short) 3, TRACE, "JMS send to " + queue, message.getJMSMessageID());
    } catch (Exception e) {
      throw error("Cannot send to " + queue, e);
    }
  }

  /** The first message that matches the filter, removed from the queue; null when none comes within timeout ms. */
  MQeMessage get(MQeJMSQueue queue, MQeFields filter, long timeout) throws JMSException {
    try {
      MQeMsgObject msg = queueManager.waitForMessage(queue.qmName, queue.queueName, filter, null, 0, timeout);
      if (msg == null)
        return null;
      MQeMessage message = MQeMessage.fromMsgObject(msg);
      MQeTrace.trace(this, (short) 4, TRACE, "JMS receive from " + queue, message.getJMSMessageID());
      return message;
    } catch (Exception e) {
      throw error("Cannot receive from " + queue, e);
    }
  }

  public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException {
    if (transacted)
      throw new JMSException("Transacted sessions are not supported");
    MQeQueueSession session = new MQeQueueSession(this, acknowledgeMode);
    sessions.add(session);
    return session;
  }

  public Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
    return createQueueSession(transacted, acknowledgeMode);
  }

  public void start() {
    started = true;
    MQeTrace.trace(this, (short) 2, TRACE, "JMS connection started", queueManager.getName());
  }

  /**
   * Only clears the flag that the delivery threads poll, so a listener call already running is not
   * waited for, whereas JMS stop returns only after running listeners finish.
   */
  public void stop() {
    started = false;
  }

  public void close() throws JMSException {
    if (closed)
      return;
    closed = true;
    started = false;
    for (MQeQueueSession session : new Vector<MQeQueueSession>(sessions))
      session.close();
    if (ownQueueManager)
      queueManager.close();
    MQeTrace.trace(this, (short) 5, TRACE, "JMS connection closed", queueManager.getName());
  }

  public ConnectionMetaData getMetaData() {
    return new ConnectionMetaData() {
      public String getJMSVersion() {
        return "1.1";
      }

      public int getJMSMajorVersion() {
        return 1;
      }

      public int getJMSMinorVersion() {
        return 1;
      }

      public String getJMSProviderName() {
        return "com.ibm.mqe.jms stand-in";
      }

      public String getProviderVersion() {
        return "1.0";
      }

      public int getProviderMajorVersion() {
        return 1;
      }

      public int getProviderMinorVersion() {
        return 0;
      }

      public Enumeration getJMSXPropertyNames() {
        return new Vector<String>().elements();
      }
    };
  }

  public String getClientID() {
    return clientID;
  }

  /**
   * Stored at any time, where JMS throws IllegalStateException when the id is set after the
   * connection has been used or was already configured.
   */
  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public ExceptionListener getExceptionListener() {
    return exceptionListener;
  }

  /**
   * The listener is kept but never called here, while a JMS provider reports serious connection
   * problems to it.
   */
  public void setExceptionListener(ExceptionListener listener) {
    exceptionListener = listener;
  }

  public ConnectionConsumer createConnectionConsumer(Queue queue, String selector, ServerSessionPool pool,
                                                     int maxMessages) throws JMSException {
    throw new JMSException("Connection consumers are not supported");
  }

  public ConnectionConsumer createConnectionConsumer(Destination destination, String selector,
                                                     ServerSessionPool pool, int maxMessages) throws JMSException {
    throw new JMSException("Connection consumers are not supported");
  }

  public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String name, String selector,
                                                            ServerSessionPool pool, int maxMessages)
      throws JMSException {
    throw new JMSException("Topics are not supported");
  }
}
