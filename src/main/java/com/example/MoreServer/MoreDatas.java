package com.example.MoreServer;

import com.example.home.HomeDresser;

/**
 * A person in the "more" list; price is the band "0".."4".
 */
public class MoreDatas extends HomeDresser {
	/**
	 * Kept as the string the reply carries, so compare it as text.
	 */
	String price;

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
