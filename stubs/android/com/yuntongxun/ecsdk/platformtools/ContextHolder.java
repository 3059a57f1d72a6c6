/*
 * Stands in for the Yuntongxun IM SDK's ContextHolder: the application context the SDK was started with.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
