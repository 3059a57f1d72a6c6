/*
 * Walks the wallet screens in order, from the cash screen to the small-change screen to the
 * withdrawal screen, for seeded user 1. Each screen is built from the intent the previous one
 * started, so the extras it passes are the real ones. The test waits for the balance text to
 * arrive from the stub server before reading it.
 */
package com.example.activitys;

import static fragments.MainFragment_USERTest.idle;
import static fragments.MainFragment_USERTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 1;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void smallChangeShowsTheBalanceAndLeadsToWithdrawal() throws Exception {
		// Wxianj is the entry screen; tapping lingqian must start Lq, which is then built from
		// that started intent.
		Wxianj cash = Robolectric.buildActivity(Wxianj.class).setup().get();
		cash.findViewById(R.id.lingqian).performClick();
		Lq lq = Robolectric.buildActivity(Lq.class, shadowOf(cash).getNextStartedActivity()).setup().get();
		final View shown = lq.getWindow().getDecorView();
		// The balance is filled in after a server reply, so the test waits for non-empty text
		// before comparing the exact value for user 1.
		idle(() -> text(shown, R.id.smallchange).length() > 0);
		assertEquals("\uffe51200", text(shown, R.id.smallchange));
		lq.findViewById(R.id.tixian).performClick();
		Withdrawals w = Robolectric.buildActivity(Withdrawals.class, shadowOf(lq).getNextStartedActivity()).setup().get();
		// txbzj must move the pager to page index 1, whose title view reads the text checked
		// below.
		w.findViewById(R.id.txbzj).performClick();
		ViewPager pager = (ViewPager) w.findViewById(R.id.tx_Viewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("提取保证金", text(pager.getChildAt(1), R.id.text));
	}
}
