/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the JMS provider's message. It travels as a message of the queue manager: its
 * headers in fields named "JMS...", the correlation id in "\u00b0", and each
 * property as a text field of its own name, so a selector is a field filter.
 * A received message's properties are text, converted on each typed get.
 */
package com.ibm.mqe.jms;

import com.ibm.mqe.MQeMsgObject;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

public class MQeMessage implements Message {

  private final LinkedHashMap<String, Object> properties = new LinkedHashMap<String, Object>();
  private String messageID = null;
  private long timestamp = 0;
  private byte[] correlationID = null;
  private Destination replyTo = null;
  private Destination destination = null;
  private int deliveryMode = 0;
  private boolean redelivered = false;
  private String type = null;
  private long expiration = 0;
  private int priority = 0;

  public MQeMessage() {
  }

  MQeMsgObject toMsgObject() throws Exception {
    MQeMsgObject msg = new MQeMsgObject();
    if (messageID != null)
      msg.putAscii("JMSMessageID", messageID);
    msg.putLong("JMSTimestamp", timestamp);
    if (correlationID != null)
      msg.putArrayOfByte("\u00b0", correlationID);
    if (replyTo != null)
      msg.putAscii("JMSReplyTo", replyTo.toString());
    if (destination != null)
      msg.putAscii("JMSDestination", destination.toString());
    msg.putInt("JMSDeliveryMode", deliveryMode);
    if (type != null)
      msg.putAscii("JMSType", type);
    msg.putLong("JMSExpiration", expiration);
    msg.putInt("JMSPriority", priority);
    for (String name : properties.keySet())
      msg.putUnicode(name, String.valueOf(properties.get(name)));
    return msg;
  }

  static MQeMessage fromMsgObject(MQeMsgObject msg) throws Exception {
    MQeMessage message = msg.contains("JMSText") ? new MQeTextMessage(msg.getUnicode("JMSText")) : new MQeMessage();
    for (Enumeration names = msg.fields(); names.hasMoreElements(); ) {
      String name = (String) names.nextElement();
      if (name.equals("JMSMessageID"))
        message.messageID = msg.getAscii(name);
      else if (name.equals("JMSTimestamp"))
        message.timestamp = msg.getLong(name);
      else if (name.equals("\u00b0"))
        message.correlationID = msg.getArrayOfByte(name);
      else if (name.equals("JMSReplyTo"))
        message.replyTo = queue(msg.getAscii(name));
      else if (name.equals("JMSDestination"))
        message.destination = queue(msg.getAscii(name));
      else if (name.equals("JMSDeliveryMode"))
        message.deliveryMode = msg.getInt(name);
      else if (name.equals("JMSType"))
        message.type = msg.getAscii(name);
      else if (name.equals("JMSExpiration"))
        message.expiration = msg.getLong(name);
      else if (name.equals("JMSPriority"))
        message.priority = msg.getInt(name);
      else if (!name.startsWith("JMS") && !(name.length() == 1 && name.charAt(0) >= '\u00b0' && name.charAt(0) <= '\u00bf'))
        message.properties.put(name, msg.dumpToString("#2", name));
    }
    return message;
  }

  private static Destination queue(String name) {
    int plus = name.indexOf('+');
    return plus < 0 ? new MQeJMSQueue(null, name) : new MQeJMSQueue(name.substring(0, plus), name.substring(plus + 1));
  }

  public String toString() {
    StringBuilder text = new StringBuilder(getClass().getName());
    text.append("\n  JMSMessageID: ").append(messageID).append("\n  JMSDestination: ").append(destination)
        .append("\n  JMSDeliveryMode: ").append(deliveryMode).append("\n  JMSPriority: ").append(priority)
        .append("\n  JMSTimestamp: ").append(timestamp).append("\n  JMSExpiration: ").append(expiration);
    for (String name : properties.keySet())
      text.append("\n  ").append(name).append(": ").append(properties.get(name));
    return text.toString();
  }

  public String getJMSMessageID() {
    return messageID;
  }

  public void setJMSMessageID(String id) {
    messageID = id;
  }

  public long getJMSTimestamp() {
    return timestamp;
  }

  public void setJMSTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public byte[] getJMSCorrelationIDAsBytes() {
    return correlationID;
  }

