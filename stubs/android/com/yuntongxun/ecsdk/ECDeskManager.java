/*
 * Stands in for the Yuntongxun IM SDK's ECDeskManager: the listeners of the customer-desk requests.
 */
package com.yuntongxun.ecsdk;

public interface ECDeskManager {
    interface OnStartConsultationListener extends ECManager.OnBaseListener {
        void onStartConsultation(ECError error, ECMessage message);
    }
    interface OnFinishConsultationListener extends ECManager.OnBaseListener {
        void onFinishConsultation(ECError error, ECMessage message);
    }
    interface OnSendDeskMessageListener extends ECManager.OnBaseListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }
}
