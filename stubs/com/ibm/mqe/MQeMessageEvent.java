/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the event a message listener hears; it holds the message's UID fields.
 */
package com.ibm.mqe;

public class MQeMessageEvent {

  private final MQeFields msgFields;

  MQeMessageEvent(MQeFields msgFields) {
    this.msgFields = msgFields;
  }

  public MQeFields getMsgFields() {
    return msgFields;
  }
}
