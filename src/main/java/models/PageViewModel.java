/*
 * Plain bean for one user in a viewer list: id, avatar URL and nickname, with User extending it so
 * sign-up entries carry the same three fields.
 */
package models;

/**
 * A viewer of a dynamic (ViewsCheckServlet).
 */
public class PageViewModel {
	int userId;
	String headUrl;
	String nickName;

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
}
