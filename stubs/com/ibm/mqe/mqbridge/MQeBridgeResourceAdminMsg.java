/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a resource of the bridge to the other messaging system.
 * The resources form a tree (bridges, bridge, queue-manager proxy, client
 * connection, listener); a request names its resource by the input fields
 * "bridge-name", "mq-q-mgr-proxy-name", "client-connection-name" and
 * "listener-name", as deep as the resource lies. A bridge-capable queue manager
 * carries it out.
 */
package com.ibm.mqe.mqbridge;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeBridgeResourceAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;
  static final String[] NAMES = {"bridge-name", "mq-q-mgr-proxy-name", "client-connection-name", "listener-name"};
  private static final String[] TEXTS = {"host-name", "administered-object-class", "startup-rule", "description",
      "user-id", "password", "security-exit", "receive-exit", "send-exit", "sync-q-name", "sync-q-purger-rules-class",
      "mq-bridge-adapter-class", "dead-letter-q", "listener-state-store-adapter", "undelivered-message-rule-class",
      "transformer", "default-transformer"};
  private static final String[] NUMBERS = {"port", "ccsid", "sync-q-purge-interval", "max-connection-idle-time",
      "seconds-wait-for-mq-message", "flows-per-commit", "heartbeat-interval", "run-state"};

  protected MQeBridgeResourceAdminMsg(String[] names, boolean affectChildren) {
    for (int i = 0; i < names.length; i++)
      inputs().putUnicode(NAMES[i], names[i]);
    inputs().putBoolean("affect-children", affectChildren);
  }

  /** Every field a bridge resource can have, typed. */
  public MQeFields characteristics() throws MQeException {
    MQeFields fields = super.characteristics();
    for (String name : NAMES)
      fields.putUnicode(name, null);
    for (String name : TEXTS)
      fields.putUnicode(name, null);
    for (String name : NUMBERS)
      fields.putInt(name, 0);
    fields.putBoolean("affect-children", false);
    return fields;
  }

  /** Starts the resource, and with affectChildren everything below it. */
  public void start(boolean affectChildren) throws MQeException {
    inputs().putBoolean("affect-children", affectChildren);
    request(9, null);
  }

  /** Stops the resource and everything below it. */
  public void stop() throws MQeException {
    request(8, null);
  }

  public void start(MQeFields inputs) throws MQeException {
    request(9, inputs);
  }

  public void stop(MQeFields inputs) throws MQeException {
    request(8, inputs);
  }
}
