/*
 * Holds an order detail reply: a status and message, the other user, the order and its comment,
 * each with plain getters and setters. The nested Order and Comment types are static, so each can
 * be created without an outer instance. Money, dates and the grade arrive as strings, so callers
 * parse them when they need numbers.
 */
package com.example.moJieserver;

/**
 * OrderDetailServlet reply: the other party, the order and its comment (null before rating).
 */
public class OrderDetailServlet {
	int status;
	String msg;
	UserObject user;
	Order order;
	Comment comment;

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
	public Order getOrder() {
		return order;
	}
	public void setOrder(Order order) {
		this.order = order;
	}
	public Comment getComment() {
		return comment;
	}
	public void setComment(Comment comment) {
		this.comment = comment;
	}

	/** An invite order. */
	public static class Order {
		/**
		 * state is a raw integer code; this class gives it no meaning and no range.
		 */
		int state;
		String act_date;
		/**
		 * Kept as text exactly as the reply gives it, so no rounding or currency handling happens
		 * here.
		 */
		String money;
		String address;
		String remarks;

		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getAct_date() {
			return act_date;
		}
		public void setAct_date(String act_date) {
			this.act_date = act_date;
		}
		public String getMoney() {
			return money;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getRemarks() {
			return remarks;
		}
		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}
	}

	/** The rating of a finished order; grade is a whole number. */
	public static class Comment {
		/**
		 * Stored as text; callers that compare or average grades must parse it first, e.g. "4" to
		 * 4.
		 */
		String grade;
		String content;

		public String getGrade() {
			return grade;
		}
		public void setGrade(String grade) {
			this.grade = grade;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
