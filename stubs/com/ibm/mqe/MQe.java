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

  /** The class a name stands for, through the alias table where the name is an alias. */
  public static Class loadClass(String name) throws ClassNotFoundException {
    return Class.forName(aliases.containsKey(name) ? aliases.get(name) : name);
  }

  /** A new object of the class a name (or alias) stands for. */
  public static Object loadObject(String name) throws Exception {
    return loadClass(name).newInstance();
  }

  /** The alias that stands for a class name, or the name itself where none does. */
  public static String abbreviate(String name, int start) {
    for (String alias : aliases.keySet())
      if (aliases.get(alias).equals(name))
        return alias;
    return name;
  }

  /** The class name of this object. */
  public String type() {
    return getClass().getName();
  }

  /** Each character as one byte (its low eight bits). */
  public static byte[] asciiToByte(String text) {
    byte[] bytes = new byte[text.length()];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte) text.charAt(i);
    return bytes;
  }

  public static String byteToAscii(byte[] bytes) {
    StringBuilder text = new StringBuilder();
    for (byte b : bytes)
      text.append((char) (b & 0xff));
    return text.toString();
  }

  public static String byteToHex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes)
      hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
    return hex.toString().toUpperCase();
  }
}
