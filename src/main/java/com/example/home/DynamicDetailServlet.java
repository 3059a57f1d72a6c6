/*
 * Holds a status code, a message and one post typed as models.Dynamic, which is a different class
 * from the Dynamic in this package. It defines only accessors and toString.
 */
package com.example.home;

public class DynamicDetailServlet {
	models.Dynamic dynamic;
	String msg;
	int status;
	public DynamicDetailServlet() {
		super();
	}
	public DynamicDetailServlet(models.Dynamic dynamic, String msg, int status) {
		super();
		this.dynamic = dynamic;
		this.msg = msg;
		this.status = status;
	}
	@Override
	public String toString() {
		return "DynamicDetailServlet [dynamic=" + dynamic + ", msg=" + msg
				+ ", status=" + status + "]";
	}
	public models.Dynamic getDynamic() {
		return dynamic;
	}
	public void setDynamic(models.Dynamic dynamic) {
		this.dynamic = dynamic;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
	
}
