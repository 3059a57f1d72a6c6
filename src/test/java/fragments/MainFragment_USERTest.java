/*
 * Robolectric tests of the 我 (me) tab, run against a stub server. setUp signs in as user 1 and
 * resets the fragment's statics. meTab taps the tab on a built main screen and runs the looper
 * once. Tests check the profile loaded from the server, the signed-out layout, and that a failed
 * load keeps flag set so the next resume loads again.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.activitys.Person;
import com.example.load1.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainFragment_USERTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 1;
		MainFragment_USER.user = null;
		// flag starts true before each test, and failedLoadClosesTheDialogAndLoadsOnTheNextVisit
		// expects it to stay true after a failed load.
		MainFragment_USER.flag = true;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	public static void idle(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of 20 ms looper time and 20 ms of real sleep each.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static MainActivity meTab() {
		return meTab(MainScreen.build());
	}

	/**
	 * Taking the controller lets a caller keep it and pause or resume the same screen later.
	 */
	private static MainActivity meTab(ActivityController<MainActivity> screen) {
		MainActivity main = screen.get();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.control_tab);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Clicks every tab labelled 我.
			if ("我".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
				bar.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void showsTheLoggedInUserFromTheServer() throws Exception {
		// Changing the nickname on the server shows that the tab reads it from there, and the test
		// also expects it copied into Utils.NICK_NAME.
		server.find("users", 1).put("nickName", "小美美");
		final MainActivity main = meTab();
		idle(() -> "小美美".equals(text(main.getWindow().getDecorView(), R.id.nickname)));
		View me = main.getWindow().getDecorView();
		assertEquals("北京市", text(me, R.id.place));
		assertEquals("980", text(me, R.id.meili));
		assertEquals(View.VISIBLE, me.findViewById(R.id.idcard1).getVisibility());
		assertEquals("小美美", Utils.NICK_NAME);
		// Both the wallet and VIP entries are expected to be disabled for this user.
		assertFalse(me.findViewById(R.id.mainuser_qianbao).isEnabled());
		assertFalse(me.findViewById(R.id.vip).isEnabled());
		me.findViewById(R.id.personal11).performClick();
		assertEquals(Person.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutShowsTheLoginButton() throws Exception {
		// Signed out, the profile block is gone and the login button opens the login screen.
		Utils.USERID = 0;
		MainActivity main = meTab();
		assertEquals(View.GONE, main.findViewById(R.id.personal).getVisibility());
		main.findViewById(R.id.personalBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedLoadClosesTheDialogAndLoadsOnTheNextVisit() throws Exception {
		// Points the app at a path under the stub server that the test expects to fail with 请求失败.
		System.setProperty("app.server", server.url() + "/off");
		ActivityController<MainActivity> screen = MainScreen.build();
		final MainActivity main = meTab(screen);
		idle(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog must be closed even though the load failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(MainFragment_USER.flag);
		System.setProperty("app.server", server.url());
		// Pausing and resuming counts as the next visit, and with the server address restored the
		// nickname loads.
		screen.pause().resume();
		idle(() -> "小美".equals(text(main.getWindow().getDecorView(), R.id.nickname)));
		assertEquals("小美", text(main.getWindow().getDecorView(), R.id.nickname));
	}
}
