/*
 * Stands in for the Yuntongxun IM SDK's ECLogger: writes to the Android log.
 */
package com.yuntongxun.ecsdk.log;

import android.util.Log;

public final class ECLogger {
    private ECLogger() {
    }

    public static void info(String tag, String format, Object[] args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
