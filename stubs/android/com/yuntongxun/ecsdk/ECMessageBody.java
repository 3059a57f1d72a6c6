/*
 * Stands in for the Yuntongxun IM SDK's ECMessageBody: the content part of an ECMessage.
 */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
