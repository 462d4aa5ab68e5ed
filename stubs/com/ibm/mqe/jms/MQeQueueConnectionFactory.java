/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the JMS provider's queue connection factory. Each connection starts, in this
 * JVM, the queue manager that the ini file describes (or uses it when it runs
 * here already).
 */
package com.ibm.mqe.jms;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

public class MQeQueueConnectionFactory extends MQeConnectionFactory implements QueueConnectionFactory {

  public MQeQueueConnectionFactory() {
  }

  public QueueConnection createQueueConnection() throws JMSException {
    return new MQeQueueConnection(iniFileName);
  }

  public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
    return createQueueConnection();
  }

  public Connection createConnection() throws JMSException {
    return createQueueConnection();
  }

  public Connection createConnection(String userName, String password) throws JMSException {
    return createQueueConnection();
  }
}
