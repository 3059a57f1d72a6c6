/*
 * Stands in for the Yuntongxun IM SDK's internal core.i.e: the cache of the user's own groups.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

final class e extends h<ECGroup> {
    private static final List<ECGroup> GROUPS = new ArrayList<ECGroup>();

    static void save(List<ECGroup> page) {
        put(GROUPS, page);
    }

    @Override
    List<ECGroup> store() {
        return GROUPS;
    }

    @Override
    String key(ECGroup group) {
        return group.getGroupId();
    }
}
