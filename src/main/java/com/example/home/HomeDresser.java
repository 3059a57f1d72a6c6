/*
 * Plain bean with an id, a list of image URLs, a nickname and a city. MoreDatas extends it with a
 * price and Photographer with a head image URL.
 */
package com.example.home;

import java.util.ArrayList;

/**
 * A person shown on the home page, with their work images.
 */
public class HomeDresser {
	int userId;
	/**
	 * This is a list and not a single string, so one person can carry several image URLs.
	 */
	ArrayList<String> imgUrl;
	String nickName;
	String city;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public ArrayList<String> getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(ArrayList<String> imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
