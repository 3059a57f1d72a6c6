/*
 * Encodes bytes to Base64 text with wrapped lines ending in CR LF.
 */
package tools;

import android.util.Base64;

/**
 * Base64编码, 每76个字符换行
 */
public class Base64Coder {

	public static String encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.CRLF);
	}
}
