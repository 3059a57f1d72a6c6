// Stands in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends a request (its params as a url-encoded
// form body) on a background thread and reports the text answer, or the failure, to the callback on
// the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					if (params != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream body = connection.getOutputStream();
						body.write(params.body().getBytes("UTF-8"));
						body.close();
					}
					final int code = connection.getResponseCode();
					if (code / 100 != 2) {
						fail(main, callBack, code + " " + connection.getResponseMessage());
						return;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					final long size = out.size();
					final String body = out.toString("UTF-8");
					main.post(new Runnable() {
						@Override
						public void run() {
							// onLoading is called once, after the whole body is read, with total
							// and current both equal to its size. xUtils instead reports progress
							// while the body downloads.
							callBack.onLoading(size, size, false);
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (Exception e) {
					fail(main, callBack, e.toString());
				}
			}
		}.start();
	}

	private static void fail(Handler main, final RequestCallBack<String> callBack, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(new HttpException(msg), msg);
			}
		});
	}
}
