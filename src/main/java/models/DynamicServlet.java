/*
 * Holds a page of dynamics with a status and message. The list is returned as set and stays null
 * until set.
 */
package models;

import java.util.ArrayList;

/**
 * A page of dynamics.
 */
public class DynamicServlet {
	int status;
	String msg;
	ArrayList<Dynamic> dynamics;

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
	public ArrayList<Dynamic> getDynamics() {
		return dynamics;
	}
	public void setDynamics(ArrayList<Dynamic> dynamics) {
		this.dynamics = dynamics;
	}
}
