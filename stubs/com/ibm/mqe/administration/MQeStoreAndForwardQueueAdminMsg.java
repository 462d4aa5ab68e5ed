/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a store-and-forward queue, which keeps the messages for
 * the queue managers it names ("qqmnl") until their home-server queues take them.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeException;

public class MQeStoreAndForwardQueueAdminMsg extends MQeQueueAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeStoreAndForwardQueueAdminMsg() {
  }

  public MQeStoreAndForwardQueueAdminMsg(String qMgrName, String queueName) throws MQeException {
    setName(qMgrName, queueName);
  }

  public void addQueueManager(String qMgrName) throws MQeException {
    request(54, null);
    getInputFields().putAscii("qqmnl", qMgrName);
  }

  public void removeQueueManager(String qMgrName) throws MQeException {
    request(55, null);
    getInputFields().putAscii("qqmnl", qMgrName);
  }
}
