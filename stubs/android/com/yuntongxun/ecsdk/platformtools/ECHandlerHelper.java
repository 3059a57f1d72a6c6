/*
 * Stands in for the Yuntongxun IM SDK's ECHandlerHelper: posts work to the UI thread or to the SDK's worker thread.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECHandlerHelper {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void postRunnOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void postRunnOnThead(Runnable runnable) {
        worker.execute(runnable);
    }
}
