/*
 * Stands in for the Yuntongxun IM SDK's internal logger com.yuntongxun.ecsdk.a.c.
 */
package com.yuntongxun.ecsdk.a;

import android.util.Log;

public final class c {
    private c() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void a(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
