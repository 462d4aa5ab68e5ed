/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * carries out an admin request against the queue manager that took it from its
 * AdminQ and, when the request asks for one ("\u00b7" 1), puts the reply to
 * queue "\u00b5" on queue manager "\u00b6". A request for another queue manager
 * ("admtarget") is passed on to it. Inquire (3) answers as inquire all (5).
 */
package com.ibm.mqe;

import java.util.Arrays;
import java.util.Vector;

final class AdminService {

  private AdminService() {
  }

  static void serve(MQeQueueManager qm, MQeAdminMsg msg) {
    MQeFields out = new MQeFields();
    try {
      // A request routed through this queue manager goes on to the one it is for.
      if (msg.contains("admtarget") && !qm.name.equals(msg.getAscii("admtarget"))) {
        qm.putMessage(msg.getAscii("admtarget"), "AdminQ", msg, null, 0);
        return;
      }
      String kind = msg.getClass().getSimpleName();
      MQeTrace.trace(qm, (short) 5, MQeTrace.INFORMATION, "Admin request " + kind + " action " + msg.getAction(),
          msg.contains("admname") ? msg.getAscii("admname") : "");
      if (kind.endsWith("QueueAdminMsg"))
        queue(qm, kind, msg, out);
      else if (kind.equals("MQeQueueManagerAdminMsg"))
        queueManager(qm, msg, out);
      else if (kind.equals("MQeConnectionAdminMsg"))
        definition(qm, "Connection+" + msg.getAscii("admname"), msg, out);
      else if (kind.equals("MQeCommunicationsListenerAdminMsg"))
        listener(qm, msg, out);
      else if (Bridges.KINDS.contains(kind) && qm.bridges == null)
        throw new MQeException("Queue manager " + qm.name + " is not bridge capable");
      else if (Bridges.KINDS.contains(kind))
        qm.bridges.serve(msg, out);
      else
        throw new MQeException("Unknown admin request " + kind);
      msg.putInt("admrc", 0);
    } catch (Exception e) {
      msg.putInt("admrc", e instanceof MQeException && ((MQeException) e).code() == 2 ? 2 : 1);
      msg.putAscii("admreason", e.getMessage());
      MQeTrace.trace(qm, (short) 6, MQeTrace.ERROR, "Admin request failed", e.getMessage());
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
    } else if (action != 3 && action != 5) {
      throw new MQeException("Action " + action + " is not supported");
    }
    out.copy(definition, true);
  }

  /** A queue of any kind, the kind being the class of the request that created it. */
  private static void queue(MQeQueueManager qm, String kind, MQeAdminMsg msg, MQeFields out) throws Exception {
    MQeFields in = msg.getInputFields();
    String owner = in.contains("qqmn") && in.getAscii("qqmn") != null ? in.getAscii("qqmn") : qm.name;
    String name = msg.getAscii("admname");
    String key = "Queue+" + owner + "+" + name;
    MQeFields old = qm.registry.read(key);
    int action = msg.getAction();
    if (action == 1) {
      in.putAscii("admtype", kind);
      in.putAscii("qqmn", owner);
      if (!in.contains("qfd"))
        in.putAscii("qfd", qm.registry.read("QueueManager").getAscii("queueStore"));
    }
    if (action == 2 && owner.equals(qm.name) && qm.queues.containsKey(name) && qm.queue(name).depth() > 0)
      throw new MQeException("Queue " + name + " is not empty");
    if (action >= 52 && action <= 55) {
      names(qm, key, msg, out, action < 54 ? "qaliases" : "qqmnl", action < 54 ? "aliasn" : "qqmnl");
      return;
    }
    definition(qm, key, msg, out);
    if (action == 6)
      qm.shut(old, false);
    if (action == 1 || action == 6)
      qm.open(out);
    if (action == 2)
      qm.shut(old, true);
  }

  /**
   * Adds (52, 54) or removes (53, 55) a name in a list of the definition: an alias of the queue, or a
   * queue manager that a store-and-forward queue holds messages for.
   */
  private static void names(MQeQueueManager qm, String key, MQeAdminMsg msg, MQeFields out, String list,
                            String input) throws Exception {
    MQeFields definition = qm.registry.read(key);
    if (definition == null)
      throw new MQeException(msg.getAscii("admname") + " does not exist");
    out.copy(definition, true);
    Vector<String> names = new Vector<String>();
    if (definition.contains(list))
      names.addAll(Arrays.asList(definition.getAsciiArray(list)));
    String name = msg.getInputFields().getAscii(input);
    boolean add = msg.getAction() % 2 == 0;
    if (add == names.contains(name)) {
      MQeFields errors = new MQeFields();
      errors.put(list, MQeFields.ARRAY, new String[] {"Code=" + (add ? "105 " : "106 ") + name
          + (add ? " is listed already" : " is not listed")});
      msg.putFields("admerr", errors);
      out.put(list, MQeFields.ARRAY, new String[] {name});
      throw new MQeException(2, "Invalid field " + list);
    }
    if (add)
      names.add(name);
    else
      names.remove(name);
    definition.put(list, MQeFields.ARRAY, names.toArray(new String[names.size()]));
    qm.registry.write(key, definition);
    out.copy(definition, true);
  }

  /** Creates, deletes, inquires, updates, stops (8) or starts (9) a communications listener. */
  private static void listener(MQeQueueManager qm, MQeAdminMsg msg, MQeFields out) throws Exception {
    String name = msg.getAscii("admname");
    int action = msg.getAction();
    if (action == 8 || action == 9) {
      MQeFields definition = qm.registry.read("Listener+" + name);
      if (definition == null)
        throw new MQeException("Listener " + name + " does not exist");
      // A defined listener runs from its queue manager's start, so a start finds it running or starts it.
      if (action == 9 && !qm.comms.containsKey(name))
        qm.comms.put(name, new Listener(qm, name, definition.getInt("port"), definition.getInt("maxChannels")));
      else if (action == 8 && qm.comms.containsKey(name))
        qm.comms.remove(name).close();
      out.copy(definition, true);
      return;
    }
    definition(qm, "Listener+" + name, msg, out);
    if (action == 2 && qm.comms.containsKey(name))
      qm.comms.remove(name).close();
    if (action == 6 && qm.comms.containsKey(name))
      qm.comms.get(name).maxChannels = out.getInt("maxChannels");
  }

  private static void queueManager(MQeQueueManager qm, MQeAdminMsg msg, MQeFields out) throws Exception {
    definition(qm, "QueueManager", msg, out);
    if (msg.getAction() == 6)
      qm.rules(out);
    out.putBoolean("bridge_capable", qm.bridges != null);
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
    Vector<String> commsls = new Vector<String>();
    for (MQeFields definition : qm.registry.list("Listener+"))
      commsls.add(definition.getAscii("admname"));
    out.put("commsls", MQeFields.ARRAY, commsls.toArray(new String[commsls.size()]));
  }
}
