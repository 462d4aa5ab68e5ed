/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the adapter that keeps a registry or a queue store in this JVM's memory, by
 * the name the configuration gives it (see Registry and LocalQueue).
 */
package com.ibm.mqe.adapters;

/**
 * This class is empty here and only names the adapter, unlike the library's adapter, which does
 * the storing itself.
 */
public class MQeMemoryFieldsAdapter {

  public MQeMemoryFieldsAdapter() {
  }
}
