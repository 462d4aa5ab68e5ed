/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the DES cryptor, through the JDK's DES cipher; the first eight bytes of the key
 * (padded with zeros) make the DES key.
 */
package com.ibm.mqe.attributes;

import com.ibm.mqe.MQeCryptor;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MQeDESCryptor extends MQeCryptor {

  public MQeDESCryptor() {
  }

  protected byte[] crypt(boolean encrypt, byte[] data, byte[] key) throws Exception {
    Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
    des.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"));
    return des.doFinal(data);
  }
}
