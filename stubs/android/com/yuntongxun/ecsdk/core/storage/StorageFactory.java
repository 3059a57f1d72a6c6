/*
 * Stands in for the Yuntongxun IM SDK's StorageFactory: the one StorageProvider of the process.
 */
package com.yuntongxun.ecsdk.core.storage;

public final class StorageFactory {
    private static final StorageProvider PROVIDER = new StorageProvider();

    private StorageFactory() {
    }

    public static StorageProvider getProvider() {
        return PROVIDER;
    }
}
