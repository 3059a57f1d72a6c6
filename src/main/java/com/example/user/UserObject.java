/*
 * Pairs a UserCity and a UserInfo profile with an id, a lock flag, a login count and a user type,
 * as a mutable bean with no validation. The six-argument constructor sets every field; the
 * no-argument one leaves them at 0, false or null.
 */
package com.example.user;

public class UserObject  {


	UserCity city;
	UserInfo userInfo;
	int usertype;
	int id;

	boolean lock;
	int loginNums;

	public UserObject() {
		super();
	}

	public UserObject(UserCity city, UserInfo userInfo, int id, boolean lock, int loginNums, int usertype) {
		super();
		this.city = city;
		this.userInfo = userInfo;
		this.id = id;
		this.lock = lock;
		this.loginNums = loginNums;
		this.usertype = usertype;
	}

	@Override
	public String toString() {
		// The nested city and userInfo are printed through their own toString, and a null
		// reference prints as null.
		return "UserObject [city=" + city + ", userInfo=" + userInfo + ", id=" + id + ", lock=" + lock + ", loginNums="
				+ loginNums + ", usertype=" + usertype + "]";
	}

	public UserCity getCity() {
		return city;
	}

	public void setCity(UserCity city) {
		this.city = city;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public int getLoginNums() {
		return loginNums;
	}

	public void setLoginNums(int loginNums) {
		this.loginNums = loginNums;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}




	
}
