/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager. activate() opens the registry the ini names, the local queues
 * and the communications listeners defined there, the home-server queues'
 * polling, and a listener when the configuration has a Listener section. Admin messages put to its AdminQ are
 * carried out at once. A call naming another queue manager goes over the
 * connection defined for that name (see Transport); a put for a queue manager
 * without one is kept on a store-and-forward queue that names it; one for an
 * asynchronous remote queue ("qasync") waits on this queue manager until
 * triggerTransmission sends it. The rule its definition names ("rules") is
 * activated at its start and told of its close. Its start and close, puts, gets
 * and admin requests are traced (see MQeTrace).
 */
package com.ibm.mqe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class MQeQueueManager extends MQe {

  private static MQeQueueManager defaultQueueManager = null;
  private static final String REMOTE_CALLS = " putMessage getMessage waitForMessage browseMessages deleteMessage"
      + " confirmPutMessage confirmGetMessage undo ";

  String name;
  Registry registry;
  final Hashtable<String, LocalQueue> queues = new Hashtable<String, LocalQueue>();
  final Hashtable<String, Listener> comms = new Hashtable<String, Listener>();
  final Hashtable<String, TimerTask> homeServers = new Hashtable<String, TimerTask>();
  private final Vector<Object[]> listeners = new Vector<Object[]>();
  private Timer timer;
  Bridges bridges = null;
  private MQeQueueManagerRule rule = null;
  private boolean active = false;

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
    if (config.contains("Listener")) {
      int maxChannels = config.contains("ChannelManager") ? config.getFields("ChannelManager").getInt("MaxChannels") : 0;
      String listen = config.getFields("Listener").getAscii("Listen");
      comms.put("", new Listener(this, listen, Transport.address(listen).getPort(), maxChannels));
    }
    timer = new Timer(name + " home-server queues", true);
    for (MQeFields queue : registry.list("Queue+"))
      open(queue);
    for (MQeFields listener : registry.list("Listener+"))
      comms.put(listener.getAscii("admname"), new Listener(this, listener.getAscii("admname"), listener.getInt("port"),
          listener.getInt("maxChannels")));
    if (config.contains("MQBridge"))
      bridges = new Bridges(this, config.getFields("MQBridge"));
    active = true;
    rules(definition);
    defaultQueueManager = this;
    MQeTrace.trace(this, (short) 1, MQeTrace.INFORMATION, "Queue manager started", name);
  }

  public String getName() {
    return name;
  }

  public boolean isQueueManagerActive() {
    return active;
  }

  /** Activates the rule the definition names, in place of the one before. */
  void rules(MQeFields definition) throws Exception {
    if (rule != null)
      rule.queueManagerClose();
    String rules = (String) definition.value("rules");
    rule = rules == null || rules.length() == 0 ? null : (MQeQueueManagerRule) loadObject(rules);
    if (rule != null)
      rule.activate(this);
  }

  public void close() {
    active = false;
    try {
      if (rule != null)
        rule.queueManagerClose();
    } catch (Exception e) {
      System.err.println("Queue manager rule failed at close: " + e);
    }
    if (bridges != null)
      bridges.close();
    for (Listener listener : comms.values())
      listener.close();
    comms.clear();
    if (timer != null)
      timer.cancel();
    queues.clear();
    listeners.clear();
    if (defaultQueueManager == this)
      defaultQueueManager = null;
    MQeTrace.trace(this, (short) 2, MQeTrace.INFORMATION, "Queue manager closed", name);
  }

  /** The stand-in carries out each request as it comes, so nothing is left to finish before closing. */
  public void closeQuiesce(long waitMillis) {
    close();
  }

  /**
   * The key of the queue's messages in queues: a bridge queue's holds those waiting for the bridge,
   * an asynchronous remote queue's those waiting for transmission.
   */
  private String queueKey(MQeFields queue) throws MQeException {
    String queueName = queue.getAscii("admname"), owner = queue.getAscii("qqmn");
    return owner.equals(name) ? queueName
        : "MQeMQBridgeQueueAdminMsg".equals(queue.value("admtype")) || Boolean.TRUE.equals(queue.value("qasync"))
        ? owner + "+" + queueName : null;
  }

  /** Sends what the asynchronous remote queues hold; what cannot be sent waits for the next trigger. */
  public void triggerTransmission() throws Exception {
    for (MQeFields queue : registry.list("Queue+"))
      if (Boolean.TRUE.equals(queue.value("qasync")) && queues.containsKey(queueKey(queue))) {
        String owner = queue.getAscii("qqmn"), queueName = queue.getAscii("admname");
        LocalQueue waiting = queues.get(queueKey(queue));
        long lock = uniqueValue();
        for (MQeMsgObject msg; (msg = waiting.get(null, lock)) != null; waiting.confirmGet(msg.getMsgUIDFields()))
          try {
            remote("putMessage", owner, queueName, msg, null, 0L);
          } catch (Exception e) {
            waiting.undo(lock);
            break;
          }
      }
  }

  /**
   * Makes a queue definition work: a queue of this one or a bridge queue holds messages, a
   * home-server queue polls.
   */
  void open(final MQeFields queue) throws Exception {
    final String queueName = queue.getAscii("admname"), owner = queue.getAscii("qqmn");
    if (queueKey(queue) != null)
      queues.put(queueKey(queue), new LocalQueue(owner, queue));
    if ("MQeHomeServerQueueAdminMsg".equals(queue.value("admtype")) && queue.contains("qti")
        && queue.getLong("qti") > 0) {
      TimerTask poll = new TimerTask() {
        public void run() {
          pull(owner, queueName);
        }
      };
      homeServers.put(owner + "+" + queueName, poll);
      timer.schedule(poll, queue.getLong("qti"), queue.getLong("qti"));
    }
  }

  /** Undoes open, when the definition is deleted (destroy: with its messages) or updated. */
  void shut(MQeFields queue, boolean destroy) throws Exception {
    String queueName = queue.getAscii("admname"), owner = queue.getAscii("qqmn"), key = queueKey(queue);
    if (key != null && queues.containsKey(key) && destroy)
      queues.remove(key).destroy();
    TimerTask poll = homeServers.remove(owner + "+" + queueName);
    if (poll != null)
      poll.cancel();
  }

  /** Takes every message that the home server's queue holds for this queue manager. */
  private void pull(String server, String queueName) {
    MQeFields forMe = new MQeFields();
    forMe.putAscii("safqm", name);
    MQeMsgObject envelope = null;
    try {
      while ((envelope = waitForMessage(server, queueName, forMe, null, 0, 0)) != null)
        putMessage(name, envelope.getAscii("safq"), (MQeMsgObject) envelope.getFields("safmsg"), null, 0);
    } catch (Exception e) {
      // Without a message in hand the home server is only out of reach: the next poll tries again.
      if (envelope != null)
        System.err.println("Home-server queue " + queueName + " could not deliver a message: " + e);
    }
  }

  private boolean isLocal(String qMgrName) {
    return qMgrName == null || qMgrName.equals(name);
  }

  LocalQueue queue(String queueName) throws Exception {
    LocalQueue queue = queues.get(queueName);
    if (queue == null)
      for (MQeFields definition : registry.list("Queue+" + name + "+"))
        if (definition.contains("qaliases") && Arrays.asList(definition.getAsciiArray("qaliases")).contains(queueName))
          queue = queues.get(definition.getAscii("admname"));
    if (queue == null)
      throw new MQeException("Queue " + name + "/" + queueName + " cannot be found");
    return queue;
  }

  /**
   * Calls the method of the same name on the queue manager args[0], through the connection
   * defined for it. A put for a queue manager without a connection goes to a local
   * store-and-forward queue that names it.
   */
  private Object remote(String method, Object... args) throws Exception {
    String qMgrName = (String) args[0];
    MQeFields connection = registry.read("Connection+" + qMgrName);
    if (connection == null && method.equals("putMessage")) {
      for (MQeFields queue : registry.list("Queue+" + name + "+"))
        if (queue.contains("qqmnl") && Arrays.asList(queue.getAsciiArray("qqmnl")).contains(qMgrName)) {
          MQeMsgObject envelope = new MQeMsgObject();
          envelope.putAscii("safqm", qMgrName);
          envelope.putAscii("safq", (String) args[1]);
          envelope.putFields("safmsg", (MQeFields) args[2]);
          putMessage(name, queue.getAscii("admname"), envelope, null, 0);
          return null;
        }
    }
    if (connection == null)
      throw new MQeException(113, "Queue manager " + qMgrName + " is not known to " + name);
    String address = connection.contains("cads") ? connection.getFieldsArray("cads")[0].getAscii("cad")
        : connection.getAscii("cad");
    return Transport.call(address, method, args, method.equals("waitForMessage") ? (Long) args[5] : 0);
  }

  /** Carries out a call that came in over a listener. */
  Object serve(String method, Object[] args) throws Exception {
    if (!REMOTE_CALLS.contains(" " + method + " "))
      throw new MQeException("Not a remote call: " + method);
    for (Method m : getClass().getMethods())
      if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
        try {
          return m.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw (Exception) e.getCause();
        }
    throw new MQeException("Not a remote call: " + method);
  }

  public void putMessage(String qMgrName, String queueName, MQeMsgObject msg, MQeAttribute attribute,
                         long confirmId) throws Exception {
    if (!msg.contains("\u00b2"))
      msg.putAscii("\u00b2", name);
    if (attribute != null)
      msg = attribute.seal(msg);
    MQeTrace.trace(this, (short) 3, MQeTrace.API, "Put to", (qMgrName == null ? name : qMgrName) + "/" + queueName);
    if (!isLocal(qMgrName) && !queues.containsKey(qMgrName + "+" + queueName)) {
      remote("putMessage", qMgrName, queueName, msg, null, confirmId);
      return;
    }
    LocalQueue queue = isLocal(qMgrName) ? queue(queueName) : queues.get(qMgrName + "+" + queueName);
    queue.put(msg, confirmId);
    if (confirmId == 0)
      arrived(queue, msg);
  }

  public void confirmPutMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    if (!isLocal(qMgrName)) {
      remote("confirmPutMessage", qMgrName, queueName, msgUIDFields);
      return;
    }
    LocalQueue queue = queue(queueName);
    MQeMsgObject msg = queue.confirmPut(msgUIDFields);
    if (msg == null)
      throw new MQeException(6, "No put waits for confirmation on " + queueName);
    arrived(queue, msg);
  }

  public MQeMsgObject getMessage(String qMgrName, String queueName, MQeFields filter, MQeAttribute attribute,
                                 long confirmId) throws Exception {
    MQeTrace.trace(this, (short) 4, MQeTrace.API, "Get from", (qMgrName == null ? name : qMgrName) + "/" + queueName);
    if (!isLocal(qMgrName))
      return unseal((MQeMsgObject) remote("getMessage", qMgrName, queueName, filter, null, confirmId), attribute);
    MQeMsgObject msg = queue(queueName).get(filter, confirmId);
    if (msg == null)
      throw new MQeException(121, "No matching message on " + queueName);
    return unseal(msg, attribute);
  }

  private static MQeMsgObject unseal(MQeMsgObject msg, MQeAttribute attribute) throws Exception {
    return attribute == null ? msg : attribute.open(msg);
  }

  public void confirmGetMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    if (!isLocal(qMgrName))
      remote("confirmGetMessage", qMgrName, queueName, msgUIDFields);
    else if (!queue(queueName).confirmGet(msgUIDFields))
      throw new MQeException(6, "No get waits for confirmation on " + queueName);
  }

  public void undo(String qMgrName, String queueName, long confirmId) throws Exception {
    if (!isLocal(qMgrName))
      remote("undo", qMgrName, queueName, confirmId);
    else
      queue(queueName).undo(confirmId);
  }

  public MQeEnumeration browseMessages(String qMgrName, String queueName, MQeFields filter,
                                       MQeAttribute attribute, boolean lock) throws Exception {
    if (!isLocal(qMgrName))
      return (MQeEnumeration) remote("browseMessages", qMgrName, queueName, filter, null, lock);
    return new MQeEnumeration(queue(queueName).browse(filter));
  }

  public void deleteMessage(String qMgrName, String queueName, MQeFields msgUIDFields) throws Exception {
    if (!isLocal(qMgrName))
      remote("deleteMessage", qMgrName, queueName, msgUIDFields);
    else if (!queue(queueName).delete(msgUIDFields))
      throw new MQeException(121, "No such message on " + queueName);
  }

  /** The first matching message, removed from the queue; null when none comes within timeout ms. */
  public MQeMsgObject waitForMessage(String qMgrName, String queueName, MQeFields filter,
                                     MQeAttribute attribute, long confirmId, long timeout) throws Exception {
    if (!isLocal(qMgrName))
      return (MQeMsgObject) remote("waitForMessage", qMgrName, queueName, filter, null, confirmId, timeout);
    return queue(queueName).waitFor(filter, confirmId, timeout);
  }

  /** As above; the queue manager that holds the queue tells of the message at once, so no polling is needed. */
  public MQeMsgObject waitForMessage(String qMgrName, String queueName, MQeFields filter,
                                     MQeAttribute attribute, long confirmId, long timeout, int pollInterval)
      throws Exception {
    return waitForMessage(qMgrName, queueName, filter, attribute, confirmId, timeout);
  }

  public void addMessageListener(MQeMessageListenerInterface listener, String queueName, MQeFields filter)
      throws Exception {
    queue(queueName);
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
