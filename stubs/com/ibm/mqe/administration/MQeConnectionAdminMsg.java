/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the admin request for a connection definition, which names the address of a
 * remote queue manager ("cads", each element holding one "cad", or one "cad").
 */
package com.ibm.mqe.administration;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

public class MQeConnectionAdminMsg extends MQeAdminMsg {

  private static final long serialVersionUID = 1L;

  public MQeConnectionAdminMsg() {
  }

  public MQeConnectionAdminMsg(String connectionName) {
    setName(connectionName);
  }

  public void create(String adapter, String command, String options, String channel,
                     String description) throws MQeException {
    MQeFields address = new MQeFields();
    address.putAscii("cad", adapter);
    if (command != null)
      address.putAscii("cadcmd", command);
    if (options != null)
      address.putAscii("cadopt", options);
    MQeFields inputs = new MQeFields();
    inputs.putFieldsArray("cads", new MQeFields[] {address});
    inputs.putAscii("ccc", channel);
    inputs.putUnicode("cd", description);
    create(inputs);
  }
}
