/*
 * Stands in for the Yuntongxun IM SDK's ECGroupMember: a member of a group with its card.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {
    private String belong;
    private String voipAccount;
    private String displayName;
    private String tel;
    private String email;
    private String remark;

    public String getBelong() { return belong; }
    public void setBelong(String belong) { this.belong = belong; }
    public String getVoipAccount() { return voipAccount; }
    public void setVoipAccount(String voipAccount) { this.voipAccount = voipAccount; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
