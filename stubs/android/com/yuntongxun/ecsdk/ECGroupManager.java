/*
 * Stands in for the Yuntongxun IM SDK's ECGroupManager: the listeners of the group requests.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * Holds only the listener interfaces, whereas the SDK's ECGroupManager also declares the request
 * methods (creating, deleting, querying groups and so on) that take these listeners.
 */
public interface ECGroupManager {
    interface OnCreateGroupListener extends ECManager.OnBaseListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }
    interface OnModifyGroupListener extends ECManager.OnBaseListener {
        void onModifyGroupComplete(ECError error, ECGroup group);
    }
    interface OnSearchPublicGroupsListener extends ECManager.OnBaseListener {
        void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }
    interface OnGetAllPublicGroupsListener extends ECManager.OnBaseListener {
        void onGetAllPublicGroupsComplete(ECError error, List<ECGroup> groups);
    }
    interface OnModifyMemberCardListener extends ECManager.OnBaseListener {
        void onModifyMemberCardComplete(ECError error, ECGroupMember member);
    }
    interface OnSetGroupMessageOptionListener extends ECManager.OnBaseListener {
        void onSetGroupMessageOptionComplete(ECError error, String groupId);
    }
    interface OnQueryOwnGroupsListener extends ECManager.OnBaseListener {
        void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
    }
    interface OnDeleteGroupListener extends ECManager.OnBaseListener {
        void onDeleteGroupComplete(ECError error, String groupId);
    }
    interface OnGetGroupDetailListener extends ECManager.OnBaseListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }
    interface OnQuitGroupListener extends ECManager.OnBaseListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }
    interface OnAckInviteJoinGroupRequestListener extends ECManager.OnBaseListener {
        void onAckInviteJoinGroupRequestComplete(ECError error, String groupId);
    }
    interface OnQueryGroupMembersListener extends ECManager.OnBaseListener {
        void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
    }
    interface OnDeleteGroupMembersListener extends ECManager.OnBaseListener {
        void onDeleteGroupMembersComplete(ECError error, String groupId, String members);
    }
    interface OnJoinGroupListener extends ECManager.OnBaseListener {
        void onJoinGroupComplete(ECError error, String groupId);
    }
    interface OnQueryMemberCardListener extends ECManager.OnBaseListener {
        void onQueryMemberCardComplete(ECError error, ECGroupMember member);
    }
    interface OnAckJoinGroupRequestListener extends ECManager.OnBaseListener {
        void onAckJoinGroupRequestComplete(ECError error, String groupId, String member);
    }
    interface OnForbidMemberSpeakStatusListener extends ECManager.OnBaseListener {
        void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String member);
    }
    interface OnInviteJoinGroupListener extends ECManager.OnBaseListener {
        void onInviteJoinGroupComplete(ECError error, String groupId, String[] members);
    }
}
