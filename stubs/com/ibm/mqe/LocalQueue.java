/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the messages of one local queue. Its store ("qfd") is written
 * "<adapter>:<path>"; the messages are files in "<path>/<qm>+<queue>/" (with the
 * RMS adapter, records of the record store "<path>" named by those files' paths,
 * see RecordStores; with MQeMemoryFieldsAdapter, kept in this JVM's memory). A
 * message put under a confirm id stays hidden until confirmed; one got under a
 * confirm id stays locked until confirmed (then removed) or undone (then free
 * again).
 */
package com.ibm.mqe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

final class LocalQueue {

  private static final class Entry {
    final MQeMsgObject msg;
    final File file;
    long confirmId;
    boolean hidden, locked;

    Entry(MQeMsgObject msg, File file) {
      this.msg = msg;
      this.file = file;
    }
  }

  private static final Hashtable<String, Vector<Entry>> MEMORY = new Hashtable<String, Vector<Entry>>();

  final String name;
  private final File dir;
  private final boolean memory;
  private final String rms;
  private final Vector<Entry> entries;

  LocalQueue(String qMgrName, MQeFields definition) throws IOException, MQeException {
    name = definition.getAscii("admname");
    String store = definition.getAscii("qfd");
    dir = new File(store.substring(store.indexOf(':') + 1), qMgrName + "+" + name);
    memory = Registry.inMemory(store.substring(0, Math.max(0, store.indexOf(':'))));
    synchronized (MEMORY) {
      if (memory && !MEMORY.containsKey(dir.getPath()))
        MEMORY.put(dir.getPath(), new Vector<Entry>());
      entries = memory ? MEMORY.get(dir.getPath()) : new Vector<Entry>();
    }
    rms = RecordStores.named(store) ? store.substring(store.indexOf(':') + 1) : null;
    String[] files = memory ? null : rms != null ? RecordStores.names(rms, dir.getPath() + "/") : dir.list();
    if (files != null) {
      Arrays.sort(files);
      for (String file : files)
        if (file.endsWith(".msg"))
          entries.add(new Entry((MQeMsgObject) (rms != null ? RecordStores.read(rms, new File(dir, file).getPath())
              : Persist.read(new File(dir, file))), new File(dir, file)));
    }
  }

  private Entry find(MQeFields filter, boolean visible) {
    for (Entry e : entries)
      if ((!visible || !(e.hidden || e.locked)) && e.msg.matches(filter))
        return e;
    return null;
  }

  private void remove(Entry e) {
    entries.remove(e);
    if (memory)
      return;
    if (rms != null)
      RecordStores.delete(rms, e.file.getPath());
    else
      e.file.delete();
  }

  synchronized void put(MQeMsgObject msg, long confirmId) throws IOException, MQeException {
    // A message sent again with its resend flag is not stored twice.
    if (Boolean.TRUE.equals(msg.value("\u00b9")) && find(msg.getMsgUIDFields(), false) != null)
      return;
    if (!memory && rms == null && !dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot make the queue store " + dir);
    Entry e = new Entry(Persist.copy(msg), new File(dir, String.format("%019d.msg", MQe.uniqueValue())));
    if (rms != null)
      RecordStores.write(rms, e.file.getPath(), e.msg);
    else if (!memory)
      Persist.write(e.file, e.msg);
    e.hidden = confirmId != 0;
    e.confirmId = confirmId;
    entries.add(e);
    notifyAll();
  }

  /** The first visible message that matches, removed, or locked when confirmId is set. */
  synchronized MQeMsgObject get(MQeFields filter, long confirmId) throws IOException {
    Entry e = find(filter, true);
    if (e == null)
      return null;
    if (confirmId == 0) {
      remove(e);
      return e.msg;
    }
    e.locked = true;
    e.confirmId = confirmId;
    return Persist.copy(e.msg);
  }

  /** Makes a hidden put visible and gives the message back; null when none waits. */
  synchronized MQeMsgObject confirmPut(MQeFields uid) {
    for (Entry e : entries)
      if (e.hidden && e.msg.matches(uid)) {
        e.hidden = false;
        notifyAll();
        return e.msg;
      }
    return null;
  }

  synchronized boolean confirmGet(MQeFields uid) {
    for (Entry e : entries)
      if (e.locked && e.msg.matches(uid)) {
        remove(e);
        return true;
      }
    return false;
  }

  /** Drops the hidden puts and frees the locked gets made under the confirm id. */
  synchronized void undo(long confirmId) {
    for (Entry e : new Vector<Entry>(entries)) {
      if (e.confirmId == confirmId && e.hidden)
        remove(e);
      else if (e.confirmId == confirmId && e.locked)
        e.locked = false;
    }
    notifyAll();
  }

  synchronized Vector<MQeMsgObject> browse(MQeFields filter) throws IOException {
    Vector<MQeMsgObject> found = new Vector<MQeMsgObject>();
    for (Entry e : entries)
      if (!e.hidden && e.msg.matches(filter))
        found.add(Persist.copy(e.msg));
    return found;
  }

  synchronized boolean delete(MQeFields uid) {
    Entry e = find(uid, false);
    if (e != null)
      remove(e);
    return e != null;
  }

  /** As get, waiting up to timeout ms for a message to come. */
  synchronized MQeMsgObject waitFor(MQeFields filter, long confirmId, long timeout)
      throws IOException, InterruptedException {
    long end = System.currentTimeMillis() + timeout;
    MQeMsgObject msg;
    while ((msg = get(filter, confirmId)) == null && System.currentTimeMillis() < end)
      wait(Math.max(1, end - System.currentTimeMillis()));
    return msg;
  }

  synchronized int depth() {
    return entries.size();
  }

  /** Removes the stored messages and the store itself. */
  synchronized void destroy() {
    while (!entries.isEmpty())
      remove(entries.firstElement());
    dir.delete();
  }
}
