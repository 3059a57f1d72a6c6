/*
 * Wraps the response; ActionBase stores the body string here, and callers use toString on it.
 */
package com.draladex.sdk.util;

/**
 * 请求返回的数据(服务器返回的JSON文本)
 */
public class ResponseParam {

	private final Object object;

	public ResponseParam(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
