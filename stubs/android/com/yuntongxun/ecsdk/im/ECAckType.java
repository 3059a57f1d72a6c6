/*
 * Stands in for the Yuntongxun IM SDK's ECAckType: the answer to a join request or invitation (sent by ordinal).
 */
package com.yuntongxun.ecsdk.im;

public enum ECAckType { REJECT, AGREE }
