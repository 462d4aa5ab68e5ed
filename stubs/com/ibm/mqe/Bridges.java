/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the bridge of a bridge-capable queue manager (one whose ini has an MQBridge
 * section) to the other messaging system (com.ibm.mq). Its resources form a
 * tree: the bridges (the MQBridge section itself), each bridge, queue-manager
 * proxy, client connection and listener, whose definitions the registry keeps
 * as "MQBridge+<bridge>[+<proxy>[+<connection>[+<listener>]]]". Run state is
 * kept here: at start-up the startup rule of each resource's parent (the
 * nearest "startup-rule" above it) decides what runs; start and stop requests
 * change it. While a resource and all above it run, a thread moves messages:
 * a bridge queue forwards to its destination queue on its proxy's queue
 * manager, a listener delivers the messages of the proxy's transmission queue
 * of its name, and a client connection asks its purger rule about the old
 * messages of its sync queue.
 */
package com.ibm.mqe;

import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

final class Bridges implements Runnable {

  static final List<String> KINDS = Arrays.asList("MQeMQBridgesAdminMsg", "MQeMQBridgeAdminMsg",
      "MQeMQQMgrProxyAdminMsg", "MQeClientConnectionAdminMsg", "MQeListenerAdminMsg");
  private static final String[] NAMES = {"bridge-name", "mq-q-mgr-proxy-name", "client-connection-name",
      "listener-name"};
  private static final String ROOT = "MQBridge";
  private static final long TRACE = 1L << 8;

  private final MQeQueueManager qm;
  private final MQeFields bridges;
  private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
  private final Hashtable<String, Long> notBefore = new Hashtable<String, Long>();
  private final Thread mover;
  private volatile boolean closed = false;

  Bridges(MQeQueueManager qm, MQeFields section) throws Exception {
    this.qm = qm;
    bridges = section;
    startup(ROOT, null);
    mover = new Thread(this, qm.name + " bridges");
    mover.setDaemon(true);
    mover.start();
  }

