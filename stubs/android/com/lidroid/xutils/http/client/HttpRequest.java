// Stands in for xUtils 2 (com.lidroid.xutils) HttpRequest: its request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only POST in this stub, unlike xUtils, whose HttpMethod also has GET.
	 */
	public enum HttpMethod {
		POST
	}
}
