/*
 * Stands in for the Yuntongxun IM SDK's MessageEncoder: string helpers of the native calls.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.util.Base64;

import com.yuntongxun.ecsdk.ECError;

import java.nio.charset.StandardCharsets;

public final class MessageEncoder {
    private MessageEncoder() {
    }

    public static String nullAsEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static ECError toError(int code) {
        return new ECError(code);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String join(String[] items, String separator) {
        return items == null ? "" : android.text.TextUtils.join(separator, items);
    }

    /** The message body travels to the native layer in Base64. */
    public static String encode(String body) {
        return Base64.encodeToString(nullAsEmpty(body).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