  void close() {
    closed = true;
    try {
      mover.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private static String parent(String key) {
    return key.substring(0, key.lastIndexOf('+'));
  }

  private String name(String key) throws MQeException {
    return key.equals(ROOT) ? (bridges.contains("name") ? bridges.getAscii("name") : qm.name)
        : key.substring(key.lastIndexOf('+') + 1);
  }

  private MQeFields definition(String key) throws Exception {
    return key.equals(ROOT) ? bridges : qm.registry.read(key);
  }

  /** The key of a definition, from the names it holds. */
  private static String key(MQeFields definition) throws MQeException {
    String key = ROOT;
    for (int i = 0; i < NAMES.length && definition.contains(NAMES[i]); i++)
      key += "+" + definition.getAscii(NAMES[i]);
    return key;
  }

  private Vector<String> below(String key, boolean all) throws Exception {
    Vector<String> keys = new Vector<String>();
    for (MQeFields definition : qm.registry.list(key.equals(ROOT) ? ROOT + "+" : key + "+"))
      if (all || parent(key(definition)).equals(key))
        keys.add(key(definition));
    return keys;
  }

  /** A resource works while it and everything above it runs. */
  private boolean active(String key) {
    for (; !key.equals(ROOT); key = parent(key))
      if (!running.contains(key))
        return false;
    return running.contains(ROOT);
  }

  private Object permit(String rule, Object first, Object second, Object third) throws Exception {
    return ((MQeRule) MQe.loadClass(rule).newInstance()).permit(first, second, third);
  }

  private void startup(String key, String rule) throws Exception {
    MQeFields definition = definition(key);
    if (definition.contains("startup-rule") && definition.getAscii("startup-rule").length() > 0)
      rule = definition.getAscii("startup-rule");
    for (String child : below(key, false)) {
      int decision = rule == null ? 0 : ((Integer) permit(rule, name(key), name(child), qm.registry)).intValue();
      for (String k = child; decision > 0 && !k.equals(ROOT); k = parent(k))
        running.add(k);
      if (decision > 0)
        running.add(ROOT);
      if (decision > 1)
        running.addAll(below(child, true));
      startup(child, rule);
    }
  }

  /** Carries out a bridge admin request; the resource's definition and state go in out. */
  void serve(MQeAdminMsg msg, MQeFields out) throws Exception {
    MQeFields in = msg.getInputFields();
    String key = ROOT;
    for (int i = 0; i < KINDS.indexOf(msg.getClass().getSimpleName()); i++)
      key += "+" + in.getAscii(NAMES[i]);
    MQeFields definition = definition(key);
    boolean children = in.contains("affect-children") && in.getBoolean("affect-children");
    int action = msg.getAction();
    if (action == 1 && definition != null)
      throw new MQeException(name(key) + " already exists");
    if (action == 1 && (key.equals(ROOT) || definition(parent(key)) == null))
      throw new MQeException((key.equals(ROOT) ? ROOT : name(parent(key))) + " does not exist");
    if (action != 1 && definition == null)
      throw new MQeException(name(key) + " does not exist");
    if (action == 2 && (key.equals(ROOT) || !children && !below(key, false).isEmpty()))
      throw new MQeException(name(key) + " cannot be deleted while it has children");
    if (action == 1)
      definition = new MQeFields();
    if (action == 1 || action == 6) {
      definition.copy(in, true);
      definition.remove("affect-children");
      if (!key.equals(ROOT))
        qm.registry.write(key, definition);
    } else if (action == 9) {
      running.add(key);
      if (children)
        running.addAll(below(key, true));
    } else if (action == 8 || action == 2) {
      running.removeAll(below(key, true));
      running.remove(key);
      for (String k : action == 2 ? below(key, true) : new Vector<String>())
        qm.registry.delete(k);
      if (action == 2)
        qm.registry.delete(key);
    } else if (action != 3 && action != 5) {
      throw new MQeException("Action " + action + " is not supported");
    }
    MQeTrace.trace(this, (short) 1, TRACE, "Bridge resource " + key + " action " + action, null);
    out.copy(definition, true);
    if (!out.contains("administered-object-class"))
      out.putUnicode("administered-object-class", getClass().getName());
    out.putInt("run-state", running.contains(key) ? 1 : 0);
    Vector<MQeFields> list = new Vector<MQeFields>();
    for (String child : action == 2 ? new Vector<String>() : below(key, false)) {
      MQeFields entry = new MQeFields();
      entry.putUnicode("child", name(child));
      list.add(entry);
    }
    out.putFieldsArray("children", list.toArray(new MQeFields[list.size()]));
  }

  public void run() {
    while (!closed) {
      try {
        for (MQeFields queue : qm.registry.list("Queue+"))
          if ("MQeMQBridgeQueueAdminMsg".equals(queue.value("admtype")))
            forward(queue);
        for (String key : below(ROOT, true))
          if (active(key) && (notBefore.get(key) == null || notBefore.get(key) < System.currentTimeMillis()))
            if (key.split("\\+").length == 5)
              deliver(key, definition(key));
            else if (key.split("\\+").length == 4)
              purge(key, definition(key));
      } catch (Exception e) {
        MQeTrace.trace(this, (short) 2, TRACE | MQeTrace.ERROR, "Bridge failure", e.toString());
      }
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** Sends what waits on a bridge queue to its destination queue, while its bridge and proxy run. */
  private void forward(MQeFields queue) throws Exception {
    String proxy = queue.getAscii("qqmn"), queueName = queue.getAscii("admname");
    LocalQueue waiting = qm.queues.get(proxy + "+" + queueName);
    if (waiting == null || !active(ROOT + "+" + queue.getAscii("bridge-name") + "+" + proxy))
      return;
    MQQueue destination = new MQQueueManager(proxy).accessQueue(queue.getAscii("mq-q-name"), MQC.MQOO_OUTPUT);
    long confirmId = MQe.uniqueValue();
    MQeMsgObject msg;
    while ((msg = waiting.get(null, confirmId)) != null) {
      MQMessage mqMsg = new MQMessage();
      mqMsg.write(msg instanceof MQeMQMsgObject ? ((MQeMQMsgObject) msg).getData()
          : msg.dumpToString("#1=#2\n").getBytes("UTF-8"));
      MQPutMessageOptions options = new MQPutMessageOptions();
      options.options = MQC.MQPMO_NEW_MSG_ID;
      try {
        destination.put(mqMsg, options);
      } catch (MQException e) {
        waiting.undo(confirmId);
        throw e;
      }
      waiting.confirmGet(msg.getMsgUIDFields());
      MQeTrace.trace(this, (short) 3, TRACE, "Bridge queue " + queueName + " forwarded to", proxy);
    }
  }

  /** Delivers the messages of the listener's transmission queue to the queues they name. */
  private void deliver(String key, MQeFields listener) throws Exception {
    String proxy = listener.getAscii(NAMES[1]);
    MQQueueManager mq = new MQQueueManager(proxy);
    MQQueue xmit = mq.accessQueue(name(key), MQC.MQOO_INPUT_SHARED);
    while (active(key)) {
      MQMessage mqMsg = new MQMessage();
      try {
        xmit.get(mqMsg, new MQGetMessageOptions());
      } catch (MQException e) {
        return;
      }
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      while (mqMsg.getDataLength() > 0)
        data.write(mqMsg.readUnsignedByte());
      MQeMQMsgObject msg = new MQeMQMsgObject();
      msg.setData(data.toByteArray());
      try {
        qm.putMessage(mqMsg.xmitQueueManager, mqMsg.xmitQueue, msg, null, 0);
        MQeTrace.trace(this, (short) 4, TRACE, "Listener " + name(key) + " delivered to",
            mqMsg.xmitQueueManager + "/" + mqMsg.xmitQueue);
      } catch (Exception e) {
        undelivered(key, listener, mq, xmit, mqMsg, msg, e);
        return;
      }
    }
  }

  /**
   * The listener's undelivered-message rule decides: a wait in seconds before the listener tries
   * again, -1 to stop the listener (the message stays on the transmission queue, as it does when
   * there is no rule), or -2 to put the message to the listener's dead-letter queue.
   */
  private void undelivered(String key, MQeFields listener, MQQueueManager mq, MQQueue xmit, MQMessage mqMsg,
                           MQeMsgObject msg, Exception e) throws Exception {
    String rule = listener.contains("undelivered-message-rule-class")
        ? listener.getAscii("undelivered-message-rule-class") : "";
    int code = e instanceof MQeException ? ((MQeException) e).code() : 0;
    int decision = rule.length() == 0 ? -1
        : ((Integer) permit(rule, new int[] {2, code}, new String[] {e.getMessage()}, msg)).intValue();
    MQeTrace.trace(this, (short) 5, TRACE | MQeTrace.ERROR, "Listener " + name(key) + " could not deliver: "
        + e.getMessage(), "rule gives " + decision);
    MQPutMessageOptions options = new MQPutMessageOptions();
    options.options = MQC.MQPMO_SET_ALL_CONTEXT;
    String deadLetterQ = listener.contains("dead-letter-q") ? listener.getAscii("dead-letter-q") : "";
    if (decision == -2 && deadLetterQ.length() > 0) {
      mq.accessQueue(deadLetterQ, MQC.MQOO_OUTPUT).put(mqMsg, options);
      return;
    }
    xmit.put(mqMsg, options);
    if (decision >= 0)
      notBefore.put(key, System.currentTimeMillis() + decision * 1000L);
    else
      running.remove(key);
  }

  /**
   * Asks the client connection's purger rule about each message of its sync queue older than
   * its purge interval (minutes), once an interval, and deletes those the rule gives true for.
   */
  private void purge(String key, MQeFields connection) throws Exception {
    if (!connection.contains("sync-q-name") || !connection.contains("sync-q-purger-rules-class"))
      return;
    long interval = connection.contains("sync-q-purge-interval") ? connection.getInt("sync-q-purge-interval") : 0;
    notBefore.put(key, System.currentTimeMillis() + interval * 60000L);
    MQQueue sync = new MQQueueManager(connection.getAscii(NAMES[1]))
        .accessQueue(connection.getAscii("sync-q-name"), MQC.MQOO_INPUT_SHARED);
    Vector<MQMessage> kept = new Vector<MQMessage>();
    for (;;) {
      MQMessage mqMsg = new MQMessage();
      try {
        sync.get(mqMsg, new MQGetMessageOptions());
      } catch (MQException e) {
        break;
      }
      long age = (System.currentTimeMillis() - mqMsg.putDateTime.getTimeInMillis()) / 1000;
      if (age <= interval * 60 || !Boolean.TRUE.equals(permit(connection.getAscii("sync-q-purger-rules-class"),
          mqMsg, Long.valueOf(age), Thread.currentThread().getName())))
        kept.add(mqMsg);
    }
    MQPutMessageOptions options = new MQPutMessageOptions();
    options.options = MQC.MQPMO_SET_ALL_CONTEXT;
    for (MQMessage mqMsg : kept)
      sync.put(mqMsg, options);
  }
}
