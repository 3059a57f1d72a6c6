/*
 * Stands in for the Yuntongxun IM SDK's OfflineMessageRecord: one message version in the local
 * message store; content stays null until the message itself has been fetched.
 */
package com.yuntongxun.ecsdk.core;

public class OfflineMessageRecord {
    public final int version;
    /** 1 once the message has been handed on. */
    public int state;
    public int retryCount;
    public String content;
    public boolean notified;

    public OfflineMessageRecord(int version, String content) {
        this.version = version;
        this.content = content;
    }
}
