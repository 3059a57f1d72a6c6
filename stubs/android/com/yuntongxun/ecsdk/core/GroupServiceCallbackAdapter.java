/*
 * Stands in for the Yuntongxun IM SDK's GroupServiceCallbackAdapter: reads the raw pages a
 * ServiceCallbackWrapper (core.i) receives, with the parser of this package.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.i.ServiceCallbackListener;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

final class GroupServiceCallbackAdapter implements ServiceCallbackListener.ServiceRequestListener {

    GroupServiceCallbackAdapter(NativeGroupServiceImpl service) {
    }

    @Override
    public List<ECGroup> toGroups(String json) {
        return GroupResultParser.parseGroups(json);
    }

    @Override
    public List<ECGroupMember> toMembers(String groupId, String json) {
        return GroupResultParser.parseGroupMembers(groupId, json);
    }
}
