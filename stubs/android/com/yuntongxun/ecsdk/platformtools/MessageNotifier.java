/*
 * Stands in for the Yuntongxun IM SDK's MessageNotifier: shows a message as a status-bar notification.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class MessageNotifier {
    private static final String CHANNEL = "ecsdk_messages";
    private static final MessageNotifier INSTANCE = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    /** One notification per sender; a newer message replaces the older one. */
    public void showMessage(Context context, String text, String sender, int msgType) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(sender).setContentText(text);
        nm.notify(CHANNEL, String.valueOf(sender).hashCode(), builder.build());
    }
}
