/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * named, typed values kept in insertion order. Text forms use the templates
 * "#0" (type), "#1" (name) and "#2" (value).
 */
package com.ibm.mqe;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

public class MQeFields extends MQe implements Serializable {

  private static final long serialVersionUID = 1L;

  static final char ASCII = 'a', UNICODE = 'u', INT = 'i', LONG = 'l', BOOLEAN = 'z', BYTE = 'b',
      BYTES = 'y', ARRAY = '\u00ca', FIELDS = '\u00cb';
  private static final String CODES = "auilzby\u00cb";
  private static final String[] NAMES = {"ascii", "unicode", "int", "long", "boolean", "byte",
      "arrayOfByte", "fields"};

  private static final class Field implements Serializable {
    private static final long serialVersionUID = 1L;
    final char type;
    final Object value;

    Field(char type, Object value) {
      this.type = type;
      this.value = value;
    }
  }

  private final LinkedHashMap<String, Field> fields = new LinkedHashMap<String, Field>();

  public MQeFields() {
  }

  void put(String name, char type, Object value) {
    fields.put(name, new Field(type, value));
  }

  private Object get(String name, char type) throws MQeException {
    Field f = fields.get(name);
    if (f == null)
      throw new MQeException(7, "Field not found: " + name);
    if (f.type != type && !(f.type == UNICODE && type == ASCII))
      throw new MQeException(7, "Field " + name + " is not of type " + typeName(type, null));
    return f.value;
  }

  /** The raw value of a field, or null where there is none. */
  Object value(String name) {
    Field f = fields.get(name);
    return f == null ? null : f.value;
  }

  void remove(String name) {
    fields.remove(name);
  }

  public void putAscii(String name, String value) {
    put(name, ASCII, value);
  }

  public String getAscii(String name) throws MQeException {
    return (String) get(name, ASCII);
  }

  public void putUnicode(String name, String value) {
    put(name, UNICODE, value);
  }

  public String getUnicode(String name) throws MQeException {
    return (String) get(name, UNICODE);
  }

  public void putInt(String name, int value) {
    put(name, INT, value);
  }

  public int getInt(String name) throws MQeException {
    return (Integer) get(name, INT);
  }

  public void putLong(String name, long value) {
    put(name, LONG, value);
  }

  public long getLong(String name) throws MQeException {
    return (Long) get(name, LONG);
  }

  public void putBoolean(String name, boolean value) {
    put(name, BOOLEAN, value);
  }

  public boolean getBoolean(String name) throws MQeException {
    return (Boolean) get(name, BOOLEAN);
  }

  public void putByte(String name, byte value) {
    put(name, BYTE, value);
  }

  public void putArrayOfByte(String name, byte[] value) {
    put(name, BYTES, value);
  }

  public byte[] getArrayOfByte(String name) throws MQeException {
    return (byte[]) get(name, BYTES);
  }

  public void putFields(String name, MQeFields value) {
    put(name, FIELDS, value);
  }

  public MQeFields getFields(String name) throws MQeException {
    return (MQeFields) get(name, FIELDS);
  }

  public void putFieldsArray(String name, MQeFields[] value) {
    put(name, ARRAY, value);
  }

  public MQeFields[] getFieldsArray(String name) throws MQeException {
    return (MQeFields[]) get(name, ARRAY);
  }

  public String[] getAsciiArray(String name) throws MQeException {
    return (String[]) get(name, ARRAY);
  }

  public int getArrayLength(String name) throws MQeException {
    return ((Object[]) get(name, ARRAY)).length;
  }

  /** Replaces the fields by those serialized in data; null empties them. */
  public void restore(byte[] data) throws Exception {
    fields.clear();
    if (data != null)
      copy((MQeFields) Persist.fromBytes(data), true);
  }

  /** Copies the fields of another into this one; existing ones are kept unless replace is set. */
  public void copy(MQeFields from, boolean replace) {
    for (String name : from.fields.keySet())
      if (replace || !contains(name))
        fields.put(name, from.fields.get(name));
  }

  public boolean contains(String name) {
    return fields.containsKey(name);
  }

  public char dataType(String name) throws MQeException {
    Field f = fields.get(name);
    if (f == null)
      throw new MQeException(7, "Field not found: " + name);
    return f.type;
  }

  /** The names of the fields, as Strings. */
  public Enumeration fields() {
    return new Vector<String>(fields.keySet()).elements();
  }

