/*
 * Stands in for the Yuntongxun IM SDK's ServiceCallbackListener: a paged own-groups or members
 * query, which takes the raw pages the group service delivers to it.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public interface ServiceCallbackListener {
    void onOwnGroupsResult(int state, String json);

    void onGroupMembersResult(int state, String groupId, String json);

    /** Type 26: own groups; 27: members of groupId. */
    void startRequest(int type, String groupId, ECManager.OnBaseListener listener);

    /** Reads raw pages for the query; null when a page cannot be read. */
    interface ServiceRequestListener {
        List<ECGroup> toGroups(String json);

        List<ECGroupMember> toMembers(String groupId, String json);
    }
}
