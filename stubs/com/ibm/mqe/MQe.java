/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the root class of the library, with its alias table and unique values.
 */
package com.ibm.mqe;

import java.util.Hashtable;

public class MQe {

  private static final Hashtable<String, String> aliases = new Hashtable<String, String>();
  private static long lastUnique = 0;

  public MQe() {
  }

  /** A value never given before in this JVM, and rising with the clock. */
  public static synchronized long uniqueValue() {
    lastUnique = Math.max(lastUnique + 1, System.currentTimeMillis() * 1000);
    return lastUnique;
  }

  public static void alias(String name, String value) {
    aliases.put(name, value);
  }

  public static String byteToHex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes)
      hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
    return hex.toString().toUpperCase();
  }
}
