/*
 * Posts the parameters as a UTF-8 form body to the address without a query string. The body is
 * written and the stream closed before the connection goes back to startAction, which reads the
 * reply.
 */
package com.draladex.sdk.user;

import com.draladex.sdk.ActionBase;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST请求, 参数为表单
 */
public class ActionPost extends ActionBase {

	public ActionPost(int serialVersion, String servlet) {
		super(serialVersion, servlet);
	}

	@Override
	protected HttpURLConnection send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrl()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(getParams().getBytes("UTF-8"));
		out.close();
		return conn;
	}
}
