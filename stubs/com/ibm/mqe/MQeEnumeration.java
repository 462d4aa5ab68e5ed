/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the messages a browse found.
 */
package com.ibm.mqe;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class MQeEnumeration implements Enumeration, Serializable {

  private static final long serialVersionUID = 1L;

  private final Vector elements;
  private int next = 0;

  MQeEnumeration(Vector elements) {
    this.elements = elements;
  }

  public boolean hasMoreElements() {
    return next < elements.size();
  }

  public Object nextElement() {
    return elements.elementAt(next++);
  }
}
