/*
 * Robolectric tests of the dynamics tab, MainFragment_DT, hosted in a bare BaseActivity. Its
 * ViewPager holds the around feed as page 0 and the friends' feed as page 1, chosen by the
 * dongtai_around and dongtai_friend buttons. Tests seed the stub's tables, wait for rows by their
 * visible text, and act through clicks, dialogs and synthesized pull-to-refresh drags. They then
 * check both the stub's tables and the screen. Offline and failing cases are made by clearing the
 * active network or by pointing app.server at a path where every request fails. Fragment flags,
 * the chosen area and the Utils user fields are static, so setUp resets them all.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fragments.MainFragment_MOJIETest.find;
import static fragments.MainFragment_MOJIETest.idle;
import static fragments.MainFragment_USERTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activitys.BaseActivity;
import activitys.ImageDetailActivity;
import activitys.PageViewGridActivity;
import adapters.MainCenterAdapter;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
	private StubServer server;
	/**
	 * Set by openTab; any test that touches the screen must call openTab first.
	 */
	private BaseActivity host;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 14;
		Utils.NICK_NAME = "路人甲";
		Utils.ADDRESS = "北京市";
		// A city picked in choosingACityReloadsTheSameCityFeed sets these, so they are cleared for
		// the next test.
		Fragment_AroundDongtai.flag = Fragment_FriendDongtai.flag = MainFragment_DT.flag = false;
		MainFragment_DT.areaName = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The shown row holding a TextView with this text, or null. */
	public static View row(ListView list, String text) {
		// Only the list's attached children are scanned, so a row scrolled out of view counts as
		// absent. A null list, before the page has a view, also gives null.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), TextView.class, text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private ActivityController<BaseActivity> openTab() {
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		host = controller.get();
		// commitNow makes the fragment's views exist by the time openTab returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainFragment_DT.Instances()).commitNow();
		return controller;
	}

	private ListView feed(int page) {
		// getView is null until that page's fragment has built its view, and row treats the
		// resulting null list as no row.
		View v = ((MainCenterAdapter) ((ViewPager) host.findViewById(R.id.dongtai_viewpager)).getAdapter()).getItem(page).getView();
		return v == null ? null : ((PullToRefreshListView) v.findViewById(R.id.finddongtai_pulltorefresh)).getRefreshableView();
	}

	private View shown(final int page, final String text) throws InterruptedException {
		// The feed is looked up afresh on each pass because the page's view may appear or be
		// rebuilt while waiting.
		idle(() -> row(feed(page), text) != null);
		return row(feed(page), text);
	}

	private int count(int page) {
		// Header and footer views belong to the pull widget, not to the data, so they are left out
		// of the row count.
		return feed(page).getAdapter().getCount() - feed(page).getHeaderViewsCount() - feed(page).getFooterViewsCount();
	}

	/** Drags a feed down from its top or up from its end and lets go; returns its pull view, refreshing. */
	private PullToRefreshListView pull(int page, boolean up) throws InterruptedException {
		final ListView list = feed(page);
		final int[] ticks = { 0 };
		idle(() -> ++ticks[0] > 10); // an earlier load closes its refresh 500 ms after it shows
		if (up) {
			// Scrolls 300 px per pass until the last item is visible, since a pull-up is taken
			// only at the end of the list.
			idle(() -> {
				list.scrollListBy(300);
				return list.getLastVisiblePosition() == list.getCount() - 1;
			});
		}
		// The ListView sits inside the PullToRefreshListView, which is the view that takes the
		// touch events.
		PullToRefreshListView ptr = (PullToRefreshListView) list.getParent().getParent();
		// Each drag starts near its edge, moves in two short steps, then jumps far past the start
		// and lets go there. Pull-up runs 400, 380, 370, -600; pull-down runs 10, 30, 40, 1000.
		int[] y = up ? new int[] { 400, 380, 370, -600, -600 } : new int[] { 10, 30, 40, 1000, 1000 };
		int[] action = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < y.length; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, action[i], 10, y[i], 0));
		}
		assertTrue(ptr.isRefreshing());
		return ptr;
	}

	/**
	 * Builds a dynamic for seeding, with empty picture, praise and viewer lists and a fixed place
	 * and time.
	 */
	private static JSONObject dynamic(int id, int userId, String content) {
		return new JSONObject().fluentPut("id", id).fluentPut("userId", userId).fluentPut("content", content).fluentPut("location", "北京市")
				.fluentPut("publishTime", "2030-04-01 10:00").fluentPut("imgUrls", new JSONArray()).fluentPut("praises", new JSONArray())
				.fluentPut("viewers", new JSONArray());
	}

	@Test
	public void feedsShowSeededDynamicsAndPage() throws Exception {
		// Nine more dynamics by user 13 join the seeded ones. The first load is expected to show
		// 10 rows, and the pull-up adds the other 3 for 13 in all.
		for (int i = 0; i < 9; i++) {
			server.table("dynamics").add(new JSONObject().fluentPut("id", 100 + i).fluentPut("userId", 13)
					.fluentPut("content", "旧动态" + i).fluentPut("location", "北京市").fluentPut("publishTime", "2030-04-01 10:00")
					.fluentPut("imgUrls", new JSONArray()).fluentPut("praises", new JSONArray()).fluentPut("viewers", new JSONArray()));
		}
		openTab();
		// The newest one, id 108, comes first, with its author's name taken from user 13's record.
		assertEquals("Tony", text(shown(0, "旧动态8"), R.id.dongtaiquan_name));
		assertEquals(10, feed(0).getAdapter().getCount() - feed(0).getHeaderViewsCount() - feed(0).getFooterViewsCount());
		idle(() -> {
			feed(0).scrollListBy(300);
			return feed(0).getLastVisiblePosition() == feed(0).getCount() - 1;
		});
		View ptr = (View) feed(0).getParent().getParent();
		int[] pull = { MotionEvent.ACTION_DOWN, 400, MotionEvent.ACTION_MOVE, 380, MotionEvent.ACTION_MOVE, 370,
				MotionEvent.ACTION_MOVE, -600, MotionEvent.ACTION_UP, -600 };
		for (int i = 0; i < pull.length; i += 2) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, pull[i], 10, pull[i + 1], 0));
		}
		idle(() -> feed(0).getAdapter().getCount() - feed(0).getHeaderViewsCount() - feed(0).getFooterViewsCount() == 13);
		assertEquals(13, feed(0).getAdapter().getCount() - feed(0).getHeaderViewsCount() - feed(0).getFooterViewsCount());
		host.findViewById(R.id.dongtai_friend).performClick();
		// The friends' feed shows one seeded dynamic but leaves out one that the around feed has.
		assertTrue(shown(1, "准备明天的拍摄") != null);
		assertNull(row(feed(1), "新娘妆分享"));
	}

	@Test
	public void praiseAndCommentChangeServerScreenAndTheOtherFeed() throws Exception {
		openTab();
		View row = shown(0, "准备明天的拍摄");
		// The praise is stored on dynamic 4 as the viewer's id, 14, and the shown count becomes 1.
		row.findViewById(R.id.dongtaiquan_atts).performClick();
		idle(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[14]", server.find("dynamics", 4).getJSONArray("praises").toString());
		assertEquals("1", text(shown(0, "准备明天的拍摄"), R.id.dongtaiquan_attsTextView));
		shown(0, "准备明天的拍摄").findViewById(R.id.dongtaiquan_comment).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.budget_dialogEdit1)).setText("加油");
		// The negative button is the one that sends. The new comment is the fourth row of
		// dynamicMsgs, after the three seeded ones.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("加油", server.table("dynamicMsgs").get(3).getString("replyContent"));
		assertEquals("1", text(shown(0, "加油"), R.id.dongtaiquan_commentTextView));
		// the friends' feed holds the same dynamic and is marked stale, so it reloads when shown
		host.findViewById(R.id.dongtai_friend).performClick();
		View friendRow = shown(1, "加油");
		assertEquals("1", text(friendRow, R.id.dongtaiquan_attsTextView));
	}

	@Test
	public void replyingToAndDeletingAComment() throws Exception {
		// Logged in as user 8, who answers a comment on the friends' feed. The reply's lastId is
		// 1, the author of the comment being answered, whose name then shows as the target.
		Utils.USERID = 8;
		Utils.NICK_NAME = "老王摄影";
		openTab();
		host.findViewById(R.id.dongtai_friend).performClick();
		ListView comments = (ListView) shown(1, "大片感").findViewById(R.id.dongtaiquan_commentListView);
		row(comments, "大片感").findViewById(R.id.dongtaiquan_comment).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.budget_dialogEdit1)).setText("多谢");
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject reply = server.table("dynamicMsgs").get(3);
		assertEquals(1, reply.getIntValue("lastId"));
		comments = (ListView) shown(1, "多谢").findViewById(R.id.dongtaiquan_commentListView);
		assertEquals("小美", text(row(comments, "多谢"), R.id.dongtaiquan_tName));
		row(comments, "多谢").findViewById(R.id.dongtaiquan_comment).performClick();
		// Clicking one's own comment opens a list dialog whose first item deletes it; the count
		// then falls back to 1.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle(() -> "留言已删除".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.find("dynamicMsgs", reply.getIntValue("id")));
		assertEquals("1", text(shown(1, "大片感"), R.id.dongtaiquan_commentTextView));
	}

	@Test
	public void choosingACityReloadsTheSameCityFeed() throws Exception {
		// An empty address stands for not yet located: the label shows its placeholder and the
		// feed has no city filter.
		Utils.ADDRESS = "";
		ActivityController<BaseActivity> controller = openTab();
		assertEquals("定位中", text(host.getWindow().getDecorView(), R.id.Dongtaiquan_city));
		assertTrue(shown(0, "上海街拍") != null); // no city yet: no city filter
		// located since (by the needs tab): shown again, the tab takes up the city
		Utils.ADDRESS = "北京市";
		Fragment tab = host.getSupportFragmentManager().getFragments().get(0);
		// Hiding and showing the tab makes it read Utils.ADDRESS again. "北京市" becomes "北京 ▼": the
		// last character is dropped and an arrow is added.
		host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
		host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
		assertEquals("北京 ▼", text(host.getWindow().getDecorView(), R.id.Dongtaiquan_city));
		idle(() -> row(feed(0), "上海街拍") == null);
		assertTrue(shown(0, "新娘妆分享") != null);
		assertNull(row(feed(0), "上海街拍"));
		// The city click only starts the picker. The test then sets flag and areaName itself, and
		// pause and resume make the tab apply them.
		host.findViewById(R.id.Dongtaiquan_cityLayout).performClick();
		assertEquals("dongtai", shadowOf(host).getNextStartedActivity().getStringExtra("fragmentType"));
		MainFragment_DT.flag = true;
		MainFragment_DT.areaName = "上海市";
		controller.pause().resume();
		assertEquals("上海 ▼", text(host.getWindow().getDecorView(), R.id.Dongtaiquan_city));
		assertTrue(shown(0, "上海街拍") != null);
		assertNull(row(feed(0), "新娘妆分享"));
	}

	@Test
	public void deletingOwnDynamicRemovesIt() throws Exception {
		// User 1 owns dynamic 4 but not the other one. Only the user's own rows show a delete
		// button, and the negative dialog button confirms the delete.
		Utils.USERID = 1;
		openTab();
		assertEquals(View.GONE, shown(0, "新娘妆分享").findViewById(R.id.dongtaiquan_delete).getVisibility());
		shown(0, "准备明天的拍摄").findViewById(R.id.dongtaiquan_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(() -> server.find("dynamics", 4) == null && row(feed(0), "准备明天的拍摄") == null);
		assertNull(server.find("dynamics", 4));
		assertNull(row(feed(0), "准备明天的拍摄"));
	}

	@Test
	public void viewersAndPicturesOfADynamic() throws Exception {
		// User 11 owns dynamic 5; opening the viewers of someone else's dynamic only shows a
		// toast.
		Utils.USERID = 11;
		openTab();
		shown(0, "准备明天的拍摄").findViewById(R.id.dongtaiquan_liulan).performClick();
		assertEquals("只有动态主人可以查看呦", ShadowToast.getTextOfLatestToast());
		View mine = shown(0, "新娘妆分享");
		mine.findViewById(R.id.dongtaiquan_liulan).performClick();
		final Activity viewers = Robolectric.buildActivity(PageViewGridActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		idle(() -> find(viewers.getWindow().getDecorView(), TextView.class, "小美") != null);
		assertNotNull(find(viewers.getWindow().getDecorView(), TextView.class, "小美"));
		mine.findViewById(R.id.iv_first_1).performClick();
		Activity pictures = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("1/1", text(pictures.getWindow().getDecorView(), R.id.tv_image_indicator));
		// The avatar opens the author's page with user_id 11.
		mine.findViewById(R.id.dongtaiquan_image).performClick();
		assertEquals(11, shadowOf(host).getNextStartedActivity().getIntExtra("user_id", 0));
		assertEquals("2", text(mine, R.id.dongtaiquan_liulanTextView));
		// The stub's viewer list is checked only after waiting, since its update lands
		// asynchronously.
		idle(() -> server.find("dynamics", 5).getJSONArray("viewers").size() == 2);
		assertEquals(2, server.find("dynamics", 5).getJSONArray("viewers").size());
	}

	@Test
	public void deletingTwoOwnCommentsQuicklyRemovesBoth() throws Exception {
		Utils.USERID = 8;
		Utils.NICK_NAME = "老王摄影";
		for (int i = 0; i < 2; i++) {
			// Two comments, 100 and 101, by user 8 answering user 1 on dynamic 2, are added to the
			// seeded ones.
			server.table("dynamicMsgs").add(new JSONObject().fluentPut("id", 100 + i).fluentPut("shareId", 2).fluentPut("firstId", 8)
					.fluentPut("lastId", 1).fluentPut("flag", 0).fluentPut("replyContent", "补充" + i).fluentPut("replyTime", "2030-05-02 22:00"));
		}
		openTab();
		host.findViewById(R.id.dongtai_friend).performClick();
		ListView comments = (ListView) shown(1, "补充1").findViewById(R.id.dongtaiquan_commentListView);
		for (String comment : new String[] { "补充0", "补充1" }) { // the second is chosen before the first is answered
			row(comments, comment).findViewById(R.id.dongtaiquan_comment).performClick();
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		}
		// Both deletions must reach the stub and both rows must leave the friends' feed. The
		// seeded comment stays, and the count returns to 1.
		idle(() -> server.find("dynamicMsgs", 101) == null && row(feed(1), "补充0") == null && row(feed(1), "补充1") == null);
		assertNull(server.find("dynamicMsgs", 100));
		assertNull(row(feed(1), "补充0"));
		assertNull(row(feed(1), "补充1"));
		assertEquals("1", text(shown(1, "大片感"), R.id.dongtaiquan_commentTextView));
	}

	@Test
	public void pullingUpPastTheEndOrWithAFailedRequestEndsTheRefresh() throws Exception {
		for (int i = 0; i < 9; i++) {
			server.table("dynamics").add(dynamic(100 + i, 13, "旧动态" + i));
		}
		openTab();
		shown(0, "旧动态8");
		System.setProperty("app.server", server.url() + "/gone"); // every request answers 404
		// With every request failing, the pull-up must still end its refresh.
		final PullToRefreshListView ptr = pull(0, true);
		idle(() -> !ptr.isRefreshing());
		assertFalse(ptr.isRefreshing());
		System.setProperty("app.server", server.url());
		// The failed try did not count page 2 as loaded, so it is asked for again and brings the
		// total to 13.
		pull(0, true);
		idle(() -> count(0) == 13);
		assertEquals(13, count(0)); // the failed page 2 is asked again
		// The next pull finds nothing more and shows one toast; a pull after that shows a
		// different toast and ends the refresh.
		pull(0, true);
		idle(() -> "没有更多动态".equals(ShadowToast.getTextOfLatestToast()));
		pull(0, true);
		idle(() -> !ptr.isRefreshing());
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void failedFriendFeedRefreshEnds() throws Exception {
		openTab();
		host.findViewById(R.id.dongtai_friend).performClick();
		shown(1, "准备明天的拍摄");
		System.setProperty("app.server", server.url() + "/gone");
		// A failed pull-down on the friends' feed ends the refresh and keeps the rows already
		// shown.
		final PullToRefreshListView ptr = pull(1, false);
		idle(() -> !ptr.isRefreshing());
		assertFalse(ptr.isRefreshing());
		assertTrue(shown(1, "准备明天的拍摄") != null);
	}

	@Test
	public void offlinePullDownEndsTheRefreshWithTheCachedFeed() throws Exception {
		openTab();
		shown(0, "新娘妆分享");
		host.findViewById(R.id.dongtai_friend).performClick();
		shown(1, "准备明天的拍摄");
		// A null active network stands for offline; each pull must end its refresh while keeping
		// the cached rows.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final PullToRefreshListView friends = pull(1, false);
		idle(() -> !friends.isRefreshing());
		assertFalse(friends.isRefreshing());
		assertTrue(shown(1, "准备明天的拍摄") != null);
		host.findViewById(R.id.dongtai_around).performClick();
		final PullToRefreshListView around = pull(0, false);
		idle(() -> !around.isRefreshing());
		assertFalse(around.isRefreshing());
		assertTrue(shown(0, "新娘妆分享") != null);
		pull(0, true);
		idle(() -> !around.isRefreshing());
		assertFalse(around.isRefreshing());
	}

	@Test
	public void leavingDuringAPullDownRefresh() throws Exception {
		ActivityController<BaseActivity> controller = openTab();
		shown(0, "新娘妆分享");
		final PullToRefreshListView ptr;
		synchronized (server) { // the server answers only once the screen is gone
			ptr = pull(0, false);
			final int[] ticks = { 0 };
			// Eleven looper passes let the request go out before the screen is paused, stopped and
			// destroyed while the stub is still held.
			idle(() -> ++ticks[0] > 10);
			controller.pause().stop().destroy();
		}
		// Once the lock is released, the late answer must still leave the widget not refreshing.
		idle(() -> !ptr.isRefreshing());
		assertFalse(ptr.isRefreshing());
	}
}
