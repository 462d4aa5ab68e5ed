/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: the option constants.
 */
package com.ibm.mq;

public interface MQC {

  int MQOO_INPUT_SHARED = 2;
  int MQOO_OUTPUT = 16;
  int MQGMO_WAIT = 1;
  int MQPMO_NEW_MSG_ID = 64;
  int MQPMO_NEW_CORREL_ID = 128;
  /** The put keeps the put date and time the message holds. */
  int MQPMO_SET_ALL_CONTEXT = 2048;
}
