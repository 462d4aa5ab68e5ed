/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the library's checked exception, carrying a reason code.
 */
package com.ibm.mqe;

public class MQeException extends Exception {

  private final int code;

  public MQeException(String text) {
    this(0, text);
  }

  public MQeException(int code, String text) {
    super(text);
    this.code = code;
  }

  /** A refusal, such as a rule's, with its reason and detail. */
  public MQeException(int code, String text, String detail) {
    this(code, text + ": " + detail);
  }

  public int code() {
    return code;
  }
}
