/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the attribute (security) of a message. A message put with an attribute that
 * has a cryptor travels and is stored encrypted under the attribute's key: its
 * UID fields stay readable, the rest is one encrypted field ("\u00c0") that a
 * get with an attribute holding the same key opens again.
 */
package com.ibm.mqe;

public class MQeAttribute extends MQe {

  private final MQeCryptor cryptor;
  private MQeKey key;

  /** The authenticator and the compressor are not used by the stand-in. */
  public MQeAttribute(Object authenticator, MQeCryptor cryptor, MQeCompressor compressor) {
    this.cryptor = cryptor;
  }

  public void setKey(MQeKey key) {
    this.key = key;
  }

  MQeMsgObject seal(MQeMsgObject msg) throws Exception {
    if (cryptor == null)
      return msg;
    MQeMsgObject sealed = new MQeMsgObject();
    sealed.copy(msg.getMsgUIDFields(), true);
    sealed.putArrayOfByte("\u00c0", cryptor.crypt(true, Persist.toBytes(msg), key.bytes()));
    return sealed;
  }

  MQeMsgObject open(MQeMsgObject msg) throws Exception {
    if (cryptor == null || msg == null || !msg.contains("\u00c0"))
      return msg;
    return (MQeMsgObject) Persist.fromBytes(cryptor.crypt(false, msg.getArrayOfByte("\u00c0"), key.bytes()));
  }
}
