/*
 * Stands in for the Yuntongxun IM SDK's ECGroup: a chat group as the group service sends and returns it.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroup {
    /** Sent to the server by ordinal. */
    public enum Scope { NONE, TEMP, NORMAL, NORMAL_SENIOR, SENIOR }

    /** Sent to the server by ordinal. */
    public enum Permission { NONE, AUTO_JOIN, NEED_AUTH, PRIVATE }

    private String groupId;
    private String name;
    private int groupType;
    private String province;
    private String city;
    private Scope scope = Scope.NONE;
    private String declare;
    private Permission permission = Permission.NONE;
    private boolean discuss;
    private String groupDomain;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public Scope getScope() { return scope; }
    public void setScope(Scope scope) { this.scope = scope; }
    public String getDeclare() { return declare; }
    public void setDeclare(String declare) { this.declare = declare; }
    public Permission getPermission() { return permission; }
    public void setPermission(Permission permission) { this.permission = permission; }
    public boolean isDiscuss() { return discuss; }
    public void setIsDiscuss(boolean discuss) { this.discuss = discuss; }
    public String getGroupDomain() { return groupDomain; }
    public void setGroupDomain(String groupDomain) { this.groupDomain = groupDomain; }
}
