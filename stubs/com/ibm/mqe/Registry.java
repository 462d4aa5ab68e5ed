/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager's registry, a directory (the ini's Registry DirName) holding
 * one file per definition: "QueueManager", "Queue+<qm>+<queue>",
 * "Connection+<name>" and so on. With the RMS adapter it is a record store of
 * that name on the phone instead (see RecordStores).
 */
package com.ibm.mqe;

import com.ibm.mqe.registry.MQeRegistry;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

final class Registry extends MQeRegistry {

  private final File dir;
  private final String store;

  Registry(MQeFields config) throws MQeException {
    dir = new File(config.getFields("Registry").getAscii("DirName"));
    store = RecordStores.named((String) config.getFields("Registry").value("Adapter")) ? dir.getPath() : null;
    if (store == null && !dir.isDirectory() && !dir.mkdirs())
      throw new MQeException(113, "Cannot open the registry " + dir);
  }

  MQeFields read(String key) throws IOException {
    if (store != null)
      return (MQeFields) RecordStores.read(store, key);
    File file = new File(dir, key);
    return file.exists() ? (MQeFields) Persist.read(file) : null;
  }

  void write(String key, MQeFields definition) throws IOException {
    if (store != null)
      RecordStores.write(store, key, definition);
    else
      Persist.write(new File(dir, key), definition);
  }

  boolean delete(String key) {
    return store != null ? RecordStores.delete(store, key) : new File(dir, key).delete();
  }

  /** The definitions whose key starts with the prefix, in key order. */
  Vector<MQeFields> list(String prefix) throws IOException {
    String[] keys = store != null ? RecordStores.names(store, "") : dir.list();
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
