/*
 * Holds a reply with a status, a message and one user. UserObject is not imported, so it resolves
 * in this package.
 */
package com.example.user;

/**
 * HomeMeServlet reply.
 */
public class UserServlet {
	int status;
	String msg;
	UserObject user;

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
	public UserObject getUser() {
		return user;
	}
	public void setUser(UserObject user) {
		this.user = user;
	}
}
