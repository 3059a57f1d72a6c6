/*
 * Stands in for the Yuntongxun IM SDK's LogUtil: writes to the Android log.
 */
package com.yuntongxun.ecsdk.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
