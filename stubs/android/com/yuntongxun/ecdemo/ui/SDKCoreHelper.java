// Stands in for the Yuntongxun ECDemo SDKCoreHelper; the IM service is a plain stand-in with no server:
// init starts the SDK (ContextHolder gets the context) and signs in as CCPAppManager's ClientUser (the app's
// phone), logout signs out.
package com.yuntongxun.ecdemo.ui;

import android.content.Context;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.platformtools.ContextHolder;

public class SDKCoreHelper {
	private static ClientUser connected;

	public static void init(Context context, ECInitParams.LoginMode mode) {
		ContextHolder.setContext(context);
		connected = CCPAppManager.getClientUser();
	}

	/** @return the signed-in account, null when signed out */
	public static ClientUser getConnectedUser() {
		return connected;
	}

	public static void logout() {
		connected = null;
		CCPAppManager.setClientUser(null);
	}
}
