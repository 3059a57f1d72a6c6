/*
 * Base for HTTP requests. Callers set parameters and a listener, then call startAction. That
 * method runs the subclass's send on a new thread, reads the status and body, and posts exactly
 * one listener callback to the main thread, tagged with serialVersion.
 */
package com.draladex.sdk;

import android.os.Handler;
import android.os.Looper;

import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求基类: 参数, 后台线程发送, 结果回到UI线程
 */
public abstract class ActionBase {

	private final int serialVersion;
	private final String servlet;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private OnActionListener listener;

	public ActionBase(int serialVersion, String servlet) {
		this.serialVersion = serialVersion;
		this.servlet = servlet;
	}

	/** 固定地址换成系统属性 app.server 的主机, 路径不变 */
	public static String url(String fixed) {
		String server = System.getProperty("app.server");
		return server == null ? fixed : server + fixed.replaceFirst("^https?://[^/]+", "");
	}

	public void setString(String key, String value) {
		params.put(key, value);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	protected String getUrl() {
		return url("http://203.0.113.10/AppServer/") + servlet;
	}

	/**
	 * Values are encoded as UTF-8 in insertion order, and null values are skipped. For example,
	 * a="x y", b=null, c="1" gives a=x+y&c=1.
	 */
	protected String getParams() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** 打开并发送请求 */
	protected abstract HttpURLConnection send() throws IOException;

	public void startAction() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = send();
					// Asking for the status is also what sends a request that has not been sent
					// yet.
					final int status = conn.getResponseCode();
					// A non-200 status reports only the code, and the body is not read.
					if (status != HttpURLConnection.HTTP_OK) {
						handler.post(new Runnable() {
							public void run() {
								listener.onActionFailed(serialVersion, status);
							}
						});
						return;
					}
					final String body = read(conn.getInputStream());
					handler.post(new Runnable() {
						public void run() {
							listener.onActionSuccess(serialVersion, new ResponseParam(body));
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onActionException(serialVersion, e.toString());
						}
					});
				}
			}
		}).start();
	}

	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Reads until end of stream, then decodes all the bytes as UTF-8 at once, so multibyte
		// characters that span a buffer boundary decode correctly.
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** 完整的请求地址(含参数), 也用作离线缓存的键 */
	@Override
	public String toString() {
		String query = getParams();
		return query.length() == 0 ? getUrl() : getUrl() + "?" + query;
	}
}
