package models;

/**
 * One person signed up for a need (avatar strip).
 */
public class BmInfo {
	/**
	 * Both fields are plain: 0 and null until set.
	 */
	int userId;
	String headUrl;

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
}
