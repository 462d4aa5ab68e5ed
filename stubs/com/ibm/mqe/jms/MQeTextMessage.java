/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the JMS provider's text message; the text travels in the field "JMSText".
 */
package com.ibm.mqe.jms;

import com.ibm.mqe.MQeMsgObject;

import javax.jms.TextMessage;

public class MQeTextMessage extends MQeMessage implements TextMessage {

  private String text = null;

  public MQeTextMessage() {
  }

  MQeTextMessage(String text) {
    this.text = text;
  }

  MQeMsgObject toMsgObject() throws Exception {
    MQeMsgObject msg = super.toMsgObject();
    msg.putUnicode("JMSText", text);
    return msg;
  }

  public String toString() {
    return super.toString() + "\n  text: " + text;
  }

  /**
   * Unlike JMS, never rejects read-only messages here.
   */
  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void clearBody() {
    text = null;
  }
}
