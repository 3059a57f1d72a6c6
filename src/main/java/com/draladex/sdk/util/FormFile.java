/*
 * Holds one file part for a multipart upload. The fields are package-private, so
 * SocketHttpRequester reads them directly.
 */
package com.draladex.sdk.util;

/**
 * 上传的文件
 */
public class FormFile {

	final String fileName;
	final byte[] data;
	final String formName;
	final String contentType;

	public FormFile(String fileName, byte[] data, String formName, String contentType) {
		this.fileName = fileName;
		this.data = data;
		this.formName = formName;
		this.contentType = contentType;
	}
}
