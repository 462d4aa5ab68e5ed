/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a JMS queue that can be bound in a JNDI directory. Its Reference carries the
 * queue manager and queue names; MQeJNDIObjectFactory rebuilds it on lookup.
 */
package com.ibm.mqe.jms;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

public class MQeJMSJNDIQueue extends MQeJMSQueue implements Referenceable {

  private static final long serialVersionUID = 1L;

  public MQeJMSJNDIQueue(String qmName, String queueName) {
    super(qmName, queueName);
  }

  public Reference getReference() {
    Reference reference = new Reference(getClass().getName(), MQeJNDIObjectFactory.class.getName(), null);
    if (qmName != null)
      reference.add(new StringRefAddr("qmName", qmName));
    reference.add(new StringRefAddr("queueName", queueName));
    return reference;
  }
}
