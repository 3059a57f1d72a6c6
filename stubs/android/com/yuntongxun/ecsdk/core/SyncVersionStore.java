/*
 * Stands in for the Yuntongxun IM SDK's SyncVersionStore: the highest message version synced locally.
 */
package com.yuntongxun.ecsdk.core;

public final class SyncVersionStore {
    private static final SyncVersionStore INSTANCE = new SyncVersionStore();
    private volatile int version;

    public static SyncVersionStore getInstance() {
        return INSTANCE;
    }

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}
