/*
 * Holds the six values returned on a successful login as package-access fields with getters and
 * setters; toString prints all of them, including access_token.
 */
package models;

/**
 * 类描述：用户登录成功的返回结果字段
 *
 */
public class Result {
	/**
	 * Only the implicit no-argument constructor exists, so every field starts null or 0 until a
	 * setter runs.
	 */
	String user_code;
	String nick_name;
	int userid;
	/**
	 * Stored as a long exactly as supplied; the code does no conversion or expiry check on it.
	 */
	long expires_in;
	String head_url;// 头像网址
	String access_token;// 用来调接口的标记，有效期
	
	@Override
	public String toString() {
		return "Result [user_code=" + user_code + ", nick_name=" + nick_name
				+ ", userid=" + userid + ", expires_in=" + expires_in
				+ ", head_url=" + head_url + ", access_token=" + access_token
				+ "]";
	}
	
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

}
