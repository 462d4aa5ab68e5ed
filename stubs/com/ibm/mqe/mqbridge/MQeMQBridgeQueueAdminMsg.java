/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a bridge queue, named for a queue manager of the other
 * system. What is put to it waits there until its bridge and that queue
 * manager's proxy run, and then goes to the destination queue there.
 */
package com.ibm.mqe.mqbridge;

import com.ibm.mqe.MQeAdminMsg;

public class MQeMQBridgeQueueAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeMQBridgeQueueAdminMsg(String bridgeName, String sourceQueueName, String destQueueName, int type) {
    inputs().putUnicode("bridge-name", bridgeName);
    inputs().putUnicode("source-q-name", sourceQueueName);
    inputs().putUnicode("mq-q-name", destQueueName);
    inputs().putInt("bridge-queue-type", type);
  }

  public void setName(String queueName, String qMgrName) {
    setName(queueName);
    inputs().putAscii("qqmn", qMgrName);
  }
}
