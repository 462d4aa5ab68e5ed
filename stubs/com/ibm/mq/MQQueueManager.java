/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: a queue manager of the other system, which this project
 * cannot have. Each queue manager is a directory of the store named by the
 * system property "mq.store" (default ./MQStore), and each of its queues a
 * directory in it, so programs and the bridge server on this machine share
 * them. A queue manager or queue comes into being when it is first used.
 */
package com.ibm.mq;

import java.io.File;

public class MQQueueManager {

  final String name;
  final File dir;

  public MQQueueManager(String queueManagerName) throws MQException {
    name = queueManagerName;
    dir = new File(System.getProperty("mq.store", "MQStore"), queueManagerName);
    // An unknown queue manager is made here, where the real library fails to connect.
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new MQException(2059, "Queue manager " + queueManagerName + " is not available");
  }

  public MQQueue accessQueue(String queueName, int openOptions) throws MQException {
    return accessQueue(queueName, openOptions, null, null, null);
  }

  /**
   * A queue of another queue manager is reached through this one's transmission queue of
   * that queue manager's name.
   */
  public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName, String dynamicQueueName,
                            String alternateUserId) throws MQException {
    if (queueManagerName == null || queueManagerName.length() == 0 || queueManagerName.equals(name))
      return new MQQueue(this, queueName, null, null);
    return new MQQueue(this, queueManagerName, queueManagerName, queueName);
  }

  /** Each call opens and closes its own files, so a disconnect has nothing left to release. */
  public void disconnect() throws MQException {
  }
}
