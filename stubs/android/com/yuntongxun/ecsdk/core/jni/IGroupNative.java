/*
 * Stands in for the Yuntongxun IM SDK's native group calls, i.e. the IM server's group service:
 * groups and members kept in memory. A request is checked and carried out at once and answered
 * with a serial number (or refused with a code); its result JSON follows later through
 * NativeGroupServiceImpl.onGroupServiceCallback with the request's type below.
 */
package com.yuntongxun.ecsdk.core.jni;

import static com.yuntongxun.ecsdk.core.jni.NativeInterface.BAD_REQUEST;
import static com.yuntongxun.ecsdk.core.jni.NativeInterface.NOT_FOUND;
import static com.yuntongxun.ecsdk.core.jni.NativeInterface.NO_RIGHT;

import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECAckType;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ESpeakStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IGroupNative {
    public static final int CREATE = 10, MODIFY = 11, SEARCH = 12, MODIFY_CARD = 13, SET_RULE = 14, DISMISS = 15,
            DETAIL = 16, QUIT = 17, REPLY_INVITE = 18, DELETE_MEMBERS = 19, JOIN = 20, MEMBER_CARD = 21,
            REPLY_REQUEST = 22, FORBID = 23, INVITE = 24, OWN_GROUPS = 26, MEMBERS = 27;

    private static final Map<String, Group> GROUPS = new LinkedHashMap<String, Group>();
    private static int lastId;

    private static final class Group {
        final String id;
        final String owner;
        String name, province, city, declare, domain;
        int type, scope, permission;
        boolean discuss;
        final Map<String, ECGroupMember> members = new LinkedHashMap<String, ECGroupMember>();
        final Set<String> invited = new HashSet<String>(), asking = new HashSet<String>(), muted = new HashSet<String>();
        final Map<String, int[]> rules = new HashMap<String, int[]>();

        Group(String id, String owner) {
            this.id = id;
            this.owner = owner;
            add(owner);
        }

        void add(String account) {
            ECGroupMember m = new ECGroupMember();
            m.setBelong(id);
            m.setVoipAccount(account);
            m.setDisplayName(account);
            m.setTel("");
            m.setEmail("");
            m.setRemark("");
            members.put(account, m);
        }
    }

    private IGroupNative() {
    }

    public static synchronized String createGroup(String name, int type, String province, String city, int scope,
            String declare, int permission, int discuss, String domain) {
        if (me() == null || name.length() == 0) {
            return NativeInterface.refused(BAD_REQUEST);
        }
        Group g = new Group("g" + (++lastId), me());
        g.type = type;
        g.discuss = discuss == 2;
        g.domain = domain;
        set(g, name, province, city, scope, declare, permission);
        GROUPS.put(g.id, g);
        return answer(CREATE, g.id);
    }

    public static synchronized String modifyGroup(String groupId, String name, int type, String province, String city,
            int scope, String declare, int permission) {
        Group g = GROUPS.get(groupId);
        int code = ownerCheck(g);
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        g.type = type;
        set(g, name, province, city, scope, declare, permission);
        return answer(MODIFY, "");
    }

    /** matchType 1: by group id, 2: by a part of the name; private groups are never found. */
    public static synchronized String searchPubliGroups(int matchType, String keywords) {
        List<Group> found = new ArrayList<Group>();
        for (Group g : GROUPS.values()) {
            boolean match = matchType == 1 ? g.id.equals(keywords) : g.name.contains(keywords);
            if (match && g.permission != ECGroup.Permission.PRIVATE.ordinal()) {
                found.add(g);
            }
        }
        return answer(SEARCH, groups(found));
    }

    public static synchronized String modifyMemberCard(String groupId, String member, String displayName, String tel,
            String email, String remark) {
        Group g = GROUPS.get(groupId);
        ECGroupMember m = g == null ? null : g.members.get(member);
        if (m == null) {
            return NativeInterface.refused(NOT_FOUND);
        }
        if (!member.equals(me()) && !g.owner.equals(me())) {
            return NativeInterface.refused(NO_RIGHT);
        }
        m.setDisplayName(displayName);
        m.setTel(tel);
        m.setEmail(email);
        m.setRemark(remark);
        return answer(MODIFY_CARD, "");
    }

    public static synchronized String setGroupMessageRule(String groupId, int rule, int push) {
        Group g = GROUPS.get(groupId);
        int code = memberCheck(g);
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        g.rules.put(me(), new int[] {rule, push});
        return answer(SET_RULE, "");
    }

    /** The logged-in account's groups in order of creation, pageSize of them after borderId. */
    public static synchronized String queryOwnGroup(String borderId, int pageSize) {
        if (me() == null) {
            return NativeInterface.refused(BAD_REQUEST);
        }
        List<Group> own = new ArrayList<Group>();
        List<String> ids = new ArrayList<String>();
        for (Group g : GROUPS.values()) {
            if (g.members.containsKey(me())) {
                own.add(g);
                ids.add(g.id);
            }
        }
        return answer(OWN_GROUPS, groups(page(own, border(ids, borderId), pageSize)));
    }

    public static synchronized String dismissGroup(String groupId) {
        int code = ownerCheck(GROUPS.get(groupId));
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        GROUPS.remove(groupId);
        return answer(DISMISS, "");
    }

    public static synchronized String queryGroupDetail(String groupId) {
        Group g = GROUPS.get(groupId);
        return g == null ? NativeInterface.refused(NOT_FOUND) : answer(DETAIL, group(g).toString());
    }

    /** The owner cannot quit; it dismisses the group instead. */
    public static synchronized String quitGroup(String groupId) {
        Group g = GROUPS.get(groupId);
        int code = memberCheck(g);
        if (code == 200 && g.owner.equals(me())) {
            code = NO_RIGHT;
        }
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        g.members.remove(me());
        return answer(QUIT, "");
    }

    public static synchronized String replyInviteJoinGroup(String groupId, String declared, int ack) {
        Group g = GROUPS.get(groupId);
        if (g == null || !g.invited.remove(me())) {
            return NativeInterface.refused(NOT_FOUND);
        }
        if (ack == ECAckType.AGREE.ordinal()) {
            g.add(me());
        }
        return answer(REPLY_INVITE, "");
    }

    /** pageSize members of the group after borderMember, in order of joining. */
    public static synchronized String queryGroupMember(String groupId, String borderMember, int pageSize) {
        Group g = GROUPS.get(groupId);
        if (g == null) {
            return NativeInterface.refused(NOT_FOUND);
        }
        List<String> accounts = new ArrayList<String>(g.members.keySet());
        JSONArray a = new JSONArray();
        for (String account : page(accounts, border(accounts, borderMember), pageSize)) {
            a.put(member(g.members.get(account)));
        }
        return answer(MEMBERS, "{\"members\":" + a + "}");
    }

    /** members: accounts separated by commas; the owner stays. */
    public static synchronized String deleteGroupMember(String groupId, String members) {
        Group g = GROUPS.get(groupId);
        int code = ownerCheck(g);
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        for (String account : members.split(",")) {
            if (!account.trim().equals(g.owner)) {
                g.members.remove(account.trim());
            }
        }
        return answer(DELETE_MEMBERS, "");
    }

    /** Joins at once (AUTO_JOIN) or asks the owner (NEED_AUTH); a PRIVATE group takes invited members only. */
    public static synchronized String joinGroup(String groupId, String declared) {
        Group g = GROUPS.get(groupId);
        if (g == null) {
            return NativeInterface.refused(NOT_FOUND);
        }
        if (me() == null || g.members.containsKey(me())) {
            return NativeInterface.refused(BAD_REQUEST);
        }
        if (g.permission == ECGroup.Permission.PRIVATE.ordinal()) {
            return NativeInterface.refused(NO_RIGHT);
        }
        if (g.permission == ECGroup.Permission.NEED_AUTH.ordinal()) {
            g.asking.add(me());
        } else {
            g.add(me());
        }
        return answer(JOIN, "");
    }

    public static synchronized String queryGroupMemberCard(String groupId, String member) {
        Group g = GROUPS.get(groupId);
        ECGroupMember m = g == null ? null : g.members.get(member);
        if (m == null) {
            return NativeInterface.refused(NOT_FOUND);
        }
        try {
            return answer(MEMBER_CARD, member(m).put("belong", groupId).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String replyRequestJoinGroup(String groupId, String member, int ack) {
        Group g = GROUPS.get(groupId);
        int code = ownerCheck(g);
        if (code == 200 && !g.asking.remove(member)) {
            code = NOT_FOUND;
        }
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        if (ack == ECAckType.AGREE.ordinal()) {
            g.add(member);
        }
        return answer(REPLY_REQUEST, "");
    }

    public static synchronized String forbidMemberSpeak(String groupId, String member, int operation) {
        Group g = GROUPS.get(groupId);
        int code = ownerCheck(g);
        if (code == 200 && !g.members.containsKey(member)) {
            code = NOT_FOUND;
        }
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        if (operation == ESpeakStatus.FORBID.getOperation()) {
            g.muted.add(member);
        } else {
            g.muted.remove(member);
        }
        return answer(FORBID, "");
    }

    /** confirm 1: the members join at once; otherwise each is invited and answers with replyInviteJoinGroup. */
    public static synchronized String inviteJoinGroup(String groupId, String declared, String[] members, int confirm) {
        Group g = GROUPS.get(groupId);
        int code = memberCheck(g);
        if (code == 200 && (members == null || members.length == 0)) {
            code = BAD_REQUEST;
        }
        if (code != 200) {
            return NativeInterface.refused(code);
        }
        for (String account : members) {
            if (g.members.containsKey(account)) {
                continue;
            }
            if (confirm == 1) {
                g.add(account);
            } else {
                g.invited.add(account);
            }
        }
        return answer(INVITE, "");
    }

    private static String me() {
        return NativeInterface.account;
    }

    private static int memberCheck(Group g) {
        return g == null ? NOT_FOUND : g.members.containsKey(me()) ? 200 : NO_RIGHT;
    }

    private static int ownerCheck(Group g) {
        return g == null ? NOT_FOUND : g.owner.equals(me()) ? 200 : NO_RIGHT;
    }

    private static void set(Group g, String name, String province, String city, int scope, String declare, int permission) {
        g.name = name;
        g.province = province;
        g.city = city;
        g.scope = scope;
        g.declare = declare;
        g.permission = permission;
    }

    /** The index of border in keys: -1 for none (the first page), past the end for one no longer there. */
    private static int border(List<String> keys, String border) {
        return border.length() == 0 ? -1 : keys.contains(border) ? keys.indexOf(border) : keys.size();
    }

    /** Up to size items after index border. */
    private static <T> List<T> page(List<T> items, int border, int size) {
        int from = Math.min(border + 1, items.size());
        return new ArrayList<T>(items.subList(from, Math.min(from + size, items.size())));
    }

    private static String groups(List<Group> groups) {
        JSONArray a = new JSONArray();
        for (Group g : groups) {
            a.put(group(g));
        }
        return "{\"groups\":" + a + "}";
    }

    private static JSONObject group(Group g) {
        try {
            return new JSONObject().put("groupId", g.id).put("name", g.name).put("type", g.type)
                    .put("province", g.province).put("city", g.city).put("scope", g.scope).put("declare", g.declare)
                    .put("permission", g.permission).put("discuss", g.discuss).put("domain", g.domain);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject member(ECGroupMember m) {
        try {
            return new JSONObject().put("voipAccount", m.getVoipAccount()).put("displayName", m.getDisplayName())
                    .put("tel", m.getTel()).put("email", m.getEmail()).put("remark", m.getRemark());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taken: the result follows later. */
    private static String answer(final int type, final String json) {
        final int serial = NativeInterface.nextSerial();
        NativeInterface.later(() -> {
            NativeGroupServiceImpl service = NativeInterface.groupService;
            if (service != null) {
                service.onGroupServiceCallback(type, json, 200, serial);
            }
        });
        return NativeInterface.accepted(serial);
    }
}
