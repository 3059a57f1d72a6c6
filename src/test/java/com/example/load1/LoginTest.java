/*
 * Checks login, registration, password reset and password visibility against a stub server, and
 * checks that passwords never show up in any logged request line. The next helper advances the
 * Robolectric main looper and real time together until a screen starts or a toast shows, so
 * background network replies get their chance to post back. Screens are then built from the
 * captured intents with open, which also asserts the target class. The setup resets the static
 * screen sizes and the user fields in Utils, because they are static and read by the screens.
 */
package com.example.load1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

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
public class LoginTest {
	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// Fixed sizes stand in for those the app would measure at launch; 480×800 with a 68-pixel
		// title bar.
		Utils.SCREEN_WIDTH = Utils.TITLE_WIDTH = 480;
		Utils.SCREEN_HEIGHT = 800;
		Utils.TITLE_HEIGHT = 68;
		// 0 and null stand for signed out, so each test can tell whether its own login set them.
		Utils.USERID = 0;
		Utils.NICK_NAME = null;
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Idles the main looper until the activity starts another one or a toast shows. */
	static Intent next(Activity a) throws InterruptedException {
		Intent next = null;
		// Ends on whichever comes first: a started activity, any toast, or 300 rounds. Each round
		// advances the looper 50 ms (15 s of looper time in all) and sleeps 20 ms of real time
		// (about 6 s), so callbacks from worker threads can land. A null result therefore means a
		// toast appeared or time ran out.
		for (int i = 0; i < 300 && next == null && ShadowToast.shownToastCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails loudly if the flow opened the wrong screen, instead of building the wrong class
		// from the intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(int id) {
		// Clicks a view inside the most recent popup window the application showed, such as the
		// choices in the registration picker.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(id).performClick();
	}

	/** No request line the server logged holds the secret. */
	private void assertNotInUrls(String secret) {
		for (String line : server.log()) {
			// Each logged line is also the failure message, so a leak shows which request carried
			// the secret.
			assertFalse(line, line.contains(secret));
		}
	}

	/** Asks a reset for phone on the find-password screen, then sets 654321 on the next. */
	private static Newpassword resetTo654321(Findpassword find, String phone) {
		type(find, R.id.et5, phone);
		find.findViewById(R.id.bu2).performClick();
		// bu2 on the find-password screen must start Newpassword; both new-password fields get the
		// same value before b2 submits.
		Newpassword reset = open(shadowOf(find).getNextStartedActivity(), Newpassword.class);
		type(reset, R.id.et7, "654321");
		type(reset, R.id.et8, "654321");
		reset.findViewById(R.id.b2).performClick();
		return reset;
	}

	private LoginActivity login(String phone, String password) {
		// The "loadingLogin" extra is set on every login made through this helper.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("loadingLogin", true)).setup().get();
		type(a, R.id.edit1, phone);
		type(a, R.id.edit2, password);
		a.findViewById(R.id.btn1).performClick();
		return a;
	}

	@Test
	public void seededUserLogsInToMainScreen() throws Exception {
		LoginActivity a = login("13800000001", "123456");
		// A correct seeded password leads to MainActivity, and the id is stored both in Utils and
		// in the "login" preferences.
		assertEquals("activitys.MainActivity", next(a).getComponent().getClassName());
		assertEquals(1, Utils.USERID);
		assertEquals("小美", Utils.NICK_NAME);
		assertEquals(1, a.getSharedPreferences("login", 0).getInt("userId", 0));
	}

	@Test
	public void wrongPasswordShowsServerRefusal() throws Exception {
		// A wrong password ends in a toast with no next screen, and the user id stays 0.
		assertNull(next(login("13800000001", "654321")));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Utils.USERID);
	}

	@Test
	public void emptyPasswordRefusedBeforeRequest() {
		LoginActivity a = login("13800000001", "");
		// No next() call here: the empty password is refused with a toast at once, and no phone is
		// saved in the "setting" preferences.
		assertEquals("请输入密码..", ShadowToast.getTextOfLatestToast());
		assertNull(a.getSharedPreferences("setting", 0).getString("phone", null));
	}

