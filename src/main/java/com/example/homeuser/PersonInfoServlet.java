/*
 * Carries a profile reply as plain fields: a status and message, the user, and lists of invites,
 * dynamic image strings and albums. Getters hand back the stored references themselves, so editing
 * a returned list changes this object. A field never set reads as 0 or null.
 */
package com.example.homeuser;

import java.util.ArrayList;

/**
 * PersonInfoServlet reply: a profile with its invites, dynamic images and albums.
 */
public class PersonInfoServlet {
	int status;
	String msg;
	User user;
	ArrayList<Invite> invite;
	ArrayList<String> dynamic;
	ArrayList<Albums> albums;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ArrayList<Invite> getInvite() {
		return invite;
	}
	public void setInvite(ArrayList<Invite> invite) {
		this.invite = invite;
	}
	public ArrayList<String> getDynamic() {
		return dynamic;
	}
	public void setDynamic(ArrayList<String> dynamic) {
		this.dynamic = dynamic;
	}
	public ArrayList<Albums> getAlbums() {
		return albums;
	}
	public void setAlbums(ArrayList<Albums> albums) {
		this.albums = albums;
	}
}
