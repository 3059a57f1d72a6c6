/*
 * Robolectric test of the records screen. Its pager holds two pull-to-refresh lists, accepted
 * invitations and launched activities, both filled from the StubServer for the user given in the
 * intent. Helpers unwrap each page to its inner ListView and then to the row adapter behind the
 * header wrapper. The test waits for both lists before reading any rows.
 */
package com.example.activitys;

import static fragments.MainFragment_USERTest.idle;
import static fragments.MainFragment_USERTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
public class JiluActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// The logged-in user is 14, while the intent asks for the records of user 1.
		Utils.USERID = 14;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Child i of the pager is a page whose pull-to-refresh view wraps the ListView holding the
	 * rows.
	 */
	private static ListView page(ViewPager pager, int i) {
		return ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.findattention_recyclerview)).getRefreshableView();
	}

	private static ListAdapter rows(ListView list) {
		// The ListView's adapter wraps the row adapter with header and footer views. Counting on
		// the inner adapter leaves those out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void recordsListAcceptedInvitationsAndLaunchedActivities() throws Exception {
		JiluActivity jilu = Robolectric.buildActivity(JiluActivity.class, new Intent().putExtra("userId", 1)).setup().get();
		final ViewPager pager = (ViewPager) jilu.findViewById(R.id.findnews_viewpager);
		// Pages are added and filled asynchronously, so the wait needs two pages with rows in
		// both.
		idle(() -> pager.getChildCount() == 2 && rows(page(pager, 0)).getCount() > 0 && rows(page(pager, 1)).getCount() > 0);
		ListView invitations = page(pager, 0);
		assertEquals(1, rows(invitations).getCount());
		View row = rows(invitations).getView(0, null, invitations);
		assertEquals("路人甲", text(row, R.id.yaoyue1_huodongname));
		ListView launched = page(pager, 1);
		assertEquals(1, rows(launched).getCount());
		row = rows(launched).getView(0, null, launched);
		assertEquals("舞台妆化妆师", text(row, R.id.yaoyue1_huodongname));
		assertEquals("发布中", text(row, R.id.yaoyue1_rect));
		// Clicking position 1 must start an activity whose userid extra is 14, the logged-in user.
		invitations.performItemClick(row, 1, 1);
		assertEquals(14, shadowOf(jilu).getNextStartedActivity().getIntExtra("userid", 0));
	}
}
