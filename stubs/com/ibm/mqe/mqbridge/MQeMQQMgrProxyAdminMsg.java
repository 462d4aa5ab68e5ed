/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a queue-manager proxy, a queue manager of the other
 * system ("host-name" empty: on this machine), within a bridge.
 */
package com.ibm.mqe.mqbridge;

public class MQeMQQMgrProxyAdminMsg extends MQeBridgeResourceAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeMQQMgrProxyAdminMsg() {
    super(new String[0], false);
  }

  public MQeMQQMgrProxyAdminMsg(String bridgeName, String proxyName, boolean affectChildren) {
    super(new String[] {bridgeName, proxyName}, affectChildren);
  }

  public void setName(String bridgeName, String proxyName) {
    setName(proxyName);
    inputs().putUnicode(NAMES[0], bridgeName);
    inputs().putUnicode(NAMES[1], proxyName);
  }
}
