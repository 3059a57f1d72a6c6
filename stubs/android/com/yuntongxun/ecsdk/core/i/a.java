/*
 * Stands in for the Yuntongxun IM SDK's internal core.i.a: the group cache service (implemented by b).
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.ECManager;

public interface a {
    /** Query type 26 (own groups) or 27 (members of groupId) for listener. */
    void a(int type, String groupId, ECManager.OnBaseListener listener);

    /** Drops the caches and listeners. */
    void a();

    /** A page of own groups ending at groupId was stored, with result code errorCode. */
    boolean a(int errorCode, String groupId);

    /** A page of groupId's members ending at memberId was stored, with result code errorCode. */
    boolean a(int errorCode, String groupId, String memberId);

    /** Told when a query's result has been handed to its listener. */
    interface a_2 {
        void a(a service);
    }
}
