/*
 * Robolectric tests of the needs (需求) tab and the need-publishing screen, run against a stub
 * server that holds market rows. setUp signs in as user 8 in 北京市 and resets the fragment's
 * statics. openList builds the main screen, taps the tab and waits until the list adapter holds a
 * given number of rows. titles reads each row's title by asking the adapter to build that row.
 * Tests drive the career filter and pulls in both directions, which fire the library's listener
 * through reflection. They also go offline by clearing the active network, and walk through a full
 * publish whose new need must then lead the list.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activitys.MainActivity;
import activitys.NeedDetailActivity;
import activitys.NeedPublishActivity;
import common.CommonAdapter;
import models.Market;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainFragment_FIND2Test {
	/**
	 * A fresh server is started for each test; aPullDownThatFailsStillEnds stops it early.
	 */
	private StubServer server;
	/**
	 * Set by each openList call, so it always holds the last main screen built, which later steps
	 * pause, resume or destroy.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 8;
		Utils.ADDRESS = "北京市";
		// These statics outlive a test, so all three are reset before each one.
		MainFragment_FIND2.find = null;
		MainFragment_FIND2.areaName = "";
		MainFragment_FIND2.flag = false;
	}

	@After
	public void tearDown() {
		// app.location is only set by the location test, and is cleared so it cannot affect the
		// others.
		System.clearProperty("app.location");
		server.stop();
	}

	/**
	 * The wait does not fail by itself: if the count never reaches rows, the list is still
	 * returned and the test's own assertions fail.
	 */
	private PullToRefreshListView openList(final int rows) throws Exception {
		main = MainScreen.build();
		ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.control_tab);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Clicks every tab labelled 需求.
			if ("需求".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		// Runs the tab switch once so the fragment and its list exist before findViewById.
		shadowOf(Looper.getMainLooper()).idle();
		final PullToRefreshListView list = (PullToRefreshListView) main.get().findViewById(R.id.mainhome_pullToRefreshListView1);
		until(() -> titles(list).size() == rows);
		return list;
	}

	/** Runs the main looper while the stub server answers, until done holds (at most 10 s). */
	private static void until(Callable<Boolean> done) throws Exception {
		// Each round moves the looper's clock on by 100 ms, so delayed tasks fire, and sleeps 50
		// ms of real time so the server thread can answer. An exception thrown by done ends the
		// wait and reaches the test.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void click(AlertDialog d, int button) {
		// Idling after the click runs whatever the button's handler posted.
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static List<String> titles(PullToRefreshListView list) {
		// The list view wraps its adapter in a HeaderViewListAdapter, so the CommonAdapter is
		// unwrapped to count only the data rows. Each row is built with no view to reuse, so its
		// title is read from a freshly bound view.
		ListView lv = list.getRefreshableView();
		CommonAdapter<Market> a = (CommonAdapter<Market>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			t.add(((TextView) a.getView(i, null, lv).findViewById(R.id.mainneed_item_name)).getText().toString());
		}
		return t;
	}

	@Test
	public void listShowsTheLocatedCitysOpenNeeds() throws Exception {
		// With no stored address, the city comes from the app.location property. The test expects
		// the label to read 北京 ▼ and ADDRESS to be set to 北京市.
		Utils.ADDRESS = "";
		System.setProperty("app.location", "北京市|中国北京市东城区东长安街");
		PullToRefreshListView list = openList(2);
		assertEquals("北京 ▼", ((TextView) main.get().findViewById(R.id.find_city)).getText().toString());
		assertEquals("[婚礼跟拍摄影师, 周末外景人像拍摄]", titles(list).toString());
		assertEquals("北京市", Utils.ADDRESS);
		// This is a ListView position, which counts any header views ahead of the data rows, so it
		// is not a plain index into titles.
		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent detail = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(NeedDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("market_id", 0));
		// A filter with no match (no dresser needs) shows the no-data text, not 定位失败.
		main.get().findViewById(R.id.mainNeed_careertype).performClick();
		((GridView) MainFragment_FIND2.find.type_PopupWindow.getContentView().findViewById(R.id.mainNeed_gridView1)).performItemClick(null, 3, 3);
		// The filter chosen above matches no row, so the wait is for an empty list.
		until(() -> titles(list).isEmpty());
		TextView empty = (TextView) main.get().findViewById(R.id.empty_conversation_tv);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("暂无活动信息", empty.getText().toString());
		main.pause().stop().destroy();
		// Destroying the screen must stop the location client, which the test reads through the
		// static fragment.
		assertFalse(MainFragment_FIND2.find.mLocationClient.isStarted());
	}

	@Test
	public void offlineTheListComesFromTheCache() throws Exception {
		// The first load fills the cache that the second load is expected to read from.
		openList(2);
		// With the table empty and no active network, rows can only come from what the first load
		// stored.
		server.table("markets").clear();
		shadowOf((ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Without this, openList would reuse the old fragment and not load again.
		MainFragment_FIND2.find = null;
		assertEquals("[婚礼跟拍摄影师, 周末外景人像拍摄]", titles(openList(2)).toString());
	}

	@Test
	public void careerFilterNarrowsTheList() throws Exception {
		final PullToRefreshListView list = openList(2);
		main.get().findViewById(R.id.mainNeed_careertype).performClick();
		GridView grid = (GridView) MainFragment_FIND2.find.type_PopupWindow.getContentView().findViewById(R.id.mainNeed_gridView1);
		// Grid item 1 is expected to pick 模特, which both changes the filter's label and leaves one
		// matching row.
		grid.performItemClick(null, 1, 1);
		until(() -> titles(list).size() == 1);
		assertEquals("模特", ((TextView) main.get().findViewById(R.id.mainNeed_careertype)).getText().toString());
		assertEquals("[周末外景人像拍摄]", titles(list).toString());
	}

	/** Ten more open needs in 北京, so the list has a second page. */
	private void tenMore() {
		// Each copy of market 1 gets ids 100 to 109, away from the seeded ids, and titles 外拍0 to
		// 外拍9. The list then runs past one page.
		for (int i = 0; i < 10; i++) {
			JSONObject m = (JSONObject) server.find("markets", 1).clone();
			m.put("id", 100 + i);
			m.put("title", "外拍" + i);
			server.table("markets").add(m);
		}
	}

	/** Pulls the list as a finger would: it shows the refresh, then its listener runs. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// The library keeps the listener in a private field, read here by reflection. If the
		// screen never set a two-way listener, the field is null and the call below throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
		// Setting the refresh first means isRefreshing() is true while the listener runs, so tests
		// can wait for it to turn false.
		list.setRefreshing();
		if (up) {
			l.onPullUpToRefresh(list);
		} else {
			l.onPullDownToRefresh(list);
		}
	}

	@Test
	public void pullUpAddsTheNextPage() throws Exception {
		tenMore();
		// Twelve open needs give a first page of 10, and the newest copy 外拍9 is expected first.
		final PullToRefreshListView list = openList(10);
		assertEquals("外拍9", titles(list).get(0));
		pull(list, true);
		// Pulling up adds the remaining two, making 12 rows, and the last one is expected to be
		// 周末外景人像拍摄.
		until(() -> titles(list).size() == 12);
		assertEquals("周末外景人像拍摄", titles(list).get(11));
		assertEquals("数据加载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlinePullsEndAndPullUpAddsTheCachedPage() throws Exception {
		tenMore();
		final PullToRefreshListView online = openList(10);
		// Both pages are loaded online so that both end up in the cache before going offline.
		pull(online, true);
		until(() -> titles(online).size() == 12);
		shadowOf((ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainFragment_FIND2.find = null;
		final PullToRefreshListView list = openList(10);
		pull(list, true);
		// The wait needs both the new count and the end of the refresh, so the assertions cannot
		// run between the two.
		until(() -> titles(list).size() != 10 && !list.isRefreshing());
		assertEquals(12, titles(list).size());
		assertFalse(list.isRefreshing());
		// An offline pull down is expected to end its refresh and go back to the first cached page
		// of 10.
		pull(list, false);
		until(() -> !list.isRefreshing());
		assertFalse(list.isRefreshing());
		assertEquals(10, titles(list).size());
	}

	@Test
	public void aPullDownThatFailsStillEnds() throws Exception {
		final PullToRefreshListView list = openList(2);
		// Lets the first load's delayed work run out, so that only the pull-down's own request
		// meets the stopped server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		server.stop();
		pull(list, false);
		until(() -> !list.isRefreshing());
		assertFalse(list.isRefreshing());
	}

	@Test
	public void publishedNeedShowsInTheList() throws Exception {
		openList(2);
		main.get().findViewById(R.id.mainNeed_publishLayout).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Builds the publish screen from the intent the publish button started, as the app would.
		final NeedPublishActivity p = Robolectric.buildActivity(NeedPublishActivity.class, intent).setup().get();
		((EditText) p.findViewById(R.id.needpublish_name)).setText("毕业照拍摄");
		((EditText) p.findViewById(R.id.needpublish_detailAddress)).setText("东单1号");
		((EditText) p.findViewById(R.id.needpublish_needpersonNum)).setText("2");
		p.findViewById(R.id.needpublish_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so 5 is June, and the date is always a year ahead
		// of today.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 1);
		click(date, DialogInterface.BUTTON_POSITIVE);
		final int[] ticks = { 0 };
		// done turns true only on its 21st call, so this runs about 2 s of looper time, giving the
		// screen's background work time to finish.
		until(() -> ++ticks[0] > 20);
		p.findViewById(R.id.needpublish_budget).performClick();
		AlertDialog budget = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) budget.findViewById(R.id.budget_dialogPrice)).setText("600");
		((EditText) budget.findViewById(R.id.budget_dialoghour)).setText("3");
		// The budget is expected to be taken by the negative button, as the budget assertion below
		// shows.
		click(budget, DialogInterface.BUTTON_NEGATIVE);
		p.findViewById(R.id.needpublish_type).performClick();
		AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
		((Spinner) type.findViewById(R.id.publish_type2Spinner)).setSelection(6);
		((Spinner) type.findViewById(R.id.publish_type3Spinner)).setSelection(2);
		click(type, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("北京市东城区", ((EditText) p.findViewById(R.id.needpublish_address)).getText().toString());
		assertEquals("600  元/3  小时", ((EditText) p.findViewById(R.id.needpublish_budget)).getText().toString());
		p.findViewById(R.id.needpublish_commit).performClick();
		// The commit opens a confirm dialog, and its negative button is expected to send the need.
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// The screen finishes only after the server has accepted the need.
		until(() -> p.isFinishing());
		// The new need is expected at index 4, appended after the rows the table held before.
		JSONObject m = server.table("markets").get(4);
		assertEquals("毕业照拍摄", m.getString("title"));
		assertEquals("女", m.getString("needGender"));
		assertEquals(6, m.getIntValue("typeId"));
		Intent detail = shadowOf(p).getNextStartedActivity();
		assertEquals(NeedDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(m.getIntValue("id"), detail.getIntExtra("market_id", 0));
		// A pause and resume of the main screen is expected to reload the list, with the new need
		// first among 3 rows.
		main.pause().resume();
		final PullToRefreshListView list = (PullToRefreshListView) main.get().findViewById(R.id.mainhome_pullToRefreshListView1);
		until(() -> titles(list).size() == 3);
		assertEquals("毕业照拍摄", titles(list).get(0));
	}

	@Test
	public void theBudgetOpensWithoutTheUnitList() {
		// With the server stopped, the budget dialog must still open without the list it would
		// otherwise fetch.
		server.stop();
		NeedPublishActivity p = Robolectric.buildActivity(NeedPublishActivity.class).setup().get();
		p.findViewById(R.id.needpublish_budget).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void publishWithAFieldMissingIsRefusedBeforeAnyRequest() {
		// Only the name is filled in, so the commit must be refused.
		NeedPublishActivity p = Robolectric.buildActivity(NeedPublishActivity.class).setup().get();
		((EditText) p.findViewById(R.id.needpublish_name)).setText("毕业照拍摄");
		p.findViewById(R.id.needpublish_commit).performClick();
		assertEquals("请填写完整发布详情", ShadowToast.getTextOfLatestToast());
		// No dialog was opened, so the refusal came before any confirm step or request.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
