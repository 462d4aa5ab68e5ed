/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue manager itself.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;

public class MQeQueueManagerAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeQueueManagerAdminMsg() {
  }
}
