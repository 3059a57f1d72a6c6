/*
 * Robolectric tests of the home tab of the main screen, run against a stub server that holds
 * people and adverts. Each test starts its own server, points the app at it, signs out and drops
 * any kept home fragment. The test then builds the main screen and polls the main looper until the
 * first person's name is filled in. Some tests first edit the server's tables, then check the
 * names shown, the banner pages and the activity each tile starts.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import activitys.MainActivity;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * A new server is started for each test and stopped in stop().
	 */
	private StubServer server;

	@Before
	public void start() {
		// The tests point the app at this server through the app.server system property.
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// A user id of 0 makes the home screen load signed out.
		Utils.USERID = 0;
		// The static keeps its value from one test to the next, so it is cleared to give each test
		// a fresh home fragment.
		MainFragment_HOME.home = null;
	}

	@After
	public void stop() {
		// The property is cleared after the server stops, so a later test never sees the address
		// of a stopped server.
		server.stop();
		System.clearProperty("app.server");
	}

	/**
	 * Throws if the id is not in the tree or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsSeededPeopleAndTilesOpenProfileAndRoleList() throws Exception {
		MainActivity main = MainScreen.build().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.control_tab);
		// Clicks every tab whose label is 首页, whatever position it has in the bar.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i)).getText().equals("首页")) {
				tabs.getChildAt(i).performClick();
			}
		}
		View root = main.getWindow().getDecorView();
		// name1 stays empty until the home data arrives. Each of up to 300 rounds runs the main
		// looper's queued work and then sleeps 20 ms of real time so the server thread can answer.
		// If the name never fills, the loop ends and the assertion below fails.
		for (int i = 0; i < 300 && text(root, R.id.name1).isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("小美", text(root, R.id.name1));
		assertEquals("北京市", text(root, R.id.place1));
		assertEquals("安娜", text(root, R.id.name6));
		assertEquals("老王摄影", text(root, R.id.name7));
		assertEquals("小林镜头", text(root, R.id.name9));
		// The viewGroup and the banner are each expected to hold one child per advert in the
		// server's table.
		assertEquals(3, ((ViewGroup) root.findViewById(R.id.viewGroup)).getChildCount());
		ViewPager banner = (ViewPager) root.findViewById(R.id.viewPager);
		assertEquals(3, banner.getChildCount());

		root.findViewById(R.id.mt3).performClick();
		// getNextStartedActivity removes the intent it returns, so each click below is read in
		// turn.
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(com.ralvevex.mojie.MainActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(3, profile.getIntExtra("userid", 0));
		root.findViewById(R.id.sysecond).performClick();
		assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("userid", 0));
		root.findViewById(R.id.more2).performClick();
		assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("role_type", 0));
	}

	/**
	 * Does the same wait as the first test and returns the decor view even when the wait runs out.
	 */
	private static View loaded(MainActivity main) throws InterruptedException {
		View root = main.getWindow().getDecorView();
		for (int i = 0; i < 300 && text(root, R.id.name1).isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return root;
	}

	@Test
	public void aSingleAdvertShowsOnThePageSwipedTo() throws Exception {
		// Removing the rows at index 1 and 2 leaves only the first advert in the table.
		server.table("adverts").subList(1, 3).clear();
		ViewPager banner = (ViewPager) loaded(MainScreen.build().get()).findViewById(R.id.viewPager);
		// false jumps to the next page without a smooth scroll.
		banner.setCurrentItem(banner.getCurrentItem() + 1, false);
		// Lets the layout and any delayed work from the jump run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		boolean shown = false;
		// A child is in view when its left edge equals the pager's scroll position. The test
		// passes only if, with one advert, some page sits where the pager moved to.
		for (int i = 0; i < banner.getChildCount(); i++) {
			shown |= banner.getChildAt(i).getLeft() == banner.getScrollX();
		}
		assertTrue(shown);
	}

	@Test
	public void noAdvertsStillShowThePeople() throws Exception {
		// With no adverts, the people must still load and the banner must stay empty.
		server.table("adverts").clear();
		View root = loaded(MainScreen.build().get());
		assertEquals("小美", text(root, R.id.name1));
		assertEquals(0, ((ViewPager) root.findViewById(R.id.viewPager)).getChildCount());
	}

	@Test
	public void leavingTheMainScreenBeforeTheHomeAnswersIsNoCrash() throws Exception {
		// The controller is kept so the screen can be torn down while a reload is pending.
		ActivityController<MainActivity> screen = MainScreen.build();
		loaded(screen.get()).findViewById(R.id.main_search).performClick();
		// The search button is expected to open a ProgressDialog, which this cast checks.
		ProgressDialog reload = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The screen is destroyed before the reload answers.
		screen.pause().stop().destroy();
		// Waits for the answer to arrive after the destroy. The test passes only if the dialog is
		// then closed and no exception is thrown on the looper.
		for (int i = 0; i < 300 && reload.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(reload.isShowing());
	}

	@Test
	public void anEmptyDresserTileOpensNothing() throws Exception {
		// Empties the albums of user 13. The test expects tile hz3 to be that user's and to start
		// nothing, while hz2 still opens user 12.
		server.find("users", 13).getJSONArray("albums").clear();
		MainActivity main = MainScreen.build().get();
		View root = loaded(main);
		root.findViewById(R.id.hz3).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		root.findViewById(R.id.hz2).performClick();
		assertEquals(12, shadowOf(main).getNextStartedActivity().getIntExtra("userid", 0));
	}
}
