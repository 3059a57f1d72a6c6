/*
 * Stands in for the Yuntongxun IM SDK's result runnables of the group and customer-desk services:
 * each hands a request's result code (as an ECError) and data to the request's listener.
 */
package com.yuntongxun.ecsdk.core;

import static com.yuntongxun.ecsdk.platformtools.MessageEncoder.toError;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

class ResultRunnable implements Runnable {
    private final Runnable call;

    ResultRunnable(Runnable call) {
        this.call = call;
    }

    @Override
    public final void run() {
        call.run();
    }

    /** A result that came with state 200 but could not be read is reported as unreadable. */
    static int failure(int state) {
        return state == 200 ? ServiceResponse.BAD_RESPONSE : state;
    }
}

final class DeleteGroupCompleteRunnable extends ResultRunnable {
    DeleteGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnDeleteGroupListener l, int state, String groupId) {
        super(() -> l.onDeleteGroupComplete(toError(state), groupId));
    }
}

final class CreateGroupCompleteRunnable extends ResultRunnable {
    CreateGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnCreateGroupListener l, int state, ECGroup group) {
        super(() -> l.onCreateGroupComplete(toError(state), group));
    }
}

final class QuitGroupCompleteRunnable extends ResultRunnable {
    QuitGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnQuitGroupListener l, int state, String groupId) {
        super(() -> l.onQuitGroupComplete(toError(state), groupId));
    }
}

final class QueryOwnGroupsCompleteRunnable extends ResultRunnable {
    QueryOwnGroupsCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnQueryOwnGroupsListener l, int state, List<ECGroup> groups) {
        super(() -> l.onQueryOwnGroupsComplete(toError(state), groups));
    }
}

final class JoinGroupCompleteRunnable extends ResultRunnable {
    JoinGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnJoinGroupListener l, int state, String groupId) {
        super(() -> l.onJoinGroupComplete(toError(state), groupId));
    }
}

final class GetGroupDetailCompleteRunnable extends ResultRunnable {
    GetGroupDetailCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnGetGroupDetailListener l, int state, ECGroup group) {
        super(() -> l.onGetGroupDetailComplete(toError(state), group));
    }
}

final class GetGroupDetailErrorRunnable extends ResultRunnable {
    GetGroupDetailErrorRunnable(NativeGroupServiceImpl s, ECGroupManager.OnGetGroupDetailListener l, int state) {
        super(() -> l.onGetGroupDetailComplete(toError(failure(state)), null));
    }
}

final class AckJoinGroupRequestCompleteRunnable extends ResultRunnable {
    AckJoinGroupRequestCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnAckJoinGroupRequestListener l, int state,
            String groupId, String member) {
        super(() -> l.onAckJoinGroupRequestComplete(toError(state), groupId, member));
    }
}

final class SearchPublicGroupsCompleteRunnable extends ResultRunnable {
    SearchPublicGroupsCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnSearchPublicGroupsListener l, int state,
            List<ECGroup> groups) {
        super(() -> l.onSearchPublicGroupsComplete(toError(state), groups));
    }
}

final class InviteJoinGroupCompleteRunnable extends ResultRunnable {
    InviteJoinGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnInviteJoinGroupListener l, int state,
            String groupId, String[] members) {
        super(() -> l.onInviteJoinGroupComplete(toError(state), groupId, members));
    }
}

final class QueryGroupMembersCompleteRunnable extends ResultRunnable {
    QueryGroupMembersCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnQueryGroupMembersListener l, int state,
            List<ECGroupMember> members) {
        super(() -> l.onQueryGroupMembersComplete(toError(state), members));
    }
}

final class AckInviteJoinGroupCompleteRunnable extends ResultRunnable {
    AckInviteJoinGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnAckInviteJoinGroupRequestListener l, int state,
            String groupId) {
        super(() -> l.onAckInviteJoinGroupRequestComplete(toError(state), groupId));
    }
}

