/*
 * Plain data holder for one shared post: author fields, text, publish time, a like count and a
 * liked flag, its replies as Sharereply objects and its image URLs. It has no logic beyond
 * constructors, accessors and toString, and nothing here keeps praise and praised in step.
 */
package com.example.home;

import java.util.ArrayList;

public class Dynamic {
	int attenedId;
	String headUrl;
	int msgCount;
	String nickName;
	int number;
	int praise;
	boolean praised;
	String publishTime;
	String shareContent;
	int shareId;
	ArrayList<Sharereply> sharereply;
	int userId;
	ArrayList<String> imgUrls;
	/**
	 * Leaves every field at its Java default of 0, false or null, so both lists are null until
	 * set.
	 */
	public Dynamic() {
		super();
	}
	/**
	 * Arguments follow the field declaration order. The lists are stored by reference, so later
	 * changes made by the caller show up here.
	 */
	public Dynamic(int attenedId, String headUrl, int msgCount, String nickName,
			int number, int praise, boolean praised, String publishTime,
			String shareContent, int shareId,
			ArrayList<Sharereply> sharereply, int userId,
			ArrayList<String> imgUrls) {
		super();
		this.attenedId = attenedId;
		this.headUrl = headUrl;
		this.msgCount = msgCount;
		this.nickName = nickName;
		this.number = number;
		this.praise = praise;
		this.praised = praised;
		this.publishTime = publishTime;
		this.shareContent = shareContent;
		this.shareId = shareId;
		this.sharereply = sharereply;
		this.userId = userId;
		this.imgUrls = imgUrls;
	}
	@Override
	public String toString() {
		// Prints the lists through their own toString, so each Sharereply is expanded inline.
		return "Dynamic [attenedId=" + attenedId + ", headUrl=" + headUrl
				+ ", msgCount=" + msgCount + ", nickName=" + nickName
				+ ", number=" + number + ", praise=" + praise + ", praised="
				+ praised + ", publishTime=" + publishTime + ", shareContent="
				+ shareContent + ", shareId=" + shareId + ", sharereply="
				+ sharereply + ", userId=" + userId + ", imgUrls=" + imgUrls
				+ "]";
	}
	public int getAttenedId() {
		return attenedId;
	}
	public void setAttenedId(int attenedId) {
		this.attenedId = attenedId;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public boolean isPraised() {
		return praised;
	}
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public int getShareId() {
		return shareId;
	}
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
	/**
	 * Returns the stored list itself, so edits made through it change this object.
	 */
	public ArrayList<Sharereply> getSharereply() {
		return sharereply;
	}
	public void setSharereply(ArrayList<Sharereply> sharereply) {
		this.sharereply = sharereply;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
	
	
}
