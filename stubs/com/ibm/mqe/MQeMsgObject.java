/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a message. "\u00b4" is a unique value given at construction and "\u00b2" the
 * queue manager of the first put; together they are the message's UID fields.
 */
package com.ibm.mqe;

public class MQeMsgObject extends MQeFields {

  private static final long serialVersionUID = 1L;

  public MQeMsgObject() {
    putLong("\u00b4", uniqueValue());
  }

  public String getOriginQMgr() {
    return (String) value("\u00b2");
  }

  public MQeFields getMsgUIDFields() throws MQeException {
    MQeFields uid = new MQeFields();
    if (contains("\u00b2"))
      uid.putAscii("\u00b2", getAscii("\u00b2"));
    uid.putLong("\u00b4", getLong("\u00b4"));
    return uid;
  }
}
