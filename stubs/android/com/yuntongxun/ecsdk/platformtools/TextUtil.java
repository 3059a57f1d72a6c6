/*
 * Stands in for the Yuntongxun IM SDK's TextUtil.
 */
package com.yuntongxun.ecsdk.platformtools;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String join(int[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(v);
        }
        return sb.toString();
    }
}
