/*
 * Plain bean for a reply made up of a status, a message and a HomeObject payload, each with a
 * getter and a setter.
 */
package com.example.home;

/**
 * HomeServlet reply.
 */
public class HomeServlet {
	int status;
	String msg;
	HomeObject objects;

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
	public HomeObject getObjects() {
		return objects;
	}
	public void setObjects(HomeObject objects) {
		this.objects = objects;
	}
}
