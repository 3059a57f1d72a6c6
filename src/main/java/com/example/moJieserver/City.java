/*
 * Plain holder for a province and city name pair; UserCity reuses it unchanged, and fields never
 * set read as null.
 */
package com.example.moJieserver;

/**
 * A user's province and city.
 */
public class City {
	String province;
	String city;

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
