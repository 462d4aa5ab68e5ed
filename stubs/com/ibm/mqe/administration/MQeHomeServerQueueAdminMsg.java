/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a home-server queue. Every "qti" ms it takes from the
 * store-and-forward queue of the same name on its home server ("qqmn") the
 * messages held there for this queue manager, and puts each to its own queue.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeHomeServerQueueAdminMsg extends MQeRemoteQueueAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeHomeServerQueueAdminMsg(String qMgrName, String queueName) throws MQeException {
    super(qMgrName, queueName);
  }

  public MQeFields characteristics() throws MQeException {
    MQeFields fields = super.characteristics();
    fields.putLong("qti", 0);
    return fields;
  }
}
