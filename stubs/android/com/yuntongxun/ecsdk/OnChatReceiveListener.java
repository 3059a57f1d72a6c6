/*
 * Stands in for the Yuntongxun IM SDK's OnChatReceiveListener: where received and offline messages go.
 */
package com.yuntongxun.ecsdk;

import java.util.List;

public interface OnChatReceiveListener {
    void onReceivedMessage(ECMessage message);

    void onReceiveOfflineMessage(List<ECMessage> messages);

    void onReceiveGroupNoticeMessage(ECMessage notice);

    void onOfflineMessageCount(int count);

    /** How many offline messages to fetch; -1 for all. */
    int onGetOfflineMessage();

    void onReceiveOfflineMessageCompletion();
}
