/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a JMS queue, naming a queue of a queue manager (null: the connection's own).
 */
package com.ibm.mqe.jms;

import java.io.Serializable;
import javax.jms.Queue;

public class MQeJMSQueue implements Queue, Serializable {

  private static final long serialVersionUID = 1L;

  final String qmName;
  final String queueName;

  public MQeJMSQueue(String qmName, String queueName) {
    this.qmName = qmName;
    this.queueName = queueName;
  }

  public String getQueueName() {
    return queueName;
  }

  public String toString() {
    return qmName == null ? queueName : qmName + "+" + queueName;
  }
}
