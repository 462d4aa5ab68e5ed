/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * carries out an admin request against the queue manager that took it from its
 * AdminQ and, when the request asks for one ("\u00b7" 1), puts the reply to
 * queue "\u00b5" on queue manager "\u00b6".
 */
package com.ibm.mqe;

import java.util.Vector;

final class AdminService {

  private AdminService() {
  }

  static void serve(MQeQueueManager qm, MQeAdminMsg msg) {
    MQeFields out = new MQeFields();
    try {
      String kind = msg.getClass().getSimpleName();
      if (kind.equals("MQeQueueAdminMsg"))
        queue(qm, msg, out);
      else if (kind.equals("MQeQueueManagerAdminMsg"))
        queueManager(qm, msg, out);
      else if (kind.equals("MQeConnectionAdminMsg"))
        definition(qm, "Connection+" + msg.getAscii("admname"), msg, out);
      else
        throw new MQeException("Unknown admin request " + kind);
      msg.putInt("admrc", 0);
    } catch (Exception e) {
      msg.putInt("admrc", 1);
      msg.putAscii("admreason", e.getMessage());
    }
    msg.putFields("admout", out);
    try {
      if (msg.contains("\u00b7") && msg.getInt("\u00b7") == 1) {
        msg.putInt("\u00b7", 2);
        msg.remove("\u00b2");
        msg.putLong("\u00b4", MQe.uniqueValue());
        qm.putMessage(msg.getAscii("\u00b6"), msg.getAscii("\u00b5"), msg, null, 0);
      }
    } catch (Exception e) {
      System.err.println("Admin reply could not be sent: " + e);
    }
  }

  /**
   * Creates (1), deletes (2), inquires (5) or updates (6) the registry definition under key,
   * and gives the definition back in out.
   */
  private static void definition(MQeQueueManager qm, String key, MQeAdminMsg msg, MQeFields out)
      throws Exception {
    MQeFields definition = qm.registry.read(key);
    int action = msg.getAction();
    if (action == 1 && definition != null)
      throw new MQeException(msg.getAscii("admname") + " already exists");
    if (action != 1 && definition == null)
      throw new MQeException(msg.getAscii("admname") + " does not exist");
    if (action == 1) {
      definition = new MQeFields();
      definition.putAscii("admname", msg.getAscii("admname"));
    }
    if (action == 2) {
      qm.registry.delete(key);
    } else if (action == 1 || action == 6) {
      definition.copy(msg.getInputFields(), true);
      qm.registry.write(key, definition);
    } else if (action != 5) {
      throw new MQeException("Action " + action + " is not supported");
    }
    out.copy(definition, true);
  }

  private static void queue(MQeQueueManager qm, MQeAdminMsg msg, MQeFields out) throws Exception {
    MQeFields in = msg.getInputFields();
    String owner = in.contains("qqmn") ? in.getAscii("qqmn") : qm.name;
    String name = msg.getAscii("admname");
    LocalQueue queue = owner.equals(qm.name) ? qm.queues.get(name) : null;
    if (msg.getAction() == 1 && !in.contains("qfd"))
      in.putAscii("qfd", qm.registry.read("QueueManager").getAscii("queueStore"));
    if (msg.getAction() == 2 && queue != null && queue.depth() > 0)
      throw new MQeException("Queue " + name + " is not empty");
    definition(qm, "Queue+" + owner + "+" + name, msg, out);
    if (msg.getAction() == 1 && owner.equals(qm.name))
      qm.queues.put(name, new LocalQueue(qm.name, out));
    if (msg.getAction() == 2 && queue != null)
      qm.queues.remove(name).destroy();
  }

  private static void queueManager(MQeQueueManager qm, MQeAdminMsg msg, MQeFields out) throws Exception {
    definition(qm, "QueueManager", msg, out);
    Vector<MQeFields> queues = new Vector<MQeFields>();
    for (MQeFields definition : qm.registry.list("Queue+")) {
      MQeFields queue = new MQeFields();
      queue.putAscii("qname", definition.getAscii("admname"));
      queue.putAscii("qqmgrname", definition.getAscii("qqmn"));
      queues.add(queue);
    }
    out.putFieldsArray("queues", queues.toArray(new MQeFields[queues.size()]));
    Vector<String> conns = new Vector<String>();
    for (MQeFields definition : qm.registry.list("Connection+"))
      conns.add(definition.getAscii("admname"));
    out.put("conns", MQeFields.ARRAY, conns.toArray(new String[conns.size()]));
  }
}
