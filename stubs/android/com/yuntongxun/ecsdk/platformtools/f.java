/*
 * Stands in for the Yuntongxun IM SDK's internal platformtools.f: turns a result code into an ECError.
 */
package com.yuntongxun.ecsdk.platformtools;

import com.yuntongxun.ecsdk.ECError;

public final class f {
    private f() {
    }

    public static ECError b(int code) {
        return MessageEncoder.toError(code);
    }
}
