/*
 * Stands in for the Yuntongxun IM SDK's GroupServiceCallbackRunnable: hands a group result from
 * the native layer to the handler of its request type.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.log.LogUtil;

final class GroupServiceCallbackRunnable implements Runnable {
    private final NativeGroupServiceImpl impl;
    private final int type;
    private final int state;
    private final int serial;
    private final String json;

    GroupServiceCallbackRunnable(NativeGroupServiceImpl impl, int type, int state, int serial, String json) {
        this.impl = impl;
        this.type = type;
        this.state = state;
        this.serial = serial;
        this.json = json;
    }

    @Override
    public void run() {
        switch (type) {
            case IGroupNative.CREATE: NativeGroupServiceImpl.onCreateGroupResult(impl, state, serial, json); break;
            case IGroupNative.MODIFY: NativeGroupServiceImpl.onModifyGroupResult(impl, state, serial); break;
            case IGroupNative.SEARCH: NativeGroupServiceImpl.onSearchPublicGroupsResult(impl, state, serial, json); break;
            case IGroupNative.MODIFY_CARD: NativeGroupServiceImpl.onModifyMemberCardResult(impl, state, serial); break;
            case IGroupNative.SET_RULE: NativeGroupServiceImpl.onSetGroupMessageOptionResult(impl, state, serial); break;
            case IGroupNative.OWN_GROUPS: NativeGroupServiceImpl.onQueryOwnGroupsResult(impl, state, serial, json); break;
            case IGroupNative.DISMISS: NativeGroupServiceImpl.onDeleteGroupResult(impl, state, serial); break;
            case IGroupNative.DETAIL: NativeGroupServiceImpl.onGetGroupDetailResult(impl, state, serial, json); break;
            case IGroupNative.QUIT: NativeGroupServiceImpl.onQuitGroupResult(impl, state, serial); break;
            case IGroupNative.REPLY_INVITE: NativeGroupServiceImpl.onAckInviteJoinGroupResult(impl, state, serial); break;
            case IGroupNative.MEMBERS: NativeGroupServiceImpl.onQueryGroupMembersResult(impl, state, serial, json); break;
            case IGroupNative.DELETE_MEMBERS: NativeGroupServiceImpl.onDeleteGroupMembersResult(impl, state, serial); break;
            case IGroupNative.JOIN: NativeGroupServiceImpl.onJoinGroupResult(impl, state, serial); break;
            case IGroupNative.MEMBER_CARD: NativeGroupServiceImpl.onQueryMemberCardResult(impl, state, serial, json); break;
            case IGroupNative.REPLY_REQUEST: NativeGroupServiceImpl.onAckJoinGroupRequestResult(impl, state, serial); break;
            case IGroupNative.FORBID: NativeGroupServiceImpl.onForbidMemberSpeakStatusResult(impl, state, serial); break;
            case IGroupNative.INVITE: NativeGroupServiceImpl.onInviteJoinGroupResult(impl, state, serial); break;
            default: LogUtil.e("ECSDK.NativeGroupServiceImpl", "[onGroupServiceCallback] unknown type " + type); break;
        }
    }
}
