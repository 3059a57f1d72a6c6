/*
 * Stands in for the Yuntongxun IM SDK's ECManager: the base of every SDK listener.
 */
package com.yuntongxun.ecsdk;

public interface ECManager {
    interface OnBaseListener {
        void onComplete(ECError error);
    }
}
