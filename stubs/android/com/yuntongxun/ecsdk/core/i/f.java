/*
 * Stands in for the Yuntongxun IM SDK's internal core.i.f: the cache of the members of the group being queried.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

final class f extends h<ECGroupMember> {
    private static final List<ECGroupMember> MEMBERS = new ArrayList<ECGroupMember>();

    static void save(List<ECGroupMember> page) {
        put(MEMBERS, page);
    }

    @Override
    List<ECGroupMember> store() {
        return MEMBERS;
    }

    @Override
    String key(ECGroupMember member) {
        return member.getVoipAccount();
    }
}
