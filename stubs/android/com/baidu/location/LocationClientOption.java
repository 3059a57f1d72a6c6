// Stands in for Baidu LocSDK's LocationClientOption: what a location report carries.
package com.baidu.location;

public class LocationClientOption {
	boolean isNeedAddress;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
