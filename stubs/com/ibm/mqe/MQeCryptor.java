/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a cryptor, which an attribute uses to encrypt a message under its key.
 */
package com.ibm.mqe;

public abstract class MQeCryptor extends MQe {

  /** Encrypts (encrypt true) or decrypts the data under the key. */
  protected abstract byte[] crypt(boolean encrypt, byte[] data, byte[] key) throws Exception;
}
