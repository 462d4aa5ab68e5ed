/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * defines and deletes a queue manager and its standard queues in the registry
 * the ini names. The queue manager's definition records which queue plays each
 * standard part, so the named forms can be deleted again.
 */
package com.ibm.mqe;

public class MQeQueueManagerConfigure extends MQe {

  private final String name;
  private final String queueStore;
  private final Registry registry;
  private final MQeFields settings = new MQeFields();

  public MQeQueueManagerConfigure(MQeFields config) throws Exception {
    this(config, null);
  }

  public MQeQueueManagerConfigure(MQeFields config, String queueStore) throws Exception {
    name = config.getFields("QueueManager").getAscii("Name");
    this.queueStore = queueStore;
    registry = new Registry(config);
  }

  public String getName() {
    return name;
  }

  public void setDescription(String description) {
    settings.putUnicode("desc", description);
  }

  public void setChnlAttributeRuleName(String rule) {
    settings.putAscii("chnlattrrules", rule);
  }

  private MQeFields definition() throws Exception {
    MQeFields definition = registry.read("QueueManager");
    if (definition == null)
      throw new MQeException(113, "Queue manager " + name + " is not defined in the registry " + registry);
    return definition;
  }

  public void defineQueueManager() throws Exception {
    if (registry.read("QueueManager") != null)
      throw new MQeException("A queue manager is already defined in the registry " + registry);
    settings.putAscii("admname", name);
    settings.putAscii("queueStore", queueStore);
    registry.write("QueueManager", settings);
  }

  private void defineQueue(String part, String queueName) throws Exception {
    MQeFields definition = definition();
    String key = "Queue+" + name + "+" + queueName;
    if (registry.read(key) != null)
      throw new MQeException("Queue " + queueName + " is already defined");
    MQeFields queue = new MQeFields();
    queue.putAscii("admname", queueName);
    queue.putAscii("qqmn", name);
    queue.putAscii("qfd", queueStore);
    registry.write(key, queue);
    definition.putAscii(part, queueName);
    registry.write("QueueManager", definition);
  }

  private void deleteQueue(String part, String defaultName) throws Exception {
    MQeFields definition = definition();
    String key = "Queue+" + name + "+" + (definition.contains(part) ? definition.getAscii(part) : defaultName);
    MQeFields queue = registry.read(key);
    if (queue != null) {
      new LocalQueue(name, queue).destroy();
      registry.delete(key);
    }
  }

  public void defineDefaultAdminQueue() throws Exception {
    defineQueue("adminQ", "AdminQ");
  }

  /** The queue manager argument is left empty by the callers: the queue is this one's. */
  public void defineDefaultAdminQueue(String qMgrName, String queueName) throws Exception {
    defineQueue("adminQ", queueName);
  }

  public void defineDefaultAdminReplyQueue() throws Exception {
    defineQueue("adminReplyQ", "AdminReplyQ");
  }

  public void defineDefaultAdminReplyQueue(String qMgrName, String queueName) throws Exception {
    defineQueue("adminReplyQ", queueName);
  }

  public void defineDefaultSystemQueue() throws Exception {
    defineQueue("systemQ", "SYSTEM.DEFAULT.LOCAL.QUEUE");
  }

  public void defineDefaultSystemQueue(String qMgrName, String queueName) throws Exception {
    defineQueue("systemQ", queueName);
  }

  public void defineDefaultDeadLetterQueue() throws Exception {
    defineQueue("deadLetterQ", "SYSTEM.DEAD.LETTER.QUEUE");
  }

  public void defineDefaultDeadLetterQueue(String qMgrName, String queueName) throws Exception {
    defineQueue("deadLetterQ", queueName);
  }

  public void deleteAdminQueueDefinition() throws Exception {
    deleteQueue("adminQ", "AdminQ");
  }

  public void deleteAdminReplyQueueDefinition() throws Exception {
    deleteQueue("adminReplyQ", "AdminReplyQ");
  }

  public void deleteSystemQueueDefinition() throws Exception {
    deleteQueue("systemQ", "SYSTEM.DEFAULT.LOCAL.QUEUE");
  }

  public void deleteDeadLetterQueueDefinition() throws Exception {
    deleteQueue("deadLetterQ", "SYSTEM.DEAD.LETTER.QUEUE");
  }

  public void deleteQueueManagerDefinition() throws Exception {
    definition();
    registry.delete("QueueManager");
  }

  /** Deletes the queue manager and its four standard queues; other definitions stay. */
  public void deleteStandardQMDefinitions() throws Exception {
    deleteDeadLetterQueueDefinition();
    deleteSystemQueueDefinition();
    deleteAdminReplyQueueDefinition();
    deleteAdminQueueDefinition();
    deleteQueueManagerDefinition();
  }

  public void close() {
  }
}
