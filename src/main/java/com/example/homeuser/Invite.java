package com.example.homeuser;

/**
 * An invite, shown by its avatar.
 */
public class Invite {
	/**
	 * The avatar image URL is the only thing an invite holds.
	 */
	String head_url;

	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
}
