/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for one bridge.
 */
package com.ibm.mqe.mqbridge;

public class MQeMQBridgeAdminMsg extends MQeBridgeResourceAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeMQBridgeAdminMsg() {
    super(new String[0], false);
  }

  public void setName(String bridgeName) {
    super.setName(bridgeName);
    inputs().putUnicode(NAMES[0], bridgeName);
  }
}
