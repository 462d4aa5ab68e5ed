/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * rebuilds the provider's objects from the References they were bound as.
 */
package com.ibm.mqe.jms;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class MQeJNDIObjectFactory implements ObjectFactory {

  public MQeJNDIObjectFactory() {
  }

  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) {
    if (!(obj instanceof Reference))
      return null;
    Reference reference = (Reference) obj;
    if (reference.getClassName().equals(MQeJNDIQueueConnectionFactory.class.getName())) {
      MQeJNDIQueueConnectionFactory factory = new MQeJNDIQueueConnectionFactory();
      factory.setIniFileName(text(reference, "iniFileName"));
      return factory;
    }
    if (reference.getClassName().equals(MQeJMSJNDIQueue.class.getName()))
      return new MQeJMSJNDIQueue(text(reference, "qmName"), text(reference, "queueName"));
    return null;
  }

  private static String text(Reference reference, String type) {
    RefAddr address = reference.get(type);
    return address == null ? null : (String) address.getContent();
  }
}
