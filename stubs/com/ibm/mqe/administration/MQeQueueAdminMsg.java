/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue; "qqmn" names the queue manager that owns it.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeQueueAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeQueueAdminMsg() {
  }

  public MQeQueueAdminMsg(String qMgrName, String queueName) throws MQeException {
    setName(qMgrName, queueName);
  }

  public void setName(String qMgrName, String queueName) throws MQeException {
    setName(queueName);
    getInputFields().putAscii("qqmn", qMgrName);
  }

  public void addAlias(String alias) throws MQeException {
    request(52, null);
    getInputFields().putAscii("aliasn", alias);
  }

  public void removeAlias(String alias) throws MQeException {
    request(53, null);
    getInputFields().putAscii("aliasn", alias);
  }

  public MQeFields characteristics() throws MQeException {
    MQeFields fields = super.characteristics();
    fields.putAscii("qqmn", null);
    fields.putUnicode("qd", null);
    fields.putAscii("qfd", null);
    fields.putAscii("aliasn", null);
    return fields;
  }
}
