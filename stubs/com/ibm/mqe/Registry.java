/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager's registry, a directory (the ini's Registry DirName) holding
 * one file per definition: "QueueManager", "Queue+<qm>+<queue>",
 * "Connection+<name>" and so on.
 */
package com.ibm.mqe;

import com.ibm.mqe.registry.MQeRegistry;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

final class Registry extends MQeRegistry {

  private final File dir;

  Registry(MQeFields config) throws MQeException {
    dir = new File(config.getFields("Registry").getAscii("DirName"));
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new MQeException(113, "Cannot open the registry " + dir);
  }

  MQeFields read(String key) throws IOException {
    File file = new File(dir, key);
    return file.exists() ? (MQeFields) Persist.read(file) : null;
  }

  void write(String key, MQeFields definition) throws IOException {
    Persist.write(new File(dir, key), definition);
  }

  boolean delete(String key) {
    return new File(dir, key).delete();
  }

  /** The definitions whose key starts with the prefix, in key order. */
  Vector<MQeFields> list(String prefix) throws IOException {
    String[] keys = dir.list();
    Arrays.sort(keys);
    Vector<MQeFields> found = new Vector<MQeFields>();
    for (String key : keys)
      if (key.startsWith(prefix) && !key.endsWith(".tmp"))
        found.add(read(key));
    return found;
  }

  public String toString() {
    return dir.getPath();
  }
}
