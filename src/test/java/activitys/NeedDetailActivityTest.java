/*
 * Robolectric tests of the need detail screen and its applicant list against a stub server,
 * switching users through Utils statics. Each test acts through the views, clicks through
 * AlertDialogs with confirm, polls with until for a toast or a view change, and checks both the
 * screen and the stub's tables such as signups, marketMsgs and markets. Later tests cover paging
 * messages, reloading on resume, a failed load and leaving before the load ends.
 */
package activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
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

import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class NeedDetailActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// User 4 is the applicant in most tests; market 1's host is user 8.
		login(4, "晓晓");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void login(int id, String nick) {
		Utils.USERID = id;
		Utils.NICK_NAME = nick;
		Utils.ADDRESS = "北京市";
	}

	/** Runs the main looper while the stub server answers, until done holds (at most 10 s). */
	private static void until(Callable<Boolean> done) throws Exception {
		// Each round advances the looper 100 ms and sleeps 50 ms of real time, so 200 rounds give
		// 20 s of looper time. On timeout it returns quietly, leaving the next assert to fail.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static NeedDetailActivity open(int market) throws Exception {
		Intent intent = new Intent().putExtra("market_id", market);
		final NeedDetailActivity a = Robolectric.buildActivity(NeedDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) a.findViewById(R.id.needdetail_titleText);
		// Waits for the title because the detail arrives from the server after setup.
		until(() -> title.length() > 0);
		assertEquals("周末外景人像拍摄", title.getText().toString());
		return a;
	}

	/**
	 * Clicks the negative button, which these screens' dialogs use for the action under test.
	 */
	private static void confirm(Callable<Boolean> done) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(done);
	}

	private static Callable<Boolean> toast(final String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	private JSONObject signup(int user) {
		// Looks only at market 1 and returns the live row object, so callers can edit the stub's
		// state in place.
		for (JSONObject g : server.table("signups")) {
			if (g.getIntValue("marketId") == 1 && g.getIntValue("userId") == user) {
				return g;
			}
		}
		return null;
	}

	/** The host's applicants list, once its n rows have loaded. */
	private static ListView applicants(NeedDetailActivity host, int n) throws Exception {
		// For the host this button opens the applicant list instead of signing up.
		host.findViewById(R.id.needdetail_baomingImageView).performClick();
		Intent more = shadowOf(host).getNextStartedActivity();
		NeedDetail_MoreActivity m = Robolectric.buildActivity(NeedDetail_MoreActivity.class, more).setup().get();
		final ListView list = (ListView) m.findViewById(R.id.needdetail_morelistView);
		// Waits for exactly n rows, so a stale or partial list keeps it waiting.
		until(() -> list.getAdapter().getCount() == n);
		return list;
	}

	@Test
	public void signUpThenTheHostSeesAndHiresTheApplicant() throws Exception {
		NeedDetailActivity a = open(1);
		a.findViewById(R.id.needdetail_baomingImageView).performClick();
		confirm(toast("报名成功"));
		// The counter rising to 3 and state 1 show the sign-up reached both the screen and the
		// server.
		assertEquals("3", ((TextView) a.findViewById(R.id.needdetail_yibaomingNum)).getText().toString());
		assertEquals(1, signup(4).getIntValue("state"));

		login(8, "老王摄影");
		// Three applicants: the two already there and the one just added, at row 2.
		ListView list = applicants(open(1), 3);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("晓晓", ((TextView) row.findViewById(R.id.need_more_name)).getText().toString());
		assertEquals("录用", ((TextView) row.findViewById(R.id.need_more_commit)).getText().toString());
		row.findViewById(R.id.need_more_commit).performClick();
		confirm(toast("录用成功"));
		// Hiring turns the sign-up's state from 1 to 3.
		assertEquals(3, signup(4).getIntValue("state"));
		assertEquals("已录用", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.need_more_commit)).getText().toString());
		// Two of two hired: un-hiring Lily frees the slot that 小美 then takes.
		list.getAdapter().getView(1, null, list).findViewById(R.id.need_more_commit).performClick();
		confirm(toast("取消录用"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.need_more_commit).performClick();
		confirm(toast("录用成功"));
		assertEquals(3, signup(1).getIntValue("state"));
	}

	@Test
	public void aHireThatFailsLeavesItsSlotFree() throws Exception {
		JSONObject mine = new JSONObject();
		mine.put("marketId", 1);
		mine.put("userId", 4);
		mine.put("state", 1);
		server.table("signups").add(mine);
		login(8, "老王摄影");
		ListView list = applicants(open(1), 3);
		// 小美 withdraws while the host still sees her: that hire fails, and 晓晓 takes the free slot.
		signup(1).put("state", 2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.need_more_commit).performClick();
		confirm(toast("对方已取消报名"));
		list.getAdapter().getView(2, null, list).findViewById(R.id.need_more_commit).performClick();
		confirm(toast("录用成功"));
		assertEquals(3, signup(4).getIntValue("state"));
	}

	@Test
	public void aMessageShowsOnTheDetail() throws Exception {
		NeedDetailActivity a = open(1);
		// The dialog's EditText is found by a depth-first search of its window.
		a.findViewById(R.id.needdetail_liuyanImageView).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		editText(d.getWindow().getDecorView()).setText("需要自带化妆品吗");
		confirm(toast("留言成功"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.needdetail_pulltorefreshView)).getRefreshableView();
		// The pull-to-refresh list wraps the message adapter in a header adapter, so rows are read
		// from the wrapped one.
		ListAdapter msgs = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The new message is expected as the last row, with the poster's nickname.
		View row = msgs.getView(msgs.getCount() - 1, null, list);
		assertEquals("需要自带化妆品吗", ((TextView) row.findViewById(R.id.needdetailmsg_content)).getText().toString());
		assertEquals("晓晓", ((TextView) row.findViewById(R.id.needdetailmsg_name)).getText().toString());
		// The stub must store it with the same text and the poster's id 4.
		JSONObject msg = server.table("marketMsgs").get(3);
		assertEquals("需要自带化妆品吗", msg.getString("msgContent"));
		assertEquals(4, msg.getIntValue("userId"));
	}

	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = editText(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	@Test
	public void theHostCancelsTheNeed() throws Exception {
		login(8, "老王摄影");
		final NeedDetailActivity a = open(1);
		// The host's menu must be visible before its cancel button is clicked.
		assertEquals(View.VISIBLE, a.findViewById(R.id.needdetail_menu2).getVisibility());
		a.findViewById(R.id.needdetail_quxiaohuodongImageView).performClick();
		// The screen finishing is the sign that the cancel went through; the market's state then
		// reads 3.
		confirm(() -> a.isFinishing());
		assertEquals(3, server.find("markets", 1).getIntValue("state"));
	}

	private static ListAdapter msgs(NeedDetailActivity a) {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.needdetail_pulltorefreshView)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String msg(NeedDetailActivity a, int i) {
		return ((TextView) msgs(a).getView(i, null, null).findViewById(R.id.needdetailmsg_content)).getText().toString();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullUpAfterComingBackLoadsThePageAfterTheFirst() throws Exception {
		// Adds nine copies of the first message with ids 104 to 112 and numbered contents 4 to 12.
		for (int i = 4; i <= 12; i++) {
			JSONObject m = (JSONObject) server.table("marketMsgs").get(0).clone();
			m.put("id", 100 + i);
			m.put("msgContent", "留言" + i);
			server.table("marketMsgs").add(m);
		}
		ActivityController<NeedDetailActivity> c = Robolectric.buildActivity(NeedDetailActivity.class,
				new Intent().putExtra("market_id", 1)).setup();
		final NeedDetailActivity a = c.get();
		until(() -> msgs(a).getCount() == 5);
		// The pull-up listener is private in PullToRefreshBase, so it is read by reflection and
		// called directly instead of faking a drag.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshListView view = (PullToRefreshListView) a.findViewById(R.id.needdetail_pulltorefreshView);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
		pull.onPullUpToRefresh(view);
		// The first page shows 5 rows; one pull-up adds a second page, for 10.
		until(() -> msgs(a).getCount() == 10);
		c.pause().resume();
		// Pausing and resuming reloads the first page only, back to 5 rows.
		until(() -> msgs(a).getCount() == 5);
		pull.onPullUpToRefresh(view);
		// Waits for any growth, then requires exactly 10: the pull must fetch page two again, not
		// page three, and add it once.
		until(() -> msgs(a).getCount() >= 7);
		assertEquals(10, msgs(a).getCount());
		// Index 5, the first row of page two, must hold message 6.
		assertEquals("留言6", msg(a, 5));
	}

	@Test
	public void theHostSeesTheStripOnceSomeoneSignsUp() throws Exception {
		// No sign-ups at all, so the host's count starts at 0.
		server.table("signups").clear();
		login(8, "老王摄影");
		ActivityController<NeedDetailActivity> host = Robolectric.buildActivity(NeedDetailActivity.class,
				new Intent().putExtra("market_id", 1)).setup();
		final TextView num = (TextView) host.get().findViewById(R.id.needdetail_yibaomingNum);
		until(() -> "0".equals(num.getText().toString()));
		View strip = host.get().findViewById(R.id.needdetail_recyclerView_layout);
		assertEquals(View.GONE, strip.getVisibility());
		// Switches to the applicant, signs up on a second detail screen, then switches back to the
		// host before its reload.
		login(4, "晓晓");
		open(1).findViewById(R.id.needdetail_baomingImageView).performClick();
		confirm(toast("报名成功"));
		login(8, "老王摄影");
		// Pause and resume make the host screen reload its count from the server.
		host.pause().resume();
		until(() -> "1".equals(num.getText().toString()));
		assertEquals(View.VISIBLE, strip.getVisibility());
	}

	@Test
	public void aDetailThatCannotLoadSaysSoAndDropsTheSpinner() throws Exception {
		server.stop();
		Robolectric.buildActivity(NeedDetailActivity.class, new Intent().putExtra("market_id", 1)).setup();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The last dialog shown must no longer be showing once the failure toast has appeared.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingAtOnceShowsNoSpinnerLater() throws Exception {
		ActivityController<NeedDetailActivity> c = Robolectric.buildActivity(NeedDetailActivity.class,
				new Intent().putExtra("market_id", 1)).setup();
		c.get().findViewById(R.id.needdetail_back).performClick();
		// Leaves through the back button and runs the full teardown before any reply is handled.
		c.pause().stop().destroy();
		// Two seconds of looper time give any posted work a chance to show a dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A null latest dialog means no dialog was ever shown in this test.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
