// Stands in for the Yuntongxun ECDemo ClientUser: the IM account (the app's phone) and its credentials.
package com.yuntongxun.ecdemo.core;

import com.yuntongxun.ecsdk.ECInitParams;

public class ClientUser {
	private final String userId;
	private String appKey;
	private String appToken;
	private String userName;
	private ECInitParams.LoginAuthType loginAuthType;

	public ClientUser(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
		this.loginAuthType = loginAuthType;
	}
}
