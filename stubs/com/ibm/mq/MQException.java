/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: its exception, with the reason code of the failure.
 */
package com.ibm.mq;

public class MQException extends Exception {

  public static final int MQRC_NO_MSG_AVAILABLE = 2033;

  public final int reasonCode;

  public MQException(int reasonCode, String text) {
    super("Reason " + reasonCode + ": " + text);
    this.reasonCode = reasonCode;
  }
}
