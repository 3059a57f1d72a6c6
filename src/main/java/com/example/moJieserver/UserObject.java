/*
 * Links a City object, a UserInfo profile and account fields such as a login count, a lock flag
 * and a phone string. All of them are exposed through plain getters and setters with no checks.
 */
package com.example.moJieserver;

public class UserObject  {


	/**
	 * city and cityId are stored separately, and each setter changes only its own field, so a
	 * caller that updates one must update the other itself.
	 */
	City city;
	/**
	 * @return the isAtten
	 */
	public int getIsAtten() {
		return isAtten;
	}

	/**
	 * @param isAtten the isAtten to set
	 */
	public void setIsAtten(int isAtten) {
		this.isAtten = isAtten;
	}

	int id,cityId;
	/**
	 * The constructor does not take isAtten and toString does not print it, so it reads 0 until
	 * setIsAtten is called.
	 */
	int isAtten;
	boolean lock;
	int loginNums;
	UserInfo userInfo;
	int usertype;
	String phone;

	public UserObject() {
		super();
	}

	public UserObject(City city, int id, int cityId, boolean lock, int loginNums, UserInfo userInfo, int usertype,
			String phone) {
		super();
		this.city = city;
		this.id = id;
		this.cityId = cityId;
		this.lock = lock;
		this.loginNums = loginNums;
		this.userInfo = userInfo;
		this.usertype = usertype;
		this.phone = phone;
	}

	@Override
	public String toString() {
		// Concatenation calls the toString of city and of userInfo, so the output nests the whole
		// profile. A null reference prints as null.
		return "UserObject [city=" + city + ", id=" + id + ", cityId=" + cityId + ", lock=" + lock + ", loginNums="
				+ loginNums + ", userInfo=" + userInfo + ", usertype=" + usertype + ", phone=" + phone + "]";
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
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

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
