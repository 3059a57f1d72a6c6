/*
 * Stands in for the Yuntongxun IM SDK's ReceivedMessageTask: hands one received message to the chat listener.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

final class ReceivedMessageTask implements Runnable {
    private final ECMessage message;
    private final OnChatReceiveListener listener;

    ReceivedMessageTask(OfflineMsgScrutator scrutator, ECMessage message, OnChatReceiveListener listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onReceivedMessage(message);
    }
}
