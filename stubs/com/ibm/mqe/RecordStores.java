/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a registry or a queue store on the phone, a MIDP record store (the store's
 * adapter is the RMS adapter, "...RMSFieldsAdapter"; MIDP allows names of up to
 * 32 characters). Each record holds one named object, as {name, object}.
 */
package com.ibm.mqe;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordStores {

  private RecordStores() {
  }

  /** Whether an adapter, or a queue store "<adapter>:<path>", keeps its data in record stores. */
  static boolean named(String adapter) {
    return adapter != null && adapter.contains("RMSFieldsAdapter");
  }

  /** The record of each name, as {name, object, record id}. */
  private static Vector<Object[]> records(RecordStore rs) throws RecordStoreException, IOException {
    Vector<Object[]> found = new Vector<Object[]>();
    RecordEnumeration e = rs.enumerateRecords(null, null, false);
    while (e.hasNextElement()) {
      int id = e.nextRecordId();
      Object[] record = (Object[]) Persist.fromBytes(rs.getRecord(id));
      found.add(new Object[] {record[0], record[1], id});
    }
    return found;
  }

  private static Object[] find(RecordStore rs, String name) throws RecordStoreException, IOException {
    for (Object[] record : records(rs))
      if (record[0].equals(name))
        return record;
    return null;
  }

  static synchronized Object read(String store, String name) throws IOException {
    try {
      RecordStore rs = RecordStore.openRecordStore(store, true);
      try {
        Object[] record = find(rs, name);
        return record == null ? null : record[1];
      } finally {
        rs.closeRecordStore();
      }
    } catch (RecordStoreException e) {
      throw new IOException("Record store " + store + ": " + e);
    }
  }

  static synchronized void write(String store, String name, Object o) throws IOException {
    byte[] data = Persist.toBytes(new Object[] {name, o});
    try {
      RecordStore rs = RecordStore.openRecordStore(store, true);
      try {
        Object[] record = find(rs, name);
        if (record == null)
          rs.addRecord(data, 0, data.length);
        else
          rs.setRecord((Integer) record[2], data, 0, data.length);
      } finally {
        rs.closeRecordStore();
      }
    } catch (RecordStoreException e) {
      throw new IOException("Record store " + store + ": " + e);
    }
  }

  /** As File.delete: false when there is nothing to delete or it cannot be done. */
  static synchronized boolean delete(String store, String name) {
    try {
      RecordStore rs = RecordStore.openRecordStore(store, true);
      try {
        Object[] record = find(rs, name);
        if (record != null)
          rs.deleteRecord((Integer) record[2]);
        return record != null;
      } finally {
        rs.closeRecordStore();
      }
    } catch (Exception e) {
      return false;
    }
  }

  /** The names that start with the prefix, without it. */
  static synchronized String[] names(String store, String prefix) throws IOException {
    try {
      RecordStore rs = RecordStore.openRecordStore(store, true);
      try {
        Vector<String> names = new Vector<String>();
        for (Object[] record : records(rs))
          if (((String) record[0]).startsWith(prefix))
            names.add(((String) record[0]).substring(prefix.length()));
        return names.toArray(new String[names.size()]);
      } finally {
        rs.closeRecordStore();
      }
    } catch (RecordStoreException e) {
      throw new IOException("Record store " + store + ": " + e);
    }
  }
}