final class QueryMemberCardCompleteRunnable extends ResultRunnable {
    QueryMemberCardCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnQueryMemberCardListener l, int state,
            ECGroupMember member) {
        super(() -> l.onQueryMemberCardComplete(toError(state), member));
    }
}

final class QueryMemberCardErrorRunnable extends ResultRunnable {
    QueryMemberCardErrorRunnable(NativeGroupServiceImpl s, ECGroupManager.OnQueryMemberCardListener l, int state) {
        super(() -> l.onQueryMemberCardComplete(toError(failure(state)), null));
    }
}

final class ModifyGroupCompleteRunnable extends ResultRunnable {
    ModifyGroupCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnModifyGroupListener l, int state, ECGroup group) {
        super(() -> l.onModifyGroupComplete(toError(state), group));
    }
}

final class GetAllPublicGroupsCompleteRunnable extends ResultRunnable {
    GetAllPublicGroupsCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnGetAllPublicGroupsListener l, int state,
            List<ECGroup> groups) {
        super(() -> l.onGetAllPublicGroupsComplete(toError(state), groups));
    }
}

final class DeleteGroupMembersCompleteRunnable extends ResultRunnable {
    DeleteGroupMembersCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnDeleteGroupMembersListener l, int state,
            String groupId, String members) {
        super(() -> l.onDeleteGroupMembersComplete(toError(state), groupId, members));
    }
}

final class ModifyMemberCardCompleteRunnable extends ResultRunnable {
    ModifyMemberCardCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnModifyMemberCardListener l, int state,
            ECGroupMember member) {
        super(() -> l.onModifyMemberCardComplete(toError(state), member));
    }
}

final class ModifyMemberCardParamErrorRunnable extends ResultRunnable {
    ModifyMemberCardParamErrorRunnable(NativeGroupServiceImpl s, ECGroupManager.OnModifyMemberCardListener l, ECGroupMember member) {
        super(() -> l.onModifyMemberCardComplete(toError(ServiceResponse.BAD_PARAMS), member));
    }
}

final class SetGroupMessageOptionCompleteRunnable extends ResultRunnable {
    SetGroupMessageOptionCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnSetGroupMessageOptionListener l, int state,
            String groupId) {
        super(() -> l.onSetGroupMessageOptionComplete(toError(state), groupId));
    }
}

final class ForbidMemberSpeakStatusCompleteRunnable extends ResultRunnable {
    ForbidMemberSpeakStatusCompleteRunnable(NativeGroupServiceImpl s, ECGroupManager.OnForbidMemberSpeakStatusListener l, int state,
            String groupId, String member) {
        super(() -> l.onForbidMemberSpeakStatusComplete(toError(state), groupId, member));
    }
}

final class StartConsultationResultTask extends ResultRunnable {
    StartConsultationResultTask(NativeMCMMessageServiceImpl s, ECDeskManager.OnStartConsultationListener l, int state, ECMessage message) {
        super(() -> l.onStartConsultation(toError(state), message));
    }
}

final class FinishConsultationResultTask extends ResultRunnable {
    FinishConsultationResultTask(NativeMCMMessageServiceImpl s, ECDeskManager.OnFinishConsultationListener l, int state, ECMessage message) {
        super(() -> l.onFinishConsultation(toError(state), message));
    }
}

final class SendDeskMessageResultTask extends ResultRunnable {
    SendDeskMessageResultTask(NativeMCMMessageServiceImpl s, ECDeskManager.OnSendDeskMessageListener l, int state, ECMessage message) {
        super(() -> l.onSendMessageComplete(toError(state), message));
    }
}

/** Runs on the SDK worker thread: matches a desk result to its pending request. */
final class McmCallbackTask extends ResultRunnable {
    McmCallbackTask(NativeMCMMessageServiceImpl s, int event, int state, String json, int serial) {
        super(() -> s.handleOnSendMcmMessageEvent(state, serial));
    }
}
