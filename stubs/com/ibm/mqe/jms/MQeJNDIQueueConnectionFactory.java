/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue connection factory that can be bound in a JNDI directory. Its
 * Reference carries the ini file name; MQeJNDIObjectFactory rebuilds it on lookup.
 */
package com.ibm.mqe.jms;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

public class MQeJNDIQueueConnectionFactory extends MQeQueueConnectionFactory implements Referenceable {

  public MQeJNDIQueueConnectionFactory() {
  }

  public Reference getReference() {
    Reference reference = new Reference(getClass().getName(), MQeJNDIObjectFactory.class.getName(), null);
    if (iniFileName != null)
      reference.add(new StringRefAddr("iniFileName", iniFileName));
    return reference;
  }
}
