/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager rule. The queue manager makes one of the class its "rules"
 * field names, activates it when it starts or when that field is set, and
 * tells it when it closes.
 */
package com.ibm.mqe;

public class MQeQueueManagerRule extends MQeRule {

  /** The queue manager activates the rule with itself, the rule's owner. */
  public void activate(Object user) {
    owner = user;
  }

  public void queueManagerClose() throws Exception {
  }

  /** Allows what it is asked, unless a subclass decides otherwise. */
  public Object permit(Object first, Object second, Object third) throws Exception {
    return Boolean.TRUE;
  }
}
