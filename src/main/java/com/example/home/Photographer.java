package com.example.home;

/**
 * A home-page photographer: also shows the avatar.
 */
public class Photographer extends HomeDresser {
	/**
	 * Only the avatar is added; work images come from HomeDresser.
	 */
	String headUrl;

	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
