/*
 * Stands in for the Yuntongxun IM SDK's OfflineMessagesTask: hands a batch of offline messages to the chat listener.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

import java.util.ArrayList;

final class OfflineMessagesTask implements Runnable {
    private final OnChatReceiveListener listener;
    private final ArrayList<ECMessage> messages;

    OfflineMessagesTask(OfflineMsgScrutator scrutator, OnChatReceiveListener listener, ArrayList<ECMessage> messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        listener.onReceiveOfflineMessage(messages);
    }
}
