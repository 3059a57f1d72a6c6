// Stands in for the Yuntongxun IM SDK's ECInitParams: its login mode and login auth type.
package com.yuntongxun.ecsdk;

public class ECInitParams {

	public enum LoginMode {
		FORCE_LOGIN
	}

	public enum LoginAuthType {
		NORMAL_AUTH
	}
}
