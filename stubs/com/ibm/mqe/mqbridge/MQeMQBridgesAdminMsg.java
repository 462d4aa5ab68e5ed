/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue manager's bridges, the top of the bridge tree.
 */
package com.ibm.mqe.mqbridge;

public class MQeMQBridgesAdminMsg extends MQeBridgeResourceAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeMQBridgesAdminMsg() {
    super(new String[0], false);
  }
}
