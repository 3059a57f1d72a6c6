// Stands in for Baidu LocSDK's BDLocation: one located position.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final String city;
	private final String addrStr;

	BDLocation(int locType, String city, String addrStr) {
		this.locType = locType;
		this.city = city;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	/** null unless the option asked for the address */
	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public List<Poi> getPoiList() {
		return new ArrayList<Poi>();
	}
}
