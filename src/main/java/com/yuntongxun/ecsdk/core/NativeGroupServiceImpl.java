/*
 * Sends group management requests (create, modify, delete, join, quit, invite, member and card
 * queries, message options, speak bans) to the native layer and hands each result back to the
 * listener that asked for it. Each native call returns a response string that ServiceResponse
 * parses. If it succeeds, a ServiceCallback holding the group id, request data and listener is
 * stored in the shared callbacks map under the response's serial number. If it fails, the listener
 * is told at once with the error code. Later, events arrive through onGroupServiceCallback and are
 * moved onto the handler thread. The static on...Result handlers take the stored entry by serial
 * number, check its types, parse the JSON and post a completion runnable to the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.log.LogUtil;
import com.yuntongxun.ecsdk.core.i.ServiceCallbackListener;
import com.yuntongxun.ecsdk.core.i.ServiceCallbackWrapper;
import com.yuntongxun.ecsdk.core.jni.IGroupNative;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMatch;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.im.ESpeakStatus;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.MessageEncoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class NativeGroupServiceImpl {
    
    /**
     * Pending requests keyed by the serial number the native layer returned. Entries are added by
     * the request methods on the caller's thread and removed when results are handled, so a
     * concurrent map is used.
     */
    protected final Map<Integer, ServiceCallback> callbacks = new ConcurrentHashMap<Integer, ServiceCallback>();
    
    private Context context;
    
    /**
     * One shared adapter bound to this instance. Every wrapper that createCallbackWrapper builds
     * reuses it.
     */
    private ServiceCallbackListener.ServiceRequestListener callbackAdapter = null ;
    
    private ECHandlerHelper handlerHelper;
    /**
     * The adapter needs this instance, so it is created here rather than at the field declaration.
     */
    public NativeGroupServiceImpl(Context context , ECHandlerHelper handlerHelper) {
        this.callbackAdapter = new GroupServiceCallbackAdapter(this);
        this.context = context ;
        this.handlerHelper = handlerHelper;
    }

    

    
    
    /**
     * 根据业务序列号获取state回调
     */
    private ServiceCallback getServiceCallback(final int serialNumber) {
        int retry_count = 0;
        boolean isContainsKey = false;
        // Polls up to 11 times, 300 ms apart (about 3.3 s at most). The entry is stored only after
        // the native call has returned and its response has been parsed, so a fast result event
        // can arrive before putServiceCallback runs.
        while (retry_count <= 10 && callbacks != null) {
            isContainsKey = callbacks.containsKey(Integer.valueOf(serialNumber));
            if (isContainsKey) {
                break;
            }
            // An interrupt is printed and swallowed, and the loop carries on. The thread's
            // interrupt flag stays cleared after this.
            try {
                Thread.sleep(300);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry_count++;
            LogUtil.d("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] retry: " + retry_count);
        }
        // Removing rather than reading means each serial number is delivered at most once. A
        // second event with the same number finds nothing and only logs a warning. If the wait ran
        // out, this returns null and the caller drops the result.
        ServiceCallback serviceCb = callbacks.remove(serialNumber);
        if (serviceCb != null) {
            LogUtil.e("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] serialNumber :" + serialNumber 
                    + " , serviceCb.listener:" + serviceCb.listener
                    + " , after size :" + callbacks.size());
        } else {
            LogUtil.warn("ECSDK.NativeGroupServiceImpl", "[getServiceCallback] error:serialNumber :" + serialNumber);
        }
        return serviceCb;
    }

    /**
     * A new wrapper is built for each request. It ties this instance, the handler helper and the
     * shared adapter together for the request codes used by queryOwnGroups and queryGroupMembers.
     */
    private ServiceCallbackListener createCallbackWrapper(ServiceCallbackListener.ServiceRequestListener callbackAdapter) {
        return new ServiceCallbackWrapper(this, handlerHelper, callbackAdapter) ;
    }
    
    /**
     * Stores the entry only when the native response reports success and returns that same flag. A
     * false result tells the caller to report the error to its listener right away, because no
     * result will ever be matched.
     */
    private boolean putServiceCallback(ServiceResponse response, ServiceCallback state) {
        boolean isSuccess = response.isSuccess();
        if (isSuccess) {
            callbacks.put(Integer.valueOf(response.getSerialNumber()), state);
            LogUtil.e("ECSDK.NativeGroupServiceImpl", "[putServiceCallback] serialNumber :" + response.getSerialNumber() 
                    + " , after size :" + callbacks.size());
        }
        return isSuccess ;
    }

    /**
     * The group id comes from the stored entry, not from the event, so the listener gets the id it
     * passed to deleteGroup. An entry whose listener is of another type is consumed and silently
     * dropped.
     */
    static void onDeleteGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnDeleteGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnDeleteGroupListener listener = (ECGroupManager.OnDeleteGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new DeleteGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Both the stored data and the listener type must match. createGroup stores the ECGroup it was
     * given, so that same object reaches the listener.
     */
    static void onCreateGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.data instanceof ECGroup
                && serviceCb.listener instanceof ECGroupManager.OnCreateGroupListener) {
            ECGroup group = (ECGroup) serviceCb.data;
            ECGroupManager.OnCreateGroupListener listener = (ECGroupManager.OnCreateGroupListener) serviceCb.listener;
            // For this event the JSON payload is used as the new group id and written into the
            // caller's own ECGroup instance.
            group.setGroupId(json);
            ECHandlerHelper.postRunnOnUI(new CreateGroupCompleteRunnable(impl, listener, state, group));
        }
    }

    static void onQuitGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnQuitGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnQuitGroupListener listener = (ECGroupManager.OnQuitGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new QuitGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Handles two kinds of listener. A plain OnQueryOwnGroupsListener gets the parsed group list
     * on the UI thread. A ServiceCallbackWrapper is handed the raw JSON through onOwnGroupsResult,
     * on the current thread.
     */
    static void onQueryOwnGroupsResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null) {
            // A ServiceCallbackListener that is not a ServiceCallbackWrapper falls through both
            // branches and gets no call.
            if (!(serviceCb.listener instanceof ServiceCallbackListener)) {
                if (serviceCb.listener instanceof ECGroupManager.OnQueryOwnGroupsListener) {
                    ECGroupManager.OnQueryOwnGroupsListener listener = (ECGroupManager.OnQueryOwnGroupsListener) serviceCb.listener;
                    List<ECGroup> groups = GroupResultParser.parseGroups(json);
                    ECHandlerHelper.postRunnOnUI(new QueryOwnGroupsCompleteRunnable(impl, listener, state, groups));
                }
            } else if (serviceCb.listener instanceof ServiceCallbackWrapper) {
                ((ServiceCallbackListener) serviceCb.listener).onOwnGroupsResult(state, json);
            }
        }
    }

    static void onJoinGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnJoinGroupListener) {
            String groupId = serviceCb.groupId;
            ECGroupManager.OnJoinGroupListener listener = (ECGroupManager.OnJoinGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new JoinGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * A JSONException from parsing still completes the request: an error runnable is posted with
     * the same state, so the listener is always answered.
     */
    static void onGetGroupDetailResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnGetGroupDetailListener) {
            ECGroupManager.OnGetGroupDetailListener listener = (ECGroupManager.OnGetGroupDetailListener) serviceCb.listener;
            try {
                ECGroup group = GroupResultParser.parseGroupDetail(json);
                // The parsed group's id is replaced with the id the request was made for.
                group.setGroupId(serviceCb.groupId);
                ECHandlerHelper.postRunnOnUI(new GetGroupDetailCompleteRunnable(impl, listener, state, group));
            } catch (JSONException e) {
                e.printStackTrace();
                ECHandlerHelper.postRunnOnUI(new GetGroupDetailErrorRunnable(impl, listener, state));
            }
        }
    }

    /**
     * Needs the member string stored as data by ackJoinGroupRequest. If that member was null, the
     * instanceof check fails and the result is dropped.
     */
    static void onAckJoinGroupRequestResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.data instanceof String
                && serviceCb.listener instanceof ECGroupManager.OnAckJoinGroupRequestListener) {
            String groupId = serviceCb.groupId;
            String member = (String) serviceCb.data;
            ECGroupManager.OnAckJoinGroupRequestListener listener = (ECGroupManager.OnAckJoinGroupRequestListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new AckJoinGroupRequestCompleteRunnable(impl, listener, state, groupId, member));
        }
    }

    /**
     * The groups are parsed before the runnable is built, so parsing runs on the handler thread
     * and not on the UI thread.
     */
    static void onSearchPublicGroupsResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnSearchPublicGroupsListener) {
            List<ECGroup> groups = GroupResultParser.parseGroups(json);
            ECGroupManager.OnSearchPublicGroupsListener listener = (ECGroupManager.OnSearchPublicGroupsListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new SearchPublicGroupsCompleteRunnable(impl, listener, state, groups));
        }
    }

    /**
     * Reports the invite outcome with the group id and member array that inviteJoinGroup stored.
     */
    static void onInviteJoinGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnInviteJoinGroupListener) {
            ECGroupManager.OnInviteJoinGroupListener listener = (ECGroupManager.OnInviteJoinGroupListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            // The data here is the String[] stored by inviteJoinGroup; it may be null if null
            // members were passed.
            String[] members = (String[]) serviceCb.data;
            ECHandlerHelper.postRunnOnUI(new InviteJoinGroupCompleteRunnable(impl, listener, state, groupId, members));
        }
    }

    /**
     * Works like onQueryOwnGroupsResult. Plain listeners get parsed members on the UI thread,
     * while a ServiceCallbackListener receives the group id and raw JSON directly.
     */
    static void onQueryGroupMembersResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null) {
            String groupId = serviceCb.groupId;
            if (!(serviceCb.listener instanceof ServiceCallbackListener)) {
                if (serviceCb.listener instanceof ECGroupManager.OnQueryGroupMembersListener) {
                    // The stored group id is passed to the parser, so each member is parsed
                    // against the group that was asked for.
                    List<ECGroupMember> members = GroupResultParser.parseGroupMembers(groupId, json);
                    ECGroupManager.OnQueryGroupMembersListener listener = (ECGroupManager.OnQueryGroupMembersListener) serviceCb.listener;
                    ECHandlerHelper.postRunnOnUI(new QueryGroupMembersCompleteRunnable(impl, listener, state, members));
                }
            } else if (serviceCb.listener instanceof ServiceCallbackListener) {
                ((ServiceCallbackListener) serviceCb.listener).onGroupMembersResult(state, groupId, json);
            }
        }
    }

    /**
     * Only the stored group id is passed along. The ack type and declared text are not kept in the
     * entry.
     */
    static void onAckInviteJoinGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnAckInviteJoinGroupRequestListener) {
            ECGroupManager.OnAckInviteJoinGroupRequestListener listener = (ECGroupManager.OnAckInviteJoinGroupRequestListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            ECHandlerHelper.postRunnOnUI(new AckInviteJoinGroupCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Like the detail handler, a parse failure posts an error runnable instead of a member, so the
     * listener still hears back.
     */
    static void onQueryMemberCardResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnQueryMemberCardListener) {
            ECGroupManager.OnQueryMemberCardListener listener = (ECGroupManager.OnQueryMemberCardListener) serviceCb.listener;
            try {
                ECGroupMember member = GroupResultParser.parseMemberCard(json);
                ECHandlerHelper.postRunnOnUI(new QueryMemberCardCompleteRunnable(impl, listener, state, member));
            } catch (JSONException e) {
                e.printStackTrace();
                ECHandlerHelper.postRunnOnUI(new QueryMemberCardErrorRunnable(impl, listener, state));
            }
        }
    }

    /**
     * Echoes the ECGroup that modifyGroup stored. The result JSON is not read here, so the
     * listener sees the values it sent.
     */
    static void onModifyGroupResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.data instanceof ECGroup
                && serviceCb.listener instanceof ECGroupManager.OnModifyGroupListener) {
            ECGroup group = (ECGroup) serviceCb.data;
            ECGroupManager.OnModifyGroupListener listener = (ECGroupManager.OnModifyGroupListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new ModifyGroupCompleteRunnable(impl, listener, state, group));
        }
    }

    /**
     * Parses the JSON into a group list and posts it with the state to the listener.
     */
    static void onGetAllPublicGroupsResult(NativeGroupServiceImpl impl, int state, int serialNumber, String json) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnGetAllPublicGroupsListener) {
            ECGroupManager.OnGetAllPublicGroupsListener listener = (ECGroupManager.OnGetAllPublicGroupsListener) serviceCb.listener;
            List<ECGroup> groups = GroupResultParser.parseGroups(json);
            ECHandlerHelper.postRunnOnUI(new GetAllPublicGroupsCompleteRunnable(impl, listener, state, groups));
        }
    }

    /**
     * The data is the members string exactly as passed to deleteGroupMembers, possibly null, and
     * it is not the empty-string form sent to the native layer.
     */
    static void onDeleteGroupMembersResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnDeleteGroupMembersListener) {
            ECGroupManager.OnDeleteGroupMembersListener listener = (ECGroupManager.OnDeleteGroupMembersListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            String members = (String) serviceCb.data;
            ECHandlerHelper.postRunnOnUI(new DeleteGroupMembersCompleteRunnable(impl, listener, state, groupId, members));
        }
    }

    /**
     * Returns the ECGroupMember object that modifyMemberCard stored, not a version parsed from the
     * server.
     */
    static void onModifyMemberCardResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnModifyMemberCardListener) {
            ECGroupManager.OnModifyMemberCardListener listener = (ECGroupManager.OnModifyMemberCardListener) serviceCb.listener;
            ECGroupMember member = (ECGroupMember) serviceCb.data;
            ECHandlerHelper.postRunnOnUI(new ModifyMemberCardCompleteRunnable(impl, listener, state, member));
        }
    }

    /**
     * Reports the outcome with the stored group id only.
     */
    static void onSetGroupMessageOptionResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.listener instanceof ECGroupManager.OnSetGroupMessageOptionListener) {
            ECGroupManager.OnSetGroupMessageOptionListener listener = (ECGroupManager.OnSetGroupMessageOptionListener) serviceCb.listener;
            String groupId = serviceCb.groupId;
            ECHandlerHelper.postRunnOnUI(new SetGroupMessageOptionCompleteRunnable(impl, listener, state, groupId));
        }
    }

    /**
     * Requires the member string stored by forbidMemberSpeakStatus, as the ack-join handler does.
     */
    static void onForbidMemberSpeakStatusResult(NativeGroupServiceImpl impl, int state, int serialNumber) {
        ServiceCallback serviceCb = impl.getServiceCallback(serialNumber);
        if (serviceCb != null && serviceCb.data instanceof String
                && serviceCb.listener instanceof ECGroupManager.OnForbidMemberSpeakStatusListener) {
            String groupId = serviceCb.groupId;
            String member = (String) serviceCb.data;
            ECGroupManager.OnForbidMemberSpeakStatusListener listener = (ECGroupManager.OnForbidMemberSpeakStatusListener) serviceCb.listener;
            ECHandlerHelper.postRunnOnUI(new ForbidMemberSpeakStatusCompleteRunnable(impl, listener, state, groupId, member));
        }
    }
    
    /**
     * Holds what a result handler needs once the native event arrives. It keeps the group id the
     * request named, request-specific data (an ECGroup, ECGroupMember, member string or member
     * array), and the listener to notify.
     */
    public static final class ServiceCallback {
        String groupId ;
        Object data ;
        ECManager.OnBaseListener listener ;
        
        /**
         * Java overload choice decides the field. An ECGroup argument picks this constructor and
         * lands in data. A String or a literal null picks the groupId constructor below, because
         * String is more specific than Object.
         */
        public ServiceCallback(Object data , ECManager.OnBaseListener listener) {
            this(null, data, listener);
        }
        public ServiceCallback(String groupId , ECManager.OnBaseListener listener) {
            this (groupId, null , listener);
        }
        public ServiceCallback(String groupId , Object data , ECManager.OnBaseListener listener) {
            this.groupId = groupId ;
            this.data = data ;
            this.listener = listener ;
        }
    }

    /**
     * Unlike most requests here, this one goes through a callback wrapper with no group id.
     * Results reach a wrapper listener through the wrapper branch of onQueryOwnGroupsResult.
     */
    public final void queryOwnGroups(ECGroupManager.OnQueryOwnGroupsListener listener) {
        ServiceCallbackListener callback = createCallbackWrapper(callbackAdapter);
        // 26: 查询我的群组
        callback.startRequest(26, null,listener);
    }
    
    
    /**
     * Fills defaults for unset fields, sends the request to the native layer, and stores the
     * caller's ECGroup so onCreateGroupResult can put the new id into it.
     */
    public final void createGroup(ECGroup group ,
            ECGroupManager.OnCreateGroupListener listener) {
        // A group type of 0 is treated as unset and sent as 1. Any other value passes through
        // unchanged.
        int type = group.getGroupType() == 0 ? 1 : group.getGroupType();
        String name = MessageEncoder.nullAsEmpty(group.getName());
        String province = MessageEncoder.nullAsEmpty(group.getProvince());
        String city = MessageEncoder.nullAsEmpty(group.getCity());
        String declare = MessageEncoder.nullAsEmpty(group.getDeclare());
        // NONE scope becomes TEMP and NONE permission becomes AUTO_JOIN. Only enum ordinals cross
        // to the native layer, so reordering these enums changes what is sent.
        ECGroup.Scope scope = group.getScope() == ECGroup.Scope.NONE ? ECGroup.Scope.TEMP
                : group.getScope();
        ECGroup.Permission permission = group.getPermission() == ECGroup.Permission.NONE ? ECGroup.Permission.AUTO_JOIN
                : group.getPermission() ;
        // This flag is 2 for a discussion group and 1 otherwise.
        int isDiscuss = group.isDiscuss() ? 2 : 1;
        String groupDomain = MessageEncoder.nullAsEmpty(group.getGroupDomain());
        // The native request is always sent, even when no listener is given.
        String createResult = IGroupNative.createGroup(name, type, province, city,
                scope.ordinal(), declare, permission.ordinal(), isDiscuss, groupDomain);
        // With no listener nothing is stored, so a later result event for this serial number finds
        // no entry and is only logged.
        if (listener == null) {
            return;
        }
        ServiceResponse response = ServiceResponse.parse(createResult);
        // On failure the listener is called directly on the caller's thread, not posted to the UI
        // thread. The same holds for the other request methods' error paths.
        if (!putServiceCallback(response, new ServiceCallback(group, listener))) {
            listener.onCreateGroupComplete(MessageEncoder.toError(response.getErrorCode()), null);
        }
    }
    
    
    /**
     * Unlike createGroup, no defaults are applied. Type, scope and permission ordinals are sent
     * exactly as they are set on the group, including NONE.
     */
    public final void modifyGroup(ECGroup group ,
            ECGroupManager.OnModifyGroupListener listener) {
        String groupId = MessageEncoder.nullAsEmpty(group.getGroupId());
        String name = MessageEncoder.nullAsEmpty(group.getName());
        String province = MessageEncoder.nullAsEmpty(group.getProvince());
        String city = MessageEncoder.nullAsEmpty(group.getCity());
        String declare = MessageEncoder.nullAsEmpty(group.getDeclare());
        // Only groupId and the text fields are mapped from null to an empty string before the
        // native call.
        String modifyResult = IGroupNative.modifyGroup(groupId, name, group.getGroupType(), province, city, group.getScope().ordinal(), 
                declare, group.getPermission().ordinal());
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(modifyResult);
            if (!putServiceCallback(response, new ServiceCallback(group, listener))) {
                listener.onModifyGroupComplete(MessageEncoder.toError(response.getErrorCode()) , group);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[modifyGroup] info: " + group.toString() + " , result :" + modifyResult);
    }
    
    
    /**
     * Sends a search to the native layer and stores only the listener, since the result handler
     * needs nothing else.
     */
    public final void searchPublicGroups(ECGroupMatch match ,
            ECGroupManager.OnSearchPublicGroupsListener listener) {
        // A search by group id is sent as 1. Every other search type is sent as 2.
        int matchType = match.getSearchType() == ECGroupMatch.SearchType.GROUPID ? 1 : 2;
        String value = MessageEncoder.nullAsEmpty(match.getKeywords());
        String result = IGroupNative.searchPubliGroups(matchType, value);
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(result);
            if (!putServiceCallback(response, new ServiceCallback(null, listener))) {
                listener.onSearchPublicGroupsComplete(MessageEncoder.toError(response.getErrorCode()), null);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[searchPublicGroups] match keyword: " + match.getKeywords()+ " ,searchType:" 
                                + match.getSearchType().name() + " , result :" + result);
    }
    
    /**
     * Checks the member first, then sends the card fields and stores the member object so it can
     * be echoed back on completion.
     */
    public final void modifyMemberCard(ECGroupMember member ,
            ECGroupManager.OnModifyMemberCardListener listener) {
        // A null member, an empty group (belong) or an empty account rejects the call before
        // anything is sent.
        if (member == null || MessageEncoder.isNullOrEmpty(member.getBelong()) 
                || MessageEncoder.isNullOrEmpty(member.getVoipAccount())) {
            if (listener != null) {
                // The parameter error is posted to the UI thread 500 ms later instead of being
                // called inline. Without a listener the bad call returns silently and is not
                // logged.
                ECHandlerHelper.postDelayedRunnOnUI(new ModifyMemberCardParamErrorRunnable(this, listener, member), 500);
                LogUtil.d("ECSDK.NativeGroupServiceImpl", "[modifyMemberCard] error : params");
            }
            return;
        }
        String groupId = MessageEncoder.nullAsEmpty(member.getBelong());
        String voipAccount = MessageEncoder.nullAsEmpty(member.getVoipAccount());
        String card = MessageEncoder.nullAsEmpty(member.getDisplayName());
        String tel = MessageEncoder.nullAsEmpty(member.getTel());
        String mail = MessageEncoder.nullAsEmpty(member.getEmail());
        String remark = MessageEncoder.nullAsEmpty(member.getRemark());
        String modifyMemberCard = IGroupNative.modifyMemberCard(groupId, voipAccount, card, tel, mail, remark);
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(modifyMemberCard);
            // Here the stored group id is the non-null form, because belong was already checked to
            // be non-empty.
            if (!putServiceCallback(response, new ServiceCallback(groupId, member, listener))) {
                listener.onModifyMemberCardComplete(MessageEncoder.toError(response.getErrorCode()), member);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[modifyMemberCard] groupId: " + groupId + " , result :" + modifyMemberCard);
    }
    
    /**
     * Sends a rule and push setting for one group and reports completion with that group's id.
     */
    public final void setGroupMessageOption(ECGroupOption groupOption ,
            ECGroupManager.OnSetGroupMessageOptionListener listener) {
        // A null option returns without calling the listener at all.
        if (groupOption == null) {
            return;
        }
        String groupId = MessageEncoder.nullAsEmpty(groupOption.getGroupId());
        // Rule and push are sent as enum ordinals, so their declaration order matters to the
        // native side.
        int rule = groupOption.getRule().ordinal();
        int push = groupOption.getPush().ordinal();
        String ruleResult = IGroupNative.setGroupMessageRule(groupId, rule, push);
        
        if (listener != null) {
            //请求成功/失败 通知调用层
            ServiceResponse response = ServiceResponse.parse(ruleResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                listener.onSetGroupMessageOptionComplete(MessageEncoder.toError(response.getErrorCode()), groupId);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[setGroupMessageOption] groupId: " + groupId + " , result :" + ruleResult);
    }
    

    /**
     * Paged form of the own-groups query. It calls the native layer directly with lastGroupId
     * (null becomes empty) and pageSize. The results return through the plain-listener branch of
     * onQueryOwnGroupsResult.
     */
    public final void queryOwnGroupsByType(String lastGroupId ,int pageSize , ECGroupManager.OnQueryOwnGroupsListener listener) {
        lastGroupId = MessageEncoder.nullAsEmpty(lastGroupId);
        String queryOwnGroup = IGroupNative.queryOwnGroup(lastGroupId, pageSize);
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(queryOwnGroup);
            if (!putServiceCallback(response, new ServiceCallback(null, listener))) {
                listener.onQueryOwnGroupsComplete(MessageEncoder.toError(response.getErrorCode()) , null);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[queryOwnGroups] start time :" + MessageEncoder.currentTime());
    }
    
    /**
     * Sends a dismiss request for the group and stores its id for the result handler.
     */
    public final void deleteGroup(String groupId ,
            ECGroupManager.OnDeleteGroupListener listener) {
        String destroyResult = IGroupNative.dismissGroup(MessageEncoder.nullAsEmpty(groupId));
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(destroyResult);
            // The entry keeps the groupId as passed, possibly null, while the native layer
            // received the empty-string form. The same pattern runs through the methods below.
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                listener.onDeleteGroupComplete(MessageEncoder.toError(response.getErrorCode()) , groupId);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[deleteGroup] groupId: " + groupId + " , result :" + destroyResult);
    }

    
    /**
     * The stored group id is later written onto the parsed detail by onGetGroupDetailResult.
     */
    public final void getGroupDetail(String groupId ,
            ECGroupManager.OnGetGroupDetailListener listener) {
        String detailResult = IGroupNative.queryGroupDetail(MessageEncoder.nullAsEmpty(groupId));
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(detailResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId , listener))) {
                listener.onGetGroupDetailComplete(MessageEncoder.toError(response.getErrorCode()), null);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[getGroupDetail] groupId: " + groupId + ", result :" + detailResult);
    }

    
    /**
     * Uses the wrapper path with the group id as the request argument, like queryOwnGroups does
     * with code 26.
     */
    public final void queryGroupMembers(String id ,
            ECGroupManager.OnQueryGroupMembersListener listener) {
        ServiceCallbackListener callback = createCallbackWrapper(callbackAdapter);
        // 27: 查询群组成员
        callback.startRequest(27, id,listener);
    }

    /**
     * Sends a quit request and stores the group id for the completion callback.
     */
    public final void quitGroup(String groupId ,
            ECGroupManager.OnQuitGroupListener listener) {
        String quitResult = IGroupNative.quitGroup(MessageEncoder.nullAsEmpty(groupId));
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(quitResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                listener.onQuitGroupComplete(MessageEncoder.toError(response.getErrorCode()), groupId);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[quitGroup] groupId: " + groupId + " , result :" + quitResult);
    }
    
    
    /**
     * The ack type is sent as its ordinal, and the stored entry keeps only the group id.
     */
    public final void ackInviteJoinGroupRequest(String groupId ,
            ECAckType ackType , String declared ,
            ECGroupManager.OnAckInviteJoinGroupRequestListener listener) {
        String inviteJoinRequest = IGroupNative.replyInviteJoinGroup(MessageEncoder.nullAsEmpty(groupId) , declared , ackType.ordinal());
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(inviteJoinRequest);
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                listener.onAckInviteJoinGroupRequestComplete(MessageEncoder.toError(response.getErrorCode()), groupId);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[ackJoinGroupRequest] groupId: " + groupId + " , result :" + inviteJoinRequest);
    }
    

    /**
     * Paged member query; a null lastMemberId is sent as an empty string.
     */
    public final void queryGroupMembersByType(String groupId ,
            String lastMemberId,int pageSize, ECGroupManager.OnQueryGroupMembersListener listener) {
        lastMemberId = MessageEncoder.nullAsEmpty(lastMemberId);
        String queryGroupMember = IGroupNative.queryGroupMember(MessageEncoder.nullAsEmpty(groupId), lastMemberId, pageSize);
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(queryGroupMember);
            // groupId is stored with the callback, so results are parsed against the group
            // that was asked for.
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                listener.onQueryGroupMembersComplete(MessageEncoder.toError(response.getErrorCode()) , null);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[queryGroupMembers] groupId: " + groupId + " , result :" + queryGroupMember);
    }
    

    /**
     * The member list travels as one string to the native layer and is stored as data for the
     * result handler.
     */
    public final void deleteGroupMembers(String groupId ,
            String members ,ECGroupManager.OnDeleteGroupMembersListener listener) {
        String membersValue = MessageEncoder.nullAsEmpty(members);
        String deleteGroupMember = IGroupNative.deleteGroupMember(MessageEncoder.nullAsEmpty(groupId), membersValue);
        
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(deleteGroupMember);
            // The stored members are the caller's original value, not membersValue, so a null
            // input comes back as null.
            if (!putServiceCallback(response, new ServiceCallback(groupId,members, listener))) {
                listener.onDeleteGroupMembersComplete(MessageEncoder.toError(response.getErrorCode()) , groupId , members);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[deleteGroupMembers] groupId: " + groupId 
                + " ,members: " + membersValue +" , result :" + deleteGroupMember);
    }
    
    /**
     * Sends the join request with the declared text, turning null into an empty string.
     */
    public final void joinGroup(String groupId ,String declared ,
            ECGroupManager.OnJoinGroupListener listener) {
        String declaredValue = MessageEncoder.nullAsEmpty(declared);
        String joinResult = IGroupNative.joinGroup(MessageEncoder.nullAsEmpty(groupId), declaredValue);
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(joinResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId, listener))) {
                // On immediate failure this listener receives null instead of the group id.
                listener.onJoinGroupComplete(MessageEncoder.toError(response.getErrorCode()), null);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[joinGroup] groupId: " + groupId + " , declare :" + declared +" , result :" + joinResult);
    }
    
    /**
     * Asks the native layer for one member's card in a group. The entry stores the group id and
     * the member string after null was turned into empty.
     */
    public final void queryMemberCard(String member ,
            String groupId ,ECGroupManager.OnQueryMemberCardListener listener) {
        String groupIdValue = MessageEncoder.nullAsEmpty(groupId) ;
        member = MessageEncoder.nullAsEmpty(member) ;
        String queryGroupMemberCard = IGroupNative.queryGroupMemberCard(groupIdValue, member);
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(queryGroupMemberCard);
            if (!putServiceCallback(response, new ServiceCallback(groupId, member, listener))) {
                // On immediate failure a placeholder member carrying only the requested group and
                // account is returned. The group id here is the raw value, so it may be null.
                ECGroupMember gm = new ECGroupMember();
                gm.setBelong(groupId);
                gm.setVoipAccount(member);
                listener.onQueryMemberCardComplete(MessageEncoder.toError(response.getErrorCode()), gm);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[queryMemberCard] groupId: " + groupIdValue 
                + " ,member: " + member + " , result :" + queryGroupMemberCard);
    }

    /**
     * Both ids are sent in empty-string form, and the ack type is sent as its ordinal.
     */
    public final void ackJoinGroupRequest(String groupId ,
            String member ,ECAckType ackType ,
            ECGroupManager.OnAckJoinGroupRequestListener listener) {
        String joinGroupRequest = IGroupNative.replyRequestJoinGroup(MessageEncoder.nullAsEmpty(groupId),
                MessageEncoder.nullAsEmpty(member), ackType.ordinal());
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(joinGroupRequest);
            if (!putServiceCallback(response, new ServiceCallback(groupId, member, listener))) {
                listener.onAckJoinGroupRequestComplete(MessageEncoder.toError(response.getErrorCode()), groupId , member);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[ackJoinGroupRequest] groupId: " + groupId 
                + " ,member: " + member + " , result :" + joinGroupRequest);
    }

    /**
     * The speak status is sent through getOperation() rather than its ordinal.
     */
    public final void forbidMemberSpeakStatus(String groupId ,String member ,
            ESpeakStatus speakStatus , ECGroupManager.OnForbidMemberSpeakStatusListener listener) {

        String forbidResult = IGroupNative.forbidMemberSpeak(MessageEncoder.nullAsEmpty(groupId),
                MessageEncoder.nullAsEmpty(member), speakStatus.getOperation());
        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(forbidResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId, member, listener))) {
                listener.onForbidMemberSpeakStatusComplete(MessageEncoder.toError(response.getErrorCode()), groupId , member);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[forbidMemberSpeakStatus] groupId: " + groupId 
                + " ,member: " + member + " ,SpeakStatus:" + speakStatus.getOperation() + " , result :" + forbidResult);
    }
    
    
    
    /**
     * The member array is passed whole to the native layer and stored as data, so
     * onInviteJoinGroupResult can hand it back.
     */
    public final void inviteJoinGroup(String groupId ,String declared,
            String[] members , int confirm,
            ECGroupManager.OnInviteJoinGroupListener listener) {
        // This comma-joined string is used only in the log line below.
        String mem = MessageEncoder.join(members, ",");
        declared = MessageEncoder.nullAsEmpty(declared);
        // The native call gets the array, not the joined string. The confirm flag is passed
        // through unchanged.
        String inviteResult = IGroupNative.inviteJoinGroup(MessageEncoder.nullAsEmpty(groupId), declared, members, confirm);

        if (listener != null) {
            ServiceResponse response = ServiceResponse.parse(inviteResult);
            if (!putServiceCallback(response, new ServiceCallback(groupId, members, listener))) {
                listener.onInviteJoinGroupComplete(MessageEncoder.toError(response.getErrorCode())
                                ,groupId ,members);
            }
        }
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[inviteJoinGroup] groupId: " + groupId + " ,members: " 
                + mem + " ,declared: " 
                + declared + " ,confirm: " 
                + confirm + " , result :" + inviteResult);
    }
    
    // 群组回调
    public void onGroupServiceCallback(int type, String json, int state, int serialNumber) {
        // Entry point for every group event: it logs the event and does no matching on the calling
        // thread.
        LogUtil.d("ECSDK.NativeGroupServiceImpl", "[onGroupServiceCallback] event:" + type 
                + " ,state:"  + state + " ,serialNumber:" + serialNumber + " , message:" + json);
        // Wraps the event into a runnable and moves it onto handlerHelper's thread, so the calling
        // thread returns at once.
        handlerHelper.postRunnOnThead(new GroupServiceCallbackRunnable(this, type, state, serialNumber, json));
    }
}
