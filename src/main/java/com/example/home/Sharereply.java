/*
 * Describes one reply under a shared post. It holds its own id, the post's shareId, two id and
 * nickname pairs, the reply text and its time as a string. Dynamic holds a list of these, and
 * toString lists every field.
 */
package com.example.home;

public class Sharereply {
	int firstId;
	String firstNickName;
	int id;
	int lastId;
	String lastNickName;
	String replyContent;
	/**
	 * Stored as text; nothing here parses it.
	 */
	String replyTime;
	int shareId;
	/**
	 * Leaves ints at 0 and strings null.
	 */
	public Sharereply() {
		super();
	}
	/**
	 * id sits third, between firstNickName and lastId, so a positional call can swap int arguments
	 * without a compile error.
	 */
	public Sharereply(int firstId, String firstNickName, int id, int lastId,
			String lastNickName, String replyContent, String replyTime,
			int shareId) {
		super();
		this.firstId = firstId;
		this.firstNickName = firstNickName;
		this.id = id;
		this.lastId = lastId;
		this.lastNickName = lastNickName;
		this.replyContent = replyContent;
		this.replyTime = replyTime;
		this.shareId = shareId;
	}
	@Override
	public String toString() {
		// This is the text Dynamic's toString prints for each reply.
		return "Sharereply [firstId=" + firstId + ", firstNickName="
				+ firstNickName + ", id=" + id + ", lastId=" + lastId
				+ ", lastNickName=" + lastNickName + ", replyContent="
				+ replyContent + ", replyTime=" + replyTime + ", shareId="
				+ shareId + "]";
	}
	public int getFirstId() {
		return firstId;
	}
	public void setFirstId(int firstId) {
		this.firstId = firstId;
	}
	public String getFirstNickName() {
		return firstNickName;
	}
	public void setFirstNickName(String firstNickName) {
		this.firstNickName = firstNickName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLastId() {
		return lastId;
	}
	public void setLastId(int lastId) {
		this.lastId = lastId;
	}
	public String getLastNickName() {
		return lastNickName;
	}
	public void setLastNickName(String lastNickName) {
		this.lastNickName = lastNickName;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public int getShareId() {
		return shareId;
	}
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
	
}
