/*
 * Stands in for the Yuntongxun IM SDK's MessageCallbacks: the sent messages awaiting their result,
 * by serial number; each is answered once.
 */
package com.yuntongxun.ecsdk.core.callback;

import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageCallbacks {
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<String, Entry>();

    public static final class Entry {
        public final ECManager.OnBaseListener listener;
        public final ECMessage message;

        Entry(ECManager.OnBaseListener listener, ECMessage message) {
            this.listener = listener;
            this.message = message;
        }
    }

    private MessageCallbacks() {
    }

    public static void put(String serial, ECManager.OnBaseListener listener, ECMessage message) {
        ENTRIES.put(serial, new Entry(listener, message));
    }

    /** Takes the entry out; null when none waits under that serial number. */
    public static Entry find(String serial) {
        return ENTRIES.remove(serial);
    }
}
