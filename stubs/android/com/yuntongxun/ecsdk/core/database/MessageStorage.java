/*
 * Stands in for the Yuntongxun IM SDK's message database: the offline message versions in memory,
 * with writes held back until flush() commits them (reads see both).
 */
package com.yuntongxun.ecsdk.core.database;

import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MessageStorage {
    private final TreeMap<Integer, OfflineMessageRecord> table = new TreeMap<Integer, OfflineMessageRecord>();
    private final TreeMap<Integer, OfflineMessageRecord> pending = new TreeMap<Integer, OfflineMessageRecord>();

    private TreeMap<Integer, OfflineMessageRecord> rows() {
        TreeMap<Integer, OfflineMessageRecord> rows = new TreeMap<Integer, OfflineMessageRecord>(table);
        rows.putAll(pending);
        return rows;
    }

    public synchronized boolean hasPendingChanges() {
        return !pending.isEmpty();
    }

    public synchronized void flush() {
        table.putAll(pending);
        pending.clear();
    }

    public synchronized void saveRecord(OfflineMessageRecord record) {
        pending.put(record.version, record);
    }

    public synchronized void savePushMessage(PushMessage push) {
        saveRecord(new OfflineMessageRecord(push.version, push.json));
    }

    public synchronized void updateState(int version, int state) {
        OfflineMessageRecord record = rows().get(version);
        if (record != null) {
            record.state = state;
            saveRecord(record);
        }
    }

    public synchronized boolean hasUnnotifiedRecords() {
        return !getUnnotifiedRecords().isEmpty();
    }

    /** Fetched messages not yet handed on, oldest first. */
    public synchronized List<OfflineMessageRecord> getUnnotifiedRecords() {
        List<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
        for (OfflineMessageRecord r : rows().values()) {
            if (r.content != null && !r.notified) {
                list.add(r);
            }
        }
        return list;
    }

    public synchronized void markNotified(List<OfflineMessageRecord> records) {
        for (OfflineMessageRecord r : records) {
            r.notified = true;
            saveRecord(r);
        }
    }

    /** Versions still to fetch (not done, at most 3 retries so far); null when there are none. */
    public synchronized List<OfflineMessageRecord> getSyncRecords() {
        List<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
        for (OfflineMessageRecord r : rows().values()) {
            if (r.content == null && r.state != 1 && r.retryCount <= 3) {
                list.add(r);
            }
        }
        return list.isEmpty() ? null : list;
    }

    public synchronized int getMaxVersion() {
        TreeMap<Integer, OfflineMessageRecord> rows = rows();
        return rows.isEmpty() ? 0 : rows.lastKey();
    }

    /** Adds an empty record for each version from..to not held yet; false for an empty range. */
    public synchronized boolean createVersions(int from, int to) {
        if (from > to) {
            return false;
        }
        TreeMap<Integer, OfflineMessageRecord> rows = rows();
        for (int v = from; v <= to; v++) {
            if (!rows.containsKey(v)) {
                saveRecord(new OfflineMessageRecord(v, null));
            }
        }
        return true;
    }
}
