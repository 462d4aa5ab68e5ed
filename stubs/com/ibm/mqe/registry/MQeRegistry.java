/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager's registry, as rules are handed it.
 */
package com.ibm.mqe.registry;

public abstract class MQeRegistry {
}
