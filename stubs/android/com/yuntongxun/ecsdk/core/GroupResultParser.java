/*
 * Stands in for the Yuntongxun IM SDK's group result parser: reads the JSON the group server
 * (jni.IGroupNative) delivers.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupResultParser {
    private GroupResultParser() {
    }

    /** Null when the result holds no group list. */
    static List<ECGroup> parseGroups(String json) {
        try {
            JSONArray a = new JSONObject(json).getJSONArray("groups");
            List<ECGroup> groups = new ArrayList<ECGroup>();
            for (int i = 0; i < a.length(); i++) {
                groups.add(toGroup(a.getJSONObject(i)));
            }
            return groups;
        } catch (JSONException e) {
            return null;
        }
    }

    static ECGroup parseGroupDetail(String json) throws JSONException {
        return toGroup(new JSONObject(json));
    }

    /** Null when the result holds no member list. */
    static List<ECGroupMember> parseGroupMembers(String groupId, String json) {
        try {
            JSONArray a = new JSONObject(json).getJSONArray("members");
            List<ECGroupMember> members = new ArrayList<ECGroupMember>();
            for (int i = 0; i < a.length(); i++) {
                ECGroupMember m = toMember(a.getJSONObject(i));
                m.setBelong(groupId);
                members.add(m);
            }
            return members;
        } catch (JSONException e) {
            return null;
        }
    }

    static ECGroupMember parseMemberCard(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ECGroupMember m = toMember(o);
        m.setBelong(o.getString("belong"));
        return m;
    }

    private static ECGroup toGroup(JSONObject o) throws JSONException {
        ECGroup g = new ECGroup();
        g.setGroupId(o.getString("groupId"));
        g.setName(o.getString("name"));
        g.setGroupType(o.getInt("type"));
        g.setProvince(o.getString("province"));
        g.setCity(o.getString("city"));
        g.setScope(ECGroup.Scope.values()[o.getInt("scope")]);
        g.setDeclare(o.getString("declare"));
        g.setPermission(ECGroup.Permission.values()[o.getInt("permission")]);
        g.setIsDiscuss(o.getBoolean("discuss"));
        g.setGroupDomain(o.getString("domain"));
        return g;
    }

    private static ECGroupMember toMember(JSONObject o) throws JSONException {
        ECGroupMember m = new ECGroupMember();
        m.setVoipAccount(o.getString("voipAccount"));
        m.setDisplayName(o.getString("displayName"));
        m.setTel(o.getString("tel"));
        m.setEmail(o.getString("email"));
        m.setRemark(o.getString("remark"));
        return m;
    }
}
