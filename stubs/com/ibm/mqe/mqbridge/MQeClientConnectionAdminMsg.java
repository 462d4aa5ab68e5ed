/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a client connection to a proxy's queue manager. When it
 * runs, its purger rule ("sync-q-purger-rules-class") is asked about each
 * message of its sync queue ("sync-q-name") older than "sync-q-purge-interval"
 * minutes.
 */
package com.ibm.mqe.mqbridge;

public class MQeClientConnectionAdminMsg extends MQeBridgeResourceAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeClientConnectionAdminMsg(String bridgeName, String proxyName, String clientConnectionName,
                                     boolean affectChildren) {
    super(new String[] {bridgeName, proxyName, clientConnectionName}, affectChildren);
  }
}
