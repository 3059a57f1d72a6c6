/*
 * Stands in for the Yuntongxun IM SDK's ServiceCallbackWrapper: runs one paged query through a
 * group cache service b, which asks for each page with this wrapper as the page's listener; stores raw
 * pages delivered to it in b's caches and pages on.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

public class ServiceCallbackWrapper implements ServiceCallbackListener, a.a_2,
        ECGroupManager.OnQueryOwnGroupsListener, ECGroupManager.OnQueryGroupMembersListener {
    private final b cache;
    private final ServiceRequestListener pages;
    private int type;

    public ServiceCallbackWrapper(NativeGroupServiceImpl service, ECHandlerHelper handler, ServiceRequestListener pages) {
        this.cache = new b(service, handler, this);
        this.pages = pages;
    }

    @Override
    public void startRequest(int type, String groupId, ECManager.OnBaseListener listener) {
        this.type = type;
        cache.a(type, groupId, listener);
    }

    /** The service refused a page request at once: the query ends with its code and the pages stored. */
    @Override
    public void onComplete(ECError error) {
        if (type == 26) {
            onOwnGroupsResult(error.errorCode, null);
        } else {
            onGroupMembersResult(error.errorCode, null, null);
        }
    }

    @Override
    public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
        onComplete(error);
    }

    @Override
    public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members) {
        onComplete(error);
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
