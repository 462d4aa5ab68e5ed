/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager. activate() opens the registry the ini names and the local
 * queues defined there; admin messages put to its AdminQ are carried out at once.
 */
package com.ibm.mqe;

import java.util.Hashtable;
import java.util.Vector;

public class MQeQueueManager extends MQe {

  private static MQeQueueManager defaultQueueManager = null;

  String name;
  Registry registry;
  final Hashtable<String, LocalQueue> queues = new Hashtable<String, LocalQueue>();
  private final Vector<Object[]> listeners = new Vector<Object[]>();

  public MQeQueueManager() {
  }

  public static MQeQueueManager getDefaultQueueManager() {
    return defaultQueueManager;
  }

  public void activate(MQeFields config) throws Exception {
    name = config.getFields("QueueManager").getAscii("Name");
    registry = new Registry(config);
    MQeFields definition = registry.read("QueueManager");
    if (definition == null || !name.equals(definition.getAscii("admname")))
      throw new MQeException(113, "Queue manager " + name + " is not defined in the registry " + registry);
    for (MQeFields queue : registry.list("Queue+" + name + "+"))
      queues.put(queue.getAscii("admname"), new LocalQueue(name, queue));
    defaultQueueManager = this;
  }

  public String getName() {
    return name;
  }

  public void close() {
    queues.clear();
    listeners.clear();
    if (defaultQueueManager == this)
      defaultQueueManager = null;
  }

  LocalQueue queue(String qMgrName, String queueName) throws MQeException {
    LocalQueue queue = qMgrName == null || qMgrName.equals(name) ? queues.get(queueName) : null;
    if (queue == null)
      throw new MQeException("Queue " + qMgrName + "/" + queueName + " cannot be found");
    return queue;
  }

  public void putMessage(String qMgrName, String queueName, MQeMsgObject msg, MQeAttribute attribute,
                         long confirmId) throws Exception {
    if (!msg.contains("\u00b2"))
      msg.putAscii("\u00b2", name);
    LocalQueue queue = queue(qMgrName, queueName);
    queue.put(msg, confirmId);
    if (confirmId == 0)
      arrived(queue, msg);
  }

  public void confirmPutMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    LocalQueue queue = queue(qMgrName, queueName);
    MQeMsgObject msg = queue.confirmPut(msgUIDFields);
    if (msg == null)
      throw new MQeException(6, "No put waits for confirmation on " + queueName);
    arrived(queue, msg);
  }

  public MQeMsgObject getMessage(String qMgrName, String queueName, MQeFields filter, MQeAttribute attribute,
                                 long confirmId) throws Exception {
    MQeMsgObject msg = queue(qMgrName, queueName).get(filter, confirmId);
    if (msg == null)
      throw new MQeException(121, "No matching message on " + queueName);
    return msg;
  }

  public void confirmGetMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    if (!queue(qMgrName, queueName).confirmGet(msgUIDFields))
      throw new MQeException(6, "No get waits for confirmation on " + queueName);
  }

  public void undo(String qMgrName, String queueName, long confirmId) throws Exception {
    queue(qMgrName, queueName).undo(confirmId);
  }

  public MQeEnumeration browseMessages(String qMgrName, String queueName, MQeFields filter,
                                       MQeAttribute attribute, boolean lock) throws Exception {
    return new MQeEnumeration(queue(qMgrName, queueName).browse(filter));
  }

  public void deleteMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    if (!queue(qMgrName, queueName).delete(msgUIDFields))
      throw new MQeException(121, "No such message on " + queueName);
  }

  /** The first matching message, removed from the queue; null when none comes within timeout ms. */
  public MQeMsgObject waitForMessage(String qMgrName, String queueName, MQeFields filter,
                                     MQeAttribute attribute, long confirmId, long timeout) throws Exception {
    return queue(qMgrName, queueName).waitFor(filter, confirmId, timeout);
  }

  public void addMessageListener(MQeMessageListenerInterface listener, String queueName, MQeFields filter)
      throws Exception {
    queue(name, queueName);
    listeners.add(new Object[] {listener, queueName, filter});
  }

  public void removeMessageListener(MQeMessageListenerInterface listener, String queueName, MQeFields filter) {
    for (Object[] entry : new Vector<Object[]>(listeners))
      if (entry[0] == listener && entry[1].equals(queueName))
        listeners.remove(entry);
  }

  /** Tells the listeners of a message that became visible; an admin request is carried out. */
  private void arrived(LocalQueue queue, MQeMsgObject msg) throws Exception {
    for (Object[] entry : new Vector<Object[]>(listeners))
      if (entry[1].equals(queue.name) && msg.matches((MQeFields) entry[2]))
        ((MQeMessageListenerInterface) entry[0]).messageArrived(new MQeMessageEvent(msg.getMsgUIDFields()));
    if (queue.name.equals("AdminQ") && msg instanceof MQeAdminMsg) {
      MQeMsgObject request = queue.get(msg.getMsgUIDFields(), 0);
      if (request != null)
        AdminService.serve(this, (MQeAdminMsg) request);
    }
  }
}
