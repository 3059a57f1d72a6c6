/*
 * Stands in for the Yuntongxun IM SDK's StorageProvider: the SDK's local stores.
 */
package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.database.MessageStorage;

public class StorageProvider {
    private final MessageStorage messageStorage = new MessageStorage();

    public MessageStorage getMessageStorage() {
        return messageStorage;
    }
}
