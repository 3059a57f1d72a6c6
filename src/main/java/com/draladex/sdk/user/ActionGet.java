/*
 * Sends the parameters as a GET query string. It opens the address from toString with ten-second
 * timeouts and leaves sending to the first getResponseCode call.
 */
package com.draladex.sdk.user;

import com.draladex.sdk.ActionBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求, 参数在地址中
 */
public class ActionGet extends ActionBase {

	public ActionGet(int serialVersion, String servlet) {
		super(serialVersion, servlet);
	}

	@Override
	protected HttpURLConnection send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(toString()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}
}
