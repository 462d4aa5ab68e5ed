/*
 * Stand-in for the second messaging system's client library, written from the
 * examples' calls: the connection settings shared by every queue manager
 * object. An empty hostname means a bindings connection on this machine; a
 * client connection reaches the same store here (see MQQueueManager).
 */
package com.ibm.mq;

public class MQEnvironment {

  public static String hostname = "";

  public MQEnvironment() {
  }
}
