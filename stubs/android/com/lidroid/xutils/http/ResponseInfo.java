// Stands in for xUtils 2 (com.lidroid.xutils) ResponseInfo: the body of an answered request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
