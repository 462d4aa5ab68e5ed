/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a communications listener, which listens on a port for
 * requests from other queue managers.
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeCommunicationsListenerAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeCommunicationsListenerAdminMsg() {
  }

  public void create(String adapter, int port, long timeInterval, int maxChannels) throws MQeException {
    MQeFields inputs = new MQeFields();
    inputs.putAscii("adapter", adapter);
    inputs.putInt("port", port);
    inputs.putLong("timeInterval", timeInterval);
    inputs.putInt("maxChannels", maxChannels);
    create(inputs);
  }

  public void start() throws MQeException {
    request(9, null);
  }

  public void stop() throws MQeException {
    request(8, null);
  }
}
