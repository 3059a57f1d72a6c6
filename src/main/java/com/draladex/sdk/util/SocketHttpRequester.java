/*
 * Builds a multipart/form-data body by hand and reports the result through onRequestLister on the
 * calling thread.
 */
package com.draladex.sdk.util;

import com.draladex.sdk.ActionBase;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 上传, 在调用者的线程上同步执行
 */
public class SocketHttpRequester {

	public interface onRequestLister {
		void onActionSuccess(int serialVersion, ResponseParam ret);

		void onActionFailed(int serialVersion, int status);

		void onActionException(int serialVersion, String error);
	}

	public static void post(String path, Map<String, String> params, FormFile[] files, onRequestLister lister) {
		// The boundary comes from the current time, so each upload uses its own separator.
		String boundary = "----" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			// Each parameter with a non-null value becomes a text part, and null values are left
			// out.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			// Null entries in the files array are skipped. Each remaining file writes its headers
			// and then its raw bytes.
			for (FormFile file : files) {
				if (file == null) {
					continue;
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.formName
						+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType + "\r\n\r\n")
						.getBytes("UTF-8"));
				out.write(file.data);
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The boundary followed by two dashes closes the body.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				// The callbacks always receive 0 as serialVersion.
				lister.onActionSuccess(0, new ResponseParam(ActionBase.read(conn.getInputStream())));
			} else {
				lister.onActionFailed(0, status);
			}
		} catch (IOException e) {
			lister.onActionException(0, e.toString());
		}
	}
}
