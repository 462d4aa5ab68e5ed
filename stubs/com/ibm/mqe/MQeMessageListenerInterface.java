/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * told of each message put to the queue it listens on.
 */
package com.ibm.mqe;

public interface MQeMessageListenerInterface {

  void messageArrived(MQeMessageEvent event);
}
