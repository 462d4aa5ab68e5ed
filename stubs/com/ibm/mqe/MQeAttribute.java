/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the attribute (security) of a message; the examples pass none.
 */
package com.ibm.mqe;

public class MQeAttribute extends MQe {
}
