/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * how the stand-in keeps fields on disk and copies them (Java serialization).
 */
package com.ibm.mqe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

final class Persist {

  private Persist() {
  }

  static byte[] toBytes(Object o) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(o);
    out.close();
    return bytes.toByteArray();
  }

  static Object fromBytes(byte[] data) throws IOException {
    try {
      return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    } catch (ClassNotFoundException e) {
      throw new IOException(e.toString());
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T copy(T o) throws IOException {
    return (T) fromBytes(toBytes(o));
  }

  /** Writes through a temporary file, so a reader never sees half a file. */
  static void write(File file, Object o) throws IOException {
    File tmp = new File(file.getPath() + ".tmp");
    FileOutputStream out = new FileOutputStream(tmp);
    try {
      out.write(toBytes(o));
    } finally {
      out.close();
    }
    if (!tmp.renameTo(file))
      throw new IOException("Cannot write " + file);
  }

  static Object read(File file) throws IOException {
    return fromBytes(Files.readAllBytes(file.toPath()));
  }
}
