/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a queue manager's registry, a directory (the ini's Registry DirName) holding
 * one file per definition: "QueueManager", "Queue+<qm>+<queue>",
 * "Connection+<name>" and so on. With MQeMemoryFieldsAdapter the definitions
 * stay in this JVM's memory instead, under the directory's name; with the RMS
 * adapter they are a record store of that name on the phone (see RecordStores).
 */
package com.ibm.mqe;

import com.ibm.mqe.adapters.MQeMemoryFieldsAdapter;
import com.ibm.mqe.registry.MQeRegistry;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

final class Registry extends MQeRegistry {

  private static final Hashtable<String, Hashtable<String, byte[]>> MEMORY = new Hashtable<String, Hashtable<String, byte[]>>();

  private final File dir;
  private final Hashtable<String, byte[]> memory;
  private final String store;

  Registry(MQeFields config) throws MQeException {
    MQeFields registry = config.getFields("Registry");
    dir = new File(registry.getAscii("DirName"));
    memory = registry.contains("Adapter") && inMemory(registry.getAscii("Adapter")) ? memory(dir.getPath()) : null;
    store = RecordStores.named((String) registry.value("Adapter")) ? dir.getPath() : null;
    if (memory == null && store == null && !dir.isDirectory() && !dir.mkdirs())
      throw new MQeException(113, "Cannot open the registry " + dir);
  }

  /** Whether an adapter name (or its alias) names MQeMemoryFieldsAdapter. */
  static boolean inMemory(String adapter) {
    try {
      return MQe.loadClass(adapter) == MQeMemoryFieldsAdapter.class;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  private static synchronized Hashtable<String, byte[]> memory(String name) {
    if (!MEMORY.containsKey(name))
      MEMORY.put(name, new Hashtable<String, byte[]>());
    return MEMORY.get(name);
  }

  MQeFields read(String key) throws IOException {
    if (memory != null)
      return memory.containsKey(key) ? (MQeFields) Persist.fromBytes(memory.get(key)) : null;
    if (store != null)
      return (MQeFields) RecordStores.read(store, key);
    File file = new File(dir, key);
    return file.exists() ? (MQeFields) Persist.read(file) : null;
  }

  void write(String key, MQeFields definition) throws IOException {
    if (memory != null)
      memory.put(key, Persist.toBytes(definition));
    else if (store != null)
      RecordStores.write(store, key, definition);
    else
      Persist.write(new File(dir, key), definition);
  }

  boolean delete(String key) {
    return memory != null ? memory.remove(key) != null
        : store != null ? RecordStores.delete(store, key) : new File(dir, key).delete();
  }

  /** The definitions whose key starts with the prefix, in key order. */
  Vector<MQeFields> list(String prefix) throws IOException {
    String[] keys = memory != null ? memory.keySet().toArray(new String[0])
        : store != null ? RecordStores.names(store, "") : dir.list();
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
