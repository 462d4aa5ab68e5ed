/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a message whose data is the body of a message of the other system when it
 * crosses the bridge.
 */
package com.ibm.mqe.mqemqmessage;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeMsgObject;

public class MQeMQMsgObject extends MQeMsgObject {

  private static final long serialVersionUID = 1L;

  public MQeMQMsgObject() {
  }

  public void setData(byte[] data) {
    putArrayOfByte("data", data);
  }

  public byte[] getData() throws MQeException {
    return getArrayOfByte("data");
  }
}
