/*
 * Holds one entry's data as plain mutable fields with paired getters and setters. It is built
 * either empty or by a fifteen-argument constructor that copies each argument into its field.
 * Entries link to ShareMsg objects through the sharereply list, and toString prints every field.
 */
package models;

import java.util.ArrayList;

/**
 * 动态实体类
 * 
 */
public class Dynamic {
	/**
	 * Fields have package access, so other classes in models can read and write them without going
	 * through the accessors.
	 */
	String topDynamicImg;
	boolean viewed;
	
	
	public String getTopDynamicImg() {
		return topDynamicImg;
	}
	public void setTopDynamicImg(String topDynamicImg) {
		this.topDynamicImg = topDynamicImg;
	}
	public boolean isViewed() {
		return viewed;
	}
	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}
	int attenedId;
	/**
	 * Both lists are kept by reference from the setters and the constructor, so later changes the
	 * caller makes to its list show up here, and a null list stays null.
	 */
	ArrayList<String> imgUrls;
	int msgCount;
	int number;
	int praise;
	boolean praised;
	String publishTime;
	String shareContent;
	int shareId;
	ArrayList<ShareMsg> sharereply;
	int userId;
	String headUrl;
	String nickName;
	 
	
    /**
     * Leaves every reference field null, every int 0 and both booleans false until the setters
     * fill them.
     */
    public Dynamic() {
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getAttenedId() {
		return attenedId;
	}
	public void setAttenedId(int attenedId) {
		this.attenedId = attenedId;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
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
	public ArrayList<ShareMsg> getSharereply() {
		return sharereply;
	}
	public void setSharereply(ArrayList<ShareMsg> sharereply) {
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
	
	@Override
	public String toString() {
		// Lists print through their own toString, so each nested ShareMsg appears in full, and
		// null fields print as the word null.
		return "Dynamic [attenedId=" + attenedId + ", imgUrls=" + imgUrls
				+ ", msgCount=" + msgCount + ", number=" + number + ", praise="
				+ praise + ", praised=" + praised + ", publishTime="
				+ publishTime + ", shareContent=" + shareContent + ", shareId="
				+ shareId + ", headUrl=" + headUrl + ", sharereply="
				+ sharereply + ", userId=" + userId + ", nickName=" + nickName
				+ ", viewed=" + viewed + ", topDynamicImg=" + topDynamicImg
				+ "]";
	}
	
	
	
	/**
	 * Argument order differs from field order: headUrl comes between shareId and sharereply, and
	 * viewed and topDynamicImg come last, so positional calls must follow this list.
	 */
	public Dynamic
	 (
			int attenedId, 
			ArrayList<String> imgUrls,
			int msgCount, int number, int praise, boolean praised, String publishTime,
			String shareContent, int shareId, String headUrl, ArrayList<ShareMsg> sharereply, int userId, String nickName, boolean viewed, String topDynamicImg) {
		// super() calls Object's constructor, which does nothing more than the implicit call
		// would.
		super();
		this.attenedId = attenedId;
		this.imgUrls = imgUrls;
		this.msgCount = msgCount;
		this.number = number;
		this.praise = praise;
		this.praised = praised;
		this.publishTime = publishTime;
		this.shareContent = shareContent;
		this.shareId = shareId;
		this.headUrl = headUrl ;
		this.sharereply = sharereply;
		this.userId = userId;
		this.nickName = nickName;
		this.viewed = viewed ;
		this.topDynamicImg = topDynamicImg;
	}
	
	
	
}