  /** Whether each field of the filter is here with an equal value. */
  boolean matches(MQeFields filter) {
    if (filter != null)
      for (String name : filter.fields.keySet()) {
        Object mine = value(name), theirs = filter.value(name);
        if (!contains(name) || !(mine instanceof byte[] && theirs instanceof byte[]
            ? Arrays.equals((byte[]) mine, (byte[]) theirs) : String.valueOf(mine).equals(String.valueOf(theirs))))
          return false;
      }
    return true;
  }

  private static String typeName(char type, Object value) {
    if (type == ARRAY)
      return (value instanceof MQeFields[] ? "fields" : "ascii") + "[]";
    return NAMES[CODES.indexOf(type)];
  }

  private static String text(Object value) {
    if (value instanceof byte[])
      return byteToHex((byte[]) value);
    if (value instanceof MQeFields)
      return "{" + ((MQeFields) value).dumpToString("(#0)#1=#2;") + "}";
    if (value instanceof Object[]) {
      StringBuilder s = new StringBuilder();
      for (Object o : (Object[]) value)
        s.append(s.length() == 0 ? "" : ",").append(text(o));
      return s.toString();
    }
    return String.valueOf(value);
  }

  private static String fill(String template, String type, String name, String value) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      int marker = i + 1 < template.length() && c == '#' ? "012".indexOf(template.charAt(i + 1)) : -1;
      if (marker < 0) {
        s.append(c);
      } else {
        s.append(marker == 0 ? type : marker == 1 ? name : value);
        i++;
      }
    }
    return s.toString();
  }

  /** The template filled in once for each field. */
  public String dumpToString(String template) {
    StringBuilder s = new StringBuilder();
    for (String name : fields.keySet())
      s.append(dumpToString(template, name));
    return s.toString();
  }

  /** The template filled in for one field; "name:ix" picks an element of an array. */
  public String dumpToString(String template, String name) {
    Field f = fields.get(name);
    int colon = name.lastIndexOf(':');
    if (f == null && colon > 0 && fields.get(name.substring(0, colon)) != null) {
      Object[] array = (Object[]) fields.get(name.substring(0, colon)).value;
      Object element = array[Integer.parseInt(name.substring(colon + 1))];
      return fill(template, array instanceof MQeFields[] ? "fields" : "ascii", name, text(element));
    }
    return f == null ? "" : fill(template, typeName(f.type, f.value), name, text(f.value));
  }

  /** Rebuilds the typed field that dumpToString wrote with the same template. */
  public void restoreFromString(String template, String text) throws MQeException {
    String[] parts = new String[3];
    int at = 0;
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      if (c == '#' && i + 1 < template.length() && "012".indexOf(template.charAt(i + 1)) >= 0) {
        int marker = template.charAt(++i) - '0';
        int next = template.indexOf('#', i + 1);
        String literal = template.substring(i + 1, next < 0 ? template.length() : next);
        int end = literal.length() == 0 ? text.length() : text.indexOf(literal, at);
        if (end < 0)
          throw new MQeException(7, "Text does not fit the template: " + text);
        parts[marker] = text.substring(at, end);
        at = end;
      } else if (at < text.length() && text.charAt(at) == c) {
        at++;
      } else {
        throw new MQeException(7, "Text does not fit the template: " + text);
      }
    }
    int type = Arrays.asList(NAMES).indexOf(parts[0]);
    String value = parts[2];
    if (type < 0 || parts[1] == null || value == null)
      throw new MQeException(7, "Cannot restore: " + text);
    char code = CODES.charAt(type);
    switch (code) {
      case ASCII:
      case UNICODE:
        put(parts[1], code, value.equals("null") ? null : value);
        break;
      case INT:
        putInt(parts[1], Integer.parseInt(value.trim()));
        break;
      case LONG:
        putLong(parts[1], Long.parseLong(value.trim()));
        break;
      case BOOLEAN:
        putBoolean(parts[1], Boolean.parseBoolean(value.trim()));
        break;
      case BYTE:
        putByte(parts[1], Byte.parseByte(value.trim()));
        break;
      case BYTES:
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++)
          bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        putArrayOfByte(parts[1], bytes);
        break;
      default:
        throw new MQeException(7, "Cannot restore a field of type " + parts[0]);
    }
  }

  public String toString() {
    return dumpToString("(#0)#1=#2\n");
  }
}