	@Test
	public void registerNewPhoneThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn2).performClick();
		Reg_person2Activity reg = open(shadowOf(login).getNextStartedActivity(), Reg_person2Activity.class);
		reg.findViewById(R.id.et4).performClick();
		// Picks the sheyingshi choice and confirms it with sure in the popup opened by et4, before
		// butt2 moves on to the phone and password step.
		tap(R.id.sheyingshi);
		tap(R.id.sure);
		reg.findViewById(R.id.butt2).performClick();
		SafeActivity safe = open(shadowOf(reg).getNextStartedActivity(), SafeActivity.class);
		type(safe, R.id.et5, "13900000099");
		type(safe, R.id.et6, "abcdef");
		safe.findViewById(R.id.bu2).performClick();
		// Registering must lead back to the login screen, and the new user must be the last row of
		// the users table with usertype 2.
		LoginActivity again = open(next(safe), LoginActivity.class);
		JSONObject user = server.table("users").get(server.table("users").size() - 1);
		assertEquals("13900000099", user.getString("phone"));
		assertEquals(2, user.getIntValue("usertype"));
		// No button is tapped on the second login screen; it must reach MainActivity and set
		// USERID to the new row's id by itself.
		assertEquals("activitys.MainActivity", next(again).getComponent().getClassName());
		assertEquals(user.getIntValue("id"), Utils.USERID);
		assertNotInUrls("abcdef");
	}

	@Test
	public void takenPhoneIsRefused() throws Exception {
		// The size is taken before the attempt, so the check below proves that an already
		// registered phone adds no row.
		int users = server.table("users").size();
		SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
		type(safe, R.id.et5, "13800000001");
		type(safe, R.id.et6, "abcdef");
		safe.findViewById(R.id.bu2).performClick();
		assertNull(next(safe));
		assertEquals("用户已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(users, server.table("users").size());
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.text1).performClick();
		Findpassword find = open(shadowOf(login).getNextStartedActivity(), Findpassword.class);
		Newpassword reset = resetTo654321(find, "13800000002");
		LoginActivity again = open(next(reset), LoginActivity.class);
		// The server row for user 2 now holds the new password, and the login screen opened after
		// the reset signs in with it.
		assertEquals("654321", server.find("users", 2).getString("password"));
		assertEquals("activitys.MainActivity", next(again).getComponent().getClassName());
		assertEquals(2, Utils.USERID);
	}

	@Test
	public void credentialsStayOutOfRequestUrls() throws Exception {
		assertEquals("activitys.MainActivity", next(login("13800000001", "123456")).getComponent().getClassName());
		MyTestActivity test = Robolectric.buildActivity(MyTestActivity.class,
				new Intent().putExtra("key", "13800000003").putExtra("key1", "123456")).setup().get();
		// MyTestActivity shows its progress in the first child of the content view; this loop uses
		// the same 300-round limit as next() but stops on the text.
		TextView t1 = (TextView) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < 300 && !t1.getText().toString().endsWith("登录成功"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(t1.getText().toString(), t1.getText().toString().endsWith("—登录成功"));
		// Both the login screen and MyTestActivity sent the password 123456, so neither may have
		// placed it in a request line.
		assertNotInUrls("123456");
	}

	@Test
	public void showPasswordKeepsATextField() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText edit2 = (EditText) a.findViewById(R.id.edit2);
		a.findViewById(R.id.show).performClick();
		// Checks the input class via TYPE_MASK_CLASS, so the field stays a text field while shown,
		// and a second tap restores the password masking.
		assertEquals(InputType.TYPE_CLASS_TEXT, edit2.getInputType() & InputType.TYPE_MASK_CLASS);
		assertFalse(edit2.getTransformationMethod() instanceof PasswordTransformationMethod);
		a.findViewById(R.id.show).performClick();
		assertTrue(edit2.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void refusedResetKeepsNoNewPassword() throws Exception {
		Findpassword find = Robolectric.buildActivity(Findpassword.class).setup().get();
		// The server refuses the reset for this phone with a toast, no password is kept in the
		// "setting" preferences, and the attempted password never appears in a request line.
		Newpassword reset = resetTo654321(find, "13900000077");
		assertNull(next(reset));
		assertEquals("找回失败", ShadowToast.getTextOfLatestToast());
		assertNull(reset.getSharedPreferences("setting", 0).getString("password", null));
		assertNotInUrls("654321");
	}
}
