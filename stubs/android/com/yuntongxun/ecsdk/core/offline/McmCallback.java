/*
 * Stands in for the Yuntongxun IM SDK's McmCallback: only named as a field type by NativeMCMMessageServiceImpl.
 */
package com.yuntongxun.ecsdk.core.offline;

public interface McmCallback {
}
