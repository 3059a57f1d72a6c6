/*
 * Robolectric tests of the role list screen for role type 1. They cover paging with pull-up
 * gestures, filtering by price and gender through popup grids, and recovering when a page request
 * is refused or cannot connect. Setup adds six more users to the StubServer, so the list runs past
 * its first page of ten and ends at thirteen. Requests run in the background, so waitForCount
 * idles the main looper until the grid holds the expected number of items.
 */
package com.example.activitys;

import static com.ralvevex.mojie.ProfileTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvevex.mojie.ProfileTest;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private StubServer server;
	private GridView grid;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.SCREEN_WIDTH = Utils.TITLE_WIDTH = 480;
		Utils.SCREEN_HEIGHT = 800;
		Utils.TITLE_HEIGHT = 68;
		// Adds six copies of user 2 with ids 100 to 105 and empty albums; 100 + i keeps each id
		// distinct.
		for (int i = 0; i < 6; i++) {
			JSONObject u = (JSONObject) server.find("users", 2).clone();
			u.put("id", 100 + i);
			u.put("albums", new JSONArray());
			server.table("users").add(u);
		}
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("app.server");
	}

	/**
	 * Runs up to 300 rounds of idling with 20 ms sleeps, about 6 s. The count is then asserted, so
	 * a timeout fails showing the real number.
	 */
	private void waitForCount(int n) throws InterruptedException {
		for (int i = 0; i < 300 && grid.getAdapter().getCount() != n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(n, grid.getAdapter().getCount());
	}

	/**
	 * Opens the filter's popup and clicks the grid item at the given position.
	 */
	private void pick(int filter, int position) {
		((More) grid.getContext()).findViewById(filter).performClick();
		GridView pop = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popgridview);
		pop.performItemClick(null, position, position);
	}

	/**
	 * Sends one touch gesture: down at y 300, moves up in 10-pixel steps to y -400, then up. That
	 * is a 700-pixel upward drag, and every event uses the same time.
	 */
	private static void pullUp(PullToRefreshGridView v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 290; y >= -400; y -= 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -400, 0));
	}

	/** Opens the models' list, waits for its first page of ten and scrolls to its last row. */
	private PullToRefreshGridView openModelsAtTheFirstPagesEnd() throws Exception {
		More more = Robolectric.buildActivity(More.class, new Intent().putExtra("role_type", 1)).setup().get();
		PullToRefreshGridView pull = (PullToRefreshGridView) more.findViewById(R.id.Grid2);
		grid = pull.getRefreshableView();
		waitForCount(10);
		// Puts the last of the ten rows in view, so the grid is at its end when pulled up.
		grid.setSelection(9);
		return pull;
	}

	@Test
	public void roleListPagesAndFiltersByPriceAndGender() throws Exception {
		PullToRefreshGridView pull = openModelsAtTheFirstPagesEnd();
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(pull);
		// The second page brings the three remaining items. A further pull at the end gets nothing
		// more and shows the 无法加载更多 toast.
		waitForCount(13);
		grid.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(pull);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法加载更多", ShadowToast.getTextOfLatestToast());

		// Price option 2 leaves three items, and gender option 1 then leaves one: 周可, priced
		// 500-1000元.
		pick(R.id.mainNeed_price, 2);
		waitForCount(3);
		pick(R.id.mainNeed_gender, 1);
		waitForCount(1);
		assertEquals("周可", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tex)).getText());
		assertEquals("500-1000元", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tex2)).getText());
	}

	@Test
	public void aRefusedOrFailedPageEndsThePullAndIsAskedForAgain() throws Exception {
		PullToRefreshGridView pull = openModelsAtTheFirstPagesEnd();
		// One second of looper time lets the first page settle before the next pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second server, answering every path with status 0, serves the next page request, and
		// that refusal must still end the pull.
		HttpServer other = ProfileTest.answering("/", "{\"status\":0,\"msg\":\"查询失败\"}");
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		assertFalse(pull.isRefreshing());
		// With that server stopped, the next request cannot connect, and this failure must end the
		// pull too.
		other.stop(0);
		pullUp(pull);
		waitFor(() -> !pull.isRefreshing());
		assertFalse(pull.isRefreshing());
		// Back on the StubServer, the same page is requested again and loads, taking the list to
		// thirteen.
		System.setProperty("app.server", server.url());
		pullUp(pull);
		waitForCount(13);
	}
}
