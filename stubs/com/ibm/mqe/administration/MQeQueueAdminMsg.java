/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue; "qqmn" names the queue manager that owns it.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;

public class MQeQueueAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeQueueAdminMsg() {
  }

  public void setName(String qMgrName, String queueName) throws MQeException {
    setName(queueName);
    getInputFields().putAscii("qqmn", qMgrName);
  }
}
