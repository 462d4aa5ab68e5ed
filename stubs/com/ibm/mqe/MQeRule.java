/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a rule, a class the library loads by the name a definition gives and asks
 * for a decision (see Bridges for the rules of the bridge).
 */
package com.ibm.mqe;

public abstract class MQeRule {

  /** What the rule belongs to, such as the queue manager of a queue manager rule. */
  public Object owner;

  public abstract Object permit(Object first, Object second, Object third) throws Exception;
}
