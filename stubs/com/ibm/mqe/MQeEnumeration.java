/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the messages a browse found.
 */
package com.ibm.mqe;

import java.util.Enumeration;
import java.util.Vector;

public class MQeEnumeration implements Enumeration {

  private final Enumeration elements;

  MQeEnumeration(Vector elements) {
    this.elements = elements.elements();
  }

  public boolean hasMoreElements() {
    return elements.hasMoreElements();
  }

  public Object nextElement() {
    return elements.nextElement();
  }
}
