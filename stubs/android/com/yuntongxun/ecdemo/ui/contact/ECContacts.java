// Stands in for the Yuntongxun ECDemo ECContacts: a contact row; the app keeps its user id in type and
// its head photo URL in remark.
package com.yuntongxun.ecdemo.ui.contact;

public class ECContacts {
	int id;
	String contactid;
	String nickname;
	String remark;
	int type;

	ECContacts() {
	}

	public ECContacts(String contactid) {
		this.contactid = contactid;
	}

	public String getContactid() {
		return contactid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
