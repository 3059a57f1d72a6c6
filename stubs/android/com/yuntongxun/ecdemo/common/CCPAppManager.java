// Stands in for the Yuntongxun ECDemo CCPAppManager: holds the IM account the app set up.
package com.yuntongxun.ecdemo.common;

import com.yuntongxun.ecdemo.core.ClientUser;

public class CCPAppManager {
	private static ClientUser clientUser;

	public static ClientUser getClientUser() {
		return clientUser;
	}

	public static void setClientUser(ClientUser user) {
		clientUser = user;
	}
}
