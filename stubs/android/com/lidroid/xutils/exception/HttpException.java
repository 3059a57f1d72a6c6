// Stands in for xUtils 2 (com.lidroid.xutils) HttpException: a failed request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detail) {
		super(detail);
	}
}
