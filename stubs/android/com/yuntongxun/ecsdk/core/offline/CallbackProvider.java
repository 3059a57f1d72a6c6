/*
 * Stands in for the Yuntongxun IM SDK's CallbackProvider: gives the chat listener the app registered, or null.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

public interface CallbackProvider {
    OnChatReceiveListener getChatReceiveListener();
}
