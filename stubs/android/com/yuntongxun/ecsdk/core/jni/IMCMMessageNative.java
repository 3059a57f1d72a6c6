/*
 * Stands in for the Yuntongxun IM SDK's native customer-desk calls, i.e. the IM server side: a desk
 * event (its body Base64-encoded by MessageEncoder) is kept as a message to its receiver and acknowledged later.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class IMCMMessageNative {
    private IMCMMessageNative() {
    }

    public static String sendMCMMessage(final int event, String to, String body) {
        final String sender = NativeInterface.account;
        if (sender == null || to == null || to.length() == 0) {
            return NativeInterface.refused(NativeInterface.BAD_REQUEST);
        }
        final String text = new String(Base64.decode(body, Base64.NO_WRAP), StandardCharsets.UTF_8);
        NativeInterface.store(to, sender, text);
        final int serial = NativeInterface.nextSerial();
        NativeInterface.later(() -> {
            if (NativeInterface.mcmService != null) {
                NativeInterface.mcmService.onMCMMessageServiceCallback(event, text, 200, serial);
            }
        });
        return NativeInterface.accepted(serial);
    }
}
