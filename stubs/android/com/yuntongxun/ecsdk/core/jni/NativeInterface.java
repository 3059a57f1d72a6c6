/*
 * Stands in for the Yuntongxun IM SDK's native layer (libserphone), i.e. the IM server side: the
 * logged-in account, every account's messages in memory (message n of an account has version n),
 * and the answers it posts later to the SDK's entry points (onGroupServiceCallback,
 * onMCMMessageServiceCallback, onSyncOfflineMsg).
 */
package com.yuntongxun.ecsdk.core.jni;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.core.NativeMCMMessageServiceImpl;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.offline.OfflineSyncCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeInterface {
    /** Refusals: a request missing what it needs, an unknown group or member, no right to do it. */
    public static final int BAD_REQUEST = 590001, NOT_FOUND = 590010, NO_RIGHT = 590011;

    static volatile String account;
    static volatile NativeGroupServiceImpl groupService;
    static volatile NativeMCMMessageServiceImpl mcmService;
    private static volatile OfflineSyncCallback offlineSync;
    private static final Map<String, List<String>> INBOX = new HashMap<String, List<String>>();
    private static int serial;

    private NativeInterface() {
    }

    public static void login(String userAccount) {
        account = userAccount;
    }

    /** Where the answers go (the SDK core registers its services). */
    public static void setCallbacks(NativeGroupServiceImpl group, NativeMCMMessageServiceImpl mcm, OfflineSyncCallback sync) {
        groupService = group;
        mcmService = mcm;
        offlineSync = sync;
    }

    /** Asks for the logged-in account's messages of the listed versions; answered later. */
    public static int syncMessage(String versions) {
        JSONArray found = new JSONArray();
        synchronized (INBOX) {
            List<String> inbox = inbox(account);
            for (String v : versions.split(",")) {
                int version = Integer.parseInt(v.trim());
                if (version >= 1 && version <= inbox.size()) {
                    found.put(object(inbox.get(version - 1)));
                }
            }
        }
        final String result = "{\"messages\":" + found + "}";
        later(() -> {
            if (offlineSync != null) {
                offlineSync.onSyncOfflineMsg(200, result);
            }
        });
        return 0;
    }

    /** Keeps a message for account to; its version is its place in that account's list. */
    static void store(String to, String sender, String text) {
        synchronized (INBOX) {
            List<String> inbox = inbox(to);
            JSONObject o = new JSONObject();
            try {
                o.put("version", inbox.size() + 1).put("pushType", PushMessage.PushType.PUSHTYPE_MESSAGE.ordinal())
                        .put("sender", sender).put("to", to).put("text", text);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            inbox.add(o.toString());
        }
    }

    private static List<String> inbox(String owner) {
        List<String> inbox = INBOX.get(owner);
        if (inbox == null) {
            inbox = new ArrayList<String>();
            INBOX.put(owner, inbox);
        }
        return inbox;
    }

    private static JSONObject object(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized int nextSerial() {
        return ++serial;
    }

    static String accepted(int serialNumber) {
        return "{\"statusCode\":200,\"serialNumber\":" + serialNumber + "}";
    }

    static String refused(int code) {
        return "{\"statusCode\":" + code + "}";
    }

    /** Answers arrive through the main looper, after the request call has returned. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
