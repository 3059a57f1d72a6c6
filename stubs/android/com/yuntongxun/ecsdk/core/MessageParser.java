/*
 * Stands in for the Yuntongxun IM SDK's MessageParser: reads pushed messages and hands group notices on.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {
    private MessageParser() {
    }

    public static PushMessage parsePushMessage(String json) {
        try {
            JSONObject o = new JSONObject(json);
            PushMessage push = new PushMessage();
            push.version = o.getInt("version");
            push.pushType = o.getInt("pushType");
            push.sender = o.getString("sender");
            push.to = o.getString("to");
            push.text = o.optString("text");
            push.json = json;
            return push;
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad push message: " + json, e);
        }
    }

    /** Null for an entry without a version. */
    public static OfflineMessageRecord parseOfflineRecord(String json) {
        try {
            return new OfflineMessageRecord(new JSONObject(json).getInt("version"), json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void handleGroupNotice(final PushMessage push, final OnChatReceiveListener listener) {
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(() -> listener.onReceiveGroupNoticeMessage(push.toECMessage()));
        }
    }
}
