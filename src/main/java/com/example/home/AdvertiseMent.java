/*
 * Holds a single image URL string with a getter and a setter.
 */
package com.example.home;

/**
 * A home-page advert.
 */
public class AdvertiseMent {
	String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