  public void setJMSCorrelationIDAsBytes(byte[] correlationID) {
    this.correlationID = correlationID;
  }

  public void setJMSCorrelationID(String correlationID) throws JMSException {
    try {
      this.correlationID = correlationID == null ? null : correlationID.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw MQeQueueConnection.error("Cannot encode the correlation id", e);
    }
  }

  public String getJMSCorrelationID() throws JMSException {
    try {
      return correlationID == null ? null : new String(correlationID, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw MQeQueueConnection.error("Cannot decode the correlation id", e);
    }
  }

  public Destination getJMSReplyTo() {
    return replyTo;
  }

  public void setJMSReplyTo(Destination replyTo) {
    this.replyTo = replyTo;
  }

  public Destination getJMSDestination() {
    return destination;
  }

  public void setJMSDestination(Destination destination) {
    this.destination = destination;
  }

  public int getJMSDeliveryMode() {
    return deliveryMode;
  }

  public void setJMSDeliveryMode(int deliveryMode) {
    this.deliveryMode = deliveryMode;
  }

  public boolean getJMSRedelivered() {
    return redelivered;
  }

  public void setJMSRedelivered(boolean redelivered) {
    this.redelivered = redelivered;
  }

  public String getJMSType() {
    return type;
  }

  public void setJMSType(String type) {
    this.type = type;
  }

  public long getJMSExpiration() {
    return expiration;
  }

  public void setJMSExpiration(long expiration) {
    this.expiration = expiration;
  }

  public int getJMSPriority() {
    return priority;
  }

  public void setJMSPriority(int priority) {
    this.priority = priority;
  }

  public void clearProperties() {
    properties.clear();
  }

  public boolean propertyExists(String name) {
    return properties.containsKey(name);
  }

  /**
   * A typed get on a value of another type parses its text, so an int property read as boolean
   * gives false and a boolean read as int throws NumberFormatException, where JMS throws
   * MessageFormatException for both.
   */
  private String text(String name) {
    Object value = properties.get(name);
    return value == null ? null : String.valueOf(value);
  }

  public boolean getBooleanProperty(String name) {
    return Boolean.valueOf(text(name));
  }

  public byte getByteProperty(String name) {
    return Byte.parseByte(text(name));
  }

  public short getShortProperty(String name) {
    return Short.parseShort(text(name));
  }

  public int getIntProperty(String name) {
    return Integer.parseInt(text(name));
  }

  public long getLongProperty(String name) {
    return Long.parseLong(text(name));
  }

  public float getFloatProperty(String name) {
    return Float.parseFloat(text(name));
  }

  public double getDoubleProperty(String name) {
    return Double.parseDouble(text(name));
  }

  public String getStringProperty(String name) {
    return text(name);
  }

  /**
   * A received message gives a String here whatever type was set, since fromMsgObject stores every
   * property as text; JMS gives back the wrapper of the type that was set, an Integer after
   * setIntProperty.
   */
  public Object getObjectProperty(String name) {
    return properties.get(name);
  }

  public Enumeration getPropertyNames() {
    return Collections.enumeration(properties.keySet());
  }

  /**
   * The setters also work on a received message, whose properties JMS makes read-only, throwing
   * MessageNotWriteableException until clearProperties is called.
   */
  public void setBooleanProperty(String name, boolean value) {
    properties.put(name, value);
  }

  public void setByteProperty(String name, byte value) {
    properties.put(name, value);
  }

  public void setShortProperty(String name, short value) {
    properties.put(name, value);
  }

  public void setIntProperty(String name, int value) {
    properties.put(name, value);
  }

  public void setLongProperty(String name, long value) {
    properties.put(name, value);
  }

  public void setFloatProperty(String name, float value) {
    properties.put(name, value);
  }

  public void setDoubleProperty(String name, double value) {
    properties.put(name, value);
  }

  public void setStringProperty(String name, String value) {
    properties.put(name, value);
  }

  /**
   * Any object is kept here, while JMS accepts only String and the primitive wrappers and throws
   * MessageFormatException for any other object.
   */
  public void setObjectProperty(String name, Object value) {
    properties.put(name, value);
  }

  /**
   * Does nothing, whereas in JMS, under CLIENT_ACKNOWLEDGE, this acknowledges the messages the
   * session has consumed.
   */
  public void acknowledge() {
  }

  public void clearBody() {
  }
}
