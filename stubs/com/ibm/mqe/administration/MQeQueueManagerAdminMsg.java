/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue manager itself.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeQueueManagerAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeQueueManagerAdminMsg() {
  }

  public MQeQueueManagerAdminMsg(String qMgrName) {
    setName(qMgrName);
  }

  public MQeFields characteristics() throws MQeException {
    MQeFields fields = super.characteristics();
    fields.putUnicode("desc", null);
    fields.putAscii("rules", null);
    fields.putAscii("chnlattrrules", null);
    fields.putLong("chnltimeout", 0);
    fields.putAscii("queueStore", null);
    fields.putInt("maximumTransmissionThreads", 0);
    return fields;
  }
}
