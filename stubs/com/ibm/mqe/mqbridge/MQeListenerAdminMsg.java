/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a listener, which moves the messages of the proxy's
 * transmission queue of its name to the queues they are addressed to. A message
 * it cannot deliver goes to its "undelivered-message-rule-class".
 */
package com.ibm.mqe.mqbridge;

public class MQeListenerAdminMsg extends MQeBridgeResourceAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeListenerAdminMsg(String bridgeName, String proxyName, String clientConnectionName, String listenerName,
                             boolean affectChildren) {
    super(new String[] {bridgeName, proxyName, clientConnectionName, listenerName}, affectChildren);
  }
}
