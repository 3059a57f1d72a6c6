/*
 * Runs on the UI thread for b: passes the int code, as an ECError, and the group list to b's c_3,
 * then calls b's g with b if g is set.
 */
package com.yuntongxun.ecsdk.core.i;

import java.util.List;

final class c implements Runnable {
	private final List c;
	private final int b_3;
	final b a;
	
	c(b service, int error,   List groups) {
		a = service;
		b_3 = error;
		c = groups;
	}

	public final void run() {

		a.c_3
				.onQueryOwnGroupsComplete(com.yuntongxun.ecsdk.platformtools.f.b(b_3),
						 c);

		if (a.g != null) {
			a.g.a(a);
		}
	}
}
