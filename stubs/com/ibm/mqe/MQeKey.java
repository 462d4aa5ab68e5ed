/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the key an attribute's cryptor uses, made from a local key text.
 */
package com.ibm.mqe;

public class MQeKey extends MQe {

  private byte[] key;

  public MQeKey() {
  }

  public void setLocalKey(String text) {
    key = asciiToByte(text);
  }

  byte[] bytes() {
    return key;
  }
}
