/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: the options of a get.
 */
package com.ibm.mq;

public class MQGetMessageOptions {

  public int options = 0;
  /** How long a get with MQGMO_WAIT waits for a message, in ms. */
  public int waitInterval = 0;

  public MQGetMessageOptions() {
  }
}
