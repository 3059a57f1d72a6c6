package models;

/**
 * One sign-up in BmMoreListServlet's bmList.
 */
public class User {
	int userId;
	String headUrl;
	String nickName;
	int charmValue;
	int payNow;
	int state;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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
	public int getCharmValue() {
		return charmValue;
	}
	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}
	public int getPayNow() {
		return payNow;
	}
	public void setPayNow(int payNow) {
		this.payNow = payNow;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
