/*
 * Runs on the UI thread for b: passes the int code, as an ECError, and the member list to b's d,
 * then calls b's g with b if g is set.
 */
package com.yuntongxun.ecsdk.core.i;

import java.util.List;

final class d implements Runnable {
	private final List c;
	private final int b_3;
	final b a;
	
	d(b service, int error,   List members) {
		a = service;
		b_3 = error;
		c = members;
	}

	public final void run() {

		a.d.onQueryGroupMembersComplete(
				com.yuntongxun.ecsdk.platformtools.f.b(b_3), c);

		if (a.g != null) {
			a.g.a(a);
		}
	}
}
