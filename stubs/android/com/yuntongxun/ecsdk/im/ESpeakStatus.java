/*
 * Stands in for the Yuntongxun IM SDK's ESpeakStatus: whether a group member may speak.
 */
package com.yuntongxun.ecsdk.im;

public enum ESpeakStatus {
    ALLOW(1), FORBID(2);

    private final int operation;

    ESpeakStatus(int operation) {
        this.operation = operation;
    }

    public int getOperation() { return operation; }
}
