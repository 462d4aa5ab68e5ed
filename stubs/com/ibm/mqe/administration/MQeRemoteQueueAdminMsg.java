/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for the definition of a queue that another queue manager
 * ("qqmn") owns.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeRemoteQueueAdminMsg extends MQeQueueAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeRemoteQueueAdminMsg() {
  }

  public MQeRemoteQueueAdminMsg(String qMgrName, String queueName) throws MQeException {
    setName(qMgrName, queueName);
  }

  public MQeFields characteristics() throws MQeException {
    MQeFields fields = super.characteristics();
    fields.putAscii("qtc", null);
    fields.putBoolean("qtxor", false);
    fields.putBoolean("qcwi", false);
    return fields;
  }
}
