/*
 * Holds one message on a need: its own id, the writer's userId, the marketId it belongs to, the
 * writer's avatar and nickname, an int state, and the time and text.
 */
package models;

/**
 * A message left on a need.
 */
public class MarketMsg {
	int id;
	int userId;
	int marketId;
	String headUrl;
	String nickName;
	/**
	 * An int code with no meaning assigned in this class.
	 */
	int state;
	/**
	 * Kept as text in whatever form the reply gives it; parse it before sorting or comparing.
	 */
	String msgTime;
	String msgContent;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getMarketId() {
		return marketId;
	}
	public void setMarketId(int marketId) {
		this.marketId = marketId;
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
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
}
