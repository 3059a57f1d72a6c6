/*
 * Robolectric tests of the 魔界 hub tab and the screens its rows open: invitation records, activity
 * records, friends' dynamics and the message centre. hubRow builds the main screen, taps the tab,
 * waits for a row and returns the intent that row starts. Tests build the target activity from
 * that intent and use page to wait until a pager page's text holds an expected string. texts
 * flattens a view tree into lines, so checks can look for a name line directly followed by a time
 * line. restored and rebuild recreate activities and page views to check that lists fill again
 * after a state restore or a view rebuild.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.load1.LoginActivity;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import activitys.Find_HuodongActivity;
import activitys.Find_NewsCenterActivity;
import activitys.Find_YaoyueActivity;
import activitys.MainActivity;
import adapters.MainCenterAdapter;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainFragment_MOJIETest {
	private StubServer server;
	/**
	 * Set by hubRow to the main screen it built.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 1;
		Utils.NICK_NAME = "小美";
		// The static keeps its value between tests and is cleared so each test gets a new hub
		// fragment.
		MainFragment_MOJIE.mojie = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	public static void idle(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds, each moving the looper's clock on by 100 ms and sleeping 20 ms of real
		// time so the server thread can answer. It returns quietly when time runs out.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Every text shown under v, one per line. */
	public static String texts(View v) {
		// Any TextView subclass, such as a Button or EditText, counts as text, and a plain
		// non-group View adds nothing.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	public static View find(View v, Class<?> type, String text) {
		// Searches depth-first, the parent before its children, and returns the first match or
		// null. A null text matches any view of the type, while a non-null text needs type to be
		// TextView or a subclass for the cast to hold.
		if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), type, text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Opens the 魔界 tab of the main screen, taps a row and returns what it starts. */
	private Intent hubRow(int row) throws InterruptedException {
		main = MainScreen.build().get();
		find(main.findViewById(R.id.control_tab), TextView.class, "魔界").performClick();
		// Waits until the row exists in the view tree. If it never appears, the click below
		// throws.
		idle(() -> main.findViewById(row) != null);
		main.findViewById(row).performClick();
		// Null if the row started no activity.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The page of a two-tab records screen, once its list shows want. */
	public static View page(android.app.Activity screen, int index, String want) throws InterruptedException {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.findnews_viewpager);
		// Selecting the page first makes the pager create it. The one-slot array lets the lambda
		// hand back the view it last saw, which may be null if the wait runs out.
		pager.setCurrentItem(index);
		View[] v = new View[1];
		idle(() -> (v[0] = ((MainCenterAdapter) pager.getAdapter()).getItem(index).getView()) != null
				&& texts(v[0]).contains(want));
		return v[0];
	}

	/** A screen rebuilt from the saved state of one opened with intent: created, not yet started. */
	public static <T extends FragmentActivity> ActivityController<T> restored(Class<T> type, Intent intent) {
		Bundle saved = new Bundle();
		// The first screen goes through a full setup only to fill saved. The returned screen is
		// created from that bundle, so its fragments come back from the saved state instead of
		// being made fresh.
		Robolectric.buildActivity(type, intent).setup().saveInstanceState(saved);
		return Robolectric.buildActivity(type, intent).create(saved);
	}

	/** The page fragment a pager shows at index. */
	public static Fragment shown(FragmentActivity screen, int pager, int index) {
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<index>, so this
		// finds the restored page. It gives null if no page has that tag.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index);
	}

	/** Drops a page's view and builds it again, as a pager does with a page out of its reach. */
	public static void rebuild(Fragment page) {
		// Detaching drops the page's view and attaching builds it again. commitNow runs each step
		// at once, so the new view exists when this returns.
		page.getFragmentManager().beginTransaction().detach(page).commitNow();
		page.getFragmentManager().beginTransaction().attach(page).commitNow();
	}

	@Test
	public void invitationRecordsListReceivedAndSentOrders() throws Exception {
		Intent intent = hubRow(R.id.mainfind_yaoyuejilu);
		Find_YaoyueActivity records = Robolectric.buildActivity(Find_YaoyueActivity.class, intent).setup().get();
		String received = texts(page(records, 0, "老王摄影"));
		// Page 0 lists received orders and page 1 sent ones. Each check needs the name line
		// directly followed by the time line.
		assertTrue(received, received.contains("老王摄影\n2030-05-05 10:00\n") && received.contains("新邀约"));
		assertTrue(received, received.contains("路人甲\n2030-03-20 09:00\n") && received.contains("已完成"));
		String sent = texts(page(records, 1, "妆点"));
		// The received order's name must not leak onto the sent page.
		assertTrue(sent, sent.contains("妆点\n2030-05-06 14:00\n") && sent.contains("进行中") && !sent.contains("老王摄影"));
	}

	@Test
	public void activityRecordsListJoinedAndPublishedNeeds() throws Exception {
		// Setting signup 1 to state 3 is expected to show it as 已录用 on the joined page.
		server.find("signups", 1).put("state", 3);
		Intent intent = hubRow(R.id.mainfind_huodongjilu);
		Find_HuodongActivity records = Robolectric.buildActivity(Find_HuodongActivity.class, intent).setup().get();
		String joined = texts(page(records, 0, "周末外景人像拍摄"));
		assertTrue(joined, joined.contains("已录用") && !joined.contains("舞台妆化妆师"));
		String published = texts(page(records, 1, "舞台妆化妆师"));
		assertTrue(published, published.contains("舞台妆化妆师") && !published.contains("周末外景人像拍摄"));
	}

	@Test
	public void twoRestoredRecordsScreensBothListTheSentOrdersAlsoOnARebuiltPage() throws Exception {
		Intent intent = hubRow(R.id.mainfind_yaoyuejilu);
		ActivityController<Find_YaoyueActivity> first = restored(Find_YaoyueActivity.class, intent);
		ActivityController<Find_YaoyueActivity> second = restored(Find_YaoyueActivity.class, intent);
		for (ActivityController<Find_YaoyueActivity> c : Arrays.asList(first, second)) {
			// create(saved) left both screens only created, so they are brought up to visible
			// here.
			c.start().postCreate(null).resume().visible();
		}
		// The second screen's page is looked at once more after its view is rebuilt.
		for (ActivityController<Find_YaoyueActivity> c : Arrays.asList(first, second, second)) {
			Fragment sent = shown(c.get(), R.id.findnews_viewpager, 1);
			// Each pass waits for the sent order, checks it, then rebuilds the page's view for the
			// next pass.
			idle(() -> texts(sent.getView()).contains("妆点"));
			assertTrue(texts(sent.getView()).contains("妆点\n2030-05-06 14:00\n"));
			rebuild(sent);
		}
	}

	@Test
	public void rebuiltActivityRecordsPagesListTheirNeedsAgain() throws Exception {
		Find_HuodongActivity records = Robolectric.buildActivity(Find_HuodongActivity.class, hubRow(R.id.mainfind_huodongjilu)).setup().get();
		MainCenterAdapter pages = (MainCenterAdapter) ((ViewPager) records.findViewById(R.id.findnews_viewpager)).getAdapter();
		page(records, 0, "周末外景人像拍摄");
		page(records, 1, "舞台妆化妆师");
		// Both pages are filled before the rebuild, so the checks below show the lists load again
		// into the new views.
		rebuild(pages.getItem(0));
		rebuild(pages.getItem(1));
		assertTrue(texts(page(records, 0, "周末外景人像拍摄")).contains("周末外景人像拍摄"));
		assertTrue(texts(page(records, 1, "舞台妆化妆师")).contains("舞台妆化妆师"));
	}

	/** Signs in on the login screen, which also starts the IM service as that phone. */
	private static void logIn(String phone) throws InterruptedException {
		// The password is a fixed test value for the stub accounts.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit1)).setText(phone);
		((EditText) login.findViewById(R.id.edit2)).setText("123456");
		login.findViewById(R.id.btn1).performClick();
		// Waits until the IM helper reports this phone as the connected user.
		idle(() -> SDKCoreHelper.getConnectedUser() != null && phone.equals(SDKCoreHelper.getConnectedUser().getUserId()));
	}

	@Test
	public void friendsDynamicsRowShowsTheDynamicsTabOnItsFriendsPage() throws Exception {
		// This row switches the main screen's own pager rather than starting an activity, so the
		// returned intent is not used.
		hubRow(R.id.mainfind_dongtaiquan);
		ViewPager pager = (ViewPager) main.findViewById(R.id.dongtai_viewpager);
		// The row is expected to open the pager on page 1, the friends page.
		assertEquals(1, pager.getCurrentItem());
		View[] friends = new View[1];
		idle(() -> (friends[0] = ((MainCenterAdapter) pager.getAdapter()).getItem(1).getView()) != null
				&& texts(friends[0]).contains("新作品"));
		assertTrue(texts(friends[0]).contains("新娘妆分享"));
	}

	@Test
	public void messageCentreListsAConversationAfterAChatOnBothAccounts() throws Exception {
		logIn("13800000001");
		Intent chat = new Intent().putExtra("recipients", "13800000008").putExtra("contact_user", "老王摄影").putExtra("userid", 8);
		// Signed in as the first account, a message is sent from a chat with the second account.
		ChattingActivity chatting = Robolectric.buildActivity(ChattingActivity.class, chat).setup().get();
		View root = chatting.getWindow().getDecorView();
		((EditText) find(root, EditText.class, null)).setText("周末有空吗");
		find(root, Button.class, "发送").performClick();

		Intent intent = hubRow(R.id.mainfind_msg);
		Find_NewsCenterActivity centre = Robolectric.buildActivity(Find_NewsCenterActivity.class, intent).setup().get();
		ListView conversations = (ListView) page(centre, 0, "老王摄影");
		// Each row is expected to read as name: last message.
		assertEquals("老王摄影: 周末有空吗", conversations.getAdapter().getItem(0));

		// Signing in as the other account checks that the same chat is listed from its side, under
		// the sender's name.
		logIn("13800000008");
		centre = Robolectric.buildActivity(Find_NewsCenterActivity.class, hubRow(R.id.mainfind_msg)).setup().get();
		conversations = (ListView) page(centre, 0, "小美");
		assertEquals("小美: 周末有空吗", conversations.getAdapter().getItem(0));
		conversations.performItemClick(null, 0, 0);
		Robolectric.buildActivity(ChattingActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
		// Opening the row must load the chat's history into the static chat adapter.
		assertEquals("小美: 周末有空吗", ChattingActivity.mChattingAdapter.getItem(0));
	}

	@Test
	public void hubRowsAskSignedOutUsersToLogIn() throws Exception {
		// With no signed-in user, a hub row is expected to open the login screen instead.
		Utils.USERID = 0;
		assertEquals("com.example.load1.LoginActivity", hubRow(R.id.mainfind_huodongjilu).getComponent().getClassName());
	}
}
