/*
 * Stands in for the Yuntongxun IM SDK's OfflineSyncCallback: what the SDK core calls on the offline message sync.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.core.PushMessage;

public interface OfflineSyncCallback {
    void onVersionUpdated(int version);

    void setVersion(int serverVersion, int defaultVersion);

    void onSyncOfflineMsg(int errCode, String result);

    void onPushMessage(PushMessage pushMessage);

    boolean isSyncing();

    boolean isListenerAbsent();

    void release();
}
