/*
 * Stands in for the Yuntongxun IM SDK's ServiceCallbackWrapper: runs one paged query through a
 * group cache service b, stores raw pages delivered to it in b's caches and pages on.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

public class ServiceCallbackWrapper implements ServiceCallbackListener, a.a_2 {
    private final b cache;
    private final ServiceRequestListener pages;

    public ServiceCallbackWrapper(NativeGroupServiceImpl service, ECHandlerHelper handler, ServiceRequestListener pages) {
        this.cache = new b(service, handler, this);
        this.pages = pages;
    }

    @Override
    public void startRequest(int type, String groupId, ECManager.OnBaseListener listener) {
        cache.a(type, groupId, listener);
    }

    @Override
    public void onOwnGroupsResult(int state, String json) {
        List<ECGroup> page = state == 200 ? pages.toGroups(json) : null;
        String last = null;
        if (page != null && !page.isEmpty()) {
            e.save(page);
            last = page.get(page.size() - 1).getGroupId();
        }
        cache.a(state, last);
    }

    @Override
    public void onGroupMembersResult(int state, String groupId, String json) {
        List<ECGroupMember> page = state == 200 ? pages.toMembers(groupId, json) : null;
        String last = null;
        if (page != null && !page.isEmpty()) {
            f.save(page);
            last = page.get(page.size() - 1).getVoipAccount();
        }
        cache.a(state, groupId, last);
    }

    /** The result is with the listener: the caches and listeners are dropped. */
    @Override
    public void a(a service) {
        service.a();
    }
}
