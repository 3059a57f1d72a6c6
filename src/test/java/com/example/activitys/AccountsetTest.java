/*
 * Robolectric tests of the account settings screen and the screens it opens. They cover logout,
 * clearing cached images and offline cache rows, changing the password through a popup on the As
 * screen, keeping the two on/off switches, and the about pages. Each test runs against a fresh
 * StubServer whose user 1 has the password 123456. Fixed screen and title sizes are set in the
 * static Utils fields before any screen is built. The password check runs in the background, so
 * idleUntilToast advances the main looper until an expected toast appears.
 */
package com.example.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.load1.LoginActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import models.CacheItem;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.DownLoad;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class AccountsetTest {
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.SCREEN_WIDTH = Utils.TITLE_WIDTH = 480;
		Utils.SCREEN_HEIGHT = 800;
		Utils.TITLE_HEIGHT = 68;
		// User 1 is the account whose server password the tests read and change.
		Utils.USERID = 1;
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Checks every toast shown so far, not only the latest. It waits up to 300 rounds, each
	 * advancing the looper clock 50 ms and sleeping 20 ms, about 6 s in total.
	 */
	private static void idleUntilToast(String text) throws InterruptedException {
		// Any toast shown counts: closing the popup moves focus off the new-password field, which checks the old password again.
		for (int i = 0; i < 300 && !ShadowToast.showedToast(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(text, ShadowToast.showedToast(text));
	}

	@Test
	public void logoutReturnsToLoginWithSavedLoginGone() {
		// A bare activity serves only as a Context for preferences, the SDK helper and the
		// database.
		Activity app = Robolectric.buildActivity(Activity.class).get();
		// Stores a saved login plus a remembered phone and password, which logout must partly
		// clear.
		app.getSharedPreferences("login", 0).edit().putString("login", "login").putInt("userId", 1).commit();
		app.getSharedPreferences("setting", 0).edit().putString("phone", "13800000001").putString("password", "123456").commit();
		// Sets a connected client user, so the test can check that logout removes it.
		CCPAppManager.setClientUser(new ClientUser("13800000001"));
		SDKCoreHelper.init(app, null);
		Accountset set = Robolectric.buildActivity(Accountset.class).setup().get();
		set.findViewById(R.id.exit).performClick();
		assertTrue(set.isFinishing());
		// Lets the delayed work after exit run before the next started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(app.getSharedPreferences("login", 0).contains("login"));
		// The password is kept as an empty string rather than removed. The phone survives and
		// prefills the login screen.
		assertEquals("", app.getSharedPreferences("setting", 0).getString("password", null));
		assertEquals(0, Utils.USERID);
		assertNull(SDKCoreHelper.getConnectedUser());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("13800000001", ((TextView) login.findViewById(R.id.edit1)).getText().toString());
		assertEquals("", ((TextView) login.findViewById(R.id.edit2)).getText().toString());
	}

	@Test
	public void clearCacheEmptiesImagesAndOfflineCache() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		// Puts one file in the image cache dir and one CacheItem row in the database; clicking
		// clear must remove both.
		assertTrue(new File(DownLoad.getCacheDir(app), "a.png").createNewFile());
		CacheItem item = new CacheItem();
		item.setName("url");
		item.setContent("{}");
		DbUtils.create(app).save(item);
		Accountset set = Robolectric.buildActivity(Accountset.class).setup().get();
		set.findViewById(R.id.huancun).performClick();
		assertEquals(0, DownLoad.getCacheDir(app).listFiles().length);
		assertNull(DbUtils.create(app).findFirst(Selector.from(CacheItem.class).where("name", "=", "url")));
	}

	@Test
	public void changePassword() throws Exception {
		Accountset set = Robolectric.buildActivity(Accountset.class).setup().get();
		set.findViewById(R.id.As).performClick();
		As as = Robolectric.buildActivity(As.class, shadowOf(set).getNextStartedActivity()).setup().get();
		as.findViewById(R.id.xiugaipassword).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edittext1)).setText("123456");
		// Moving focus to the new-password field starts the old-password check; when it passes,
		// the prompt for a new password appears.
		popup.findViewById(R.id.edittext2).requestFocus();
		idleUntilToast("请输入新密码");
		((EditText) popup.findViewById(R.id.edittext2)).setText("abcdef");
		((EditText) popup.findViewById(R.id.edittext3)).setText("abcdef");
		popup.findViewById(R.id.xiugaisure).performClick();
		idleUntilToast("修改成功");
		// The server's record must hold the new password, and no line of its request log may
		// contain the old or the new one.
		assertEquals("abcdef", server.find("users", 1).getString("password"));
		for (String line : server.log()) {
			assertFalse(line, line.contains("123456") || line.contains("abcdef"));
		}
		// The As screen still shows the account's phone number after the change.
		assertEquals("13800000001", ((TextView) as.findViewById(R.id.phonetex)).getText().toString());
	}

	/** Opens the password popup on a new As screen, types the old password and moves on to the new one. */
	private static View openPasswordChange(String oldPassword) {
		// This As screen is built without an intent, unlike the one opened from Accountset.
		As as = Robolectric.buildActivity(As.class).setup().get();
		as.findViewById(R.id.xiugaipassword).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edittext1)).setText(oldPassword);
		popup.findViewById(R.id.edittext2).requestFocus();
		return popup;
	}

	@Test
	public void wrongOldPasswordLocksNewPasswordFields() throws Exception {
		// 000000 is not user 1's password, so the check fails. The new-password field is then
		// disabled, and the server password stays 123456.
		View popup = openPasswordChange("000000");
		idleUntilToast("密码错误");
		assertFalse(popup.findViewById(R.id.edittext2).isEnabled());
		assertEquals("123456", server.find("users", 1).getString("password"));
	}

	@Test
	public void confirmWaitsForOldPasswordCheck() throws Exception {
		// The new passwords are typed before the failed check returns, and confirming afterwards
		// must be refused.
		View popup = openPasswordChange("000000");
		((EditText) popup.findViewById(R.id.edittext2)).setText("abcdef");
		((EditText) popup.findViewById(R.id.edittext3)).setText("abcdef");
		idleUntilToast("密码错误");
		popup.findViewById(R.id.xiugaisure).performClick();
		idleUntilToast("请输入正确的原密码");
		assertEquals("123456", server.find("users", 1).getString("password"));
	}

	@Test
	public void switchesShowTheKeptChoiceWhenReopened() {
		Accountset set = Robolectric.buildActivity(Accountset.class).setup().get();
		// Turns the first switch off and the second on. A new Accountset must show the same
		// choices, with the unchosen label empty.
		set.findViewById(R.id.off).performClick();
		set.findViewById(R.id.off1).performClick();
		set.findViewById(R.id.on1).performClick();
		set = Robolectric.buildActivity(Accountset.class).setup().get();
		assertEquals("关", ((TextView) set.findViewById(R.id.off)).getText().toString());
		assertEquals("", ((TextView) set.findViewById(R.id.on)).getText().toString());
		assertEquals("开", ((TextView) set.findViewById(R.id.on1)).getText().toString());
		assertEquals("", ((TextView) set.findViewById(R.id.off1)).getText().toString());
	}

	@Test
	public void aboutOpensHelpAndFeatures() {
		Accountset set = Robolectric.buildActivity(Accountset.class).setup().get();
		set.findViewById(R.id.about).performClick();
		// About is built from the intent Accountset started, and its help and features rows open
		// Help and Gneng.
		About about = Robolectric.buildActivity(About.class, shadowOf(set).getNextStartedActivity()).setup().get();
		about.findViewById(R.id.help).performClick();
		assertEquals(Help.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.gongneng).performClick();
		Gneng gneng = Robolectric.buildActivity(Gneng.class, shadowOf(about).getNextStartedActivity()).setup().get();
		// The features text starts with eight spaces before 模界.
		assertTrue(((TextView) gneng.findViewById(R.id.gntext)).getText().toString().startsWith("        模界"));
	}
}
