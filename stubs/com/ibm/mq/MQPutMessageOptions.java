/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: the options of a put.
 */
package com.ibm.mq;

public class MQPutMessageOptions {

  /**
   * Only options exists here; the real class also has fields such as resolvedQueueName.
   */
  public int options = 0;

  public MQPutMessageOptions() {
  }
}
