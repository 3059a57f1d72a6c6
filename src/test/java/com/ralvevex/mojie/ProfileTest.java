/*
 * Robolectric tests of the person profile screen, MainActivity, run against a StubServer that is
 * started fresh for each test and published in the app.server system property. A test opens a
 * profile by user id and drives the main looper until the name text is filled. It then checks the
 * shown fields, the intents that clicks start, or the follow rows counted straight from the stub's
 * follows table. Tests that need a different answer start a second HttpServer and point app.server
 * at it, and stop clears the property afterwards. The Utils statics are set in start for every
 * test because they outlive a single test.
 */
package com.ralvevex.mojie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.ActionBase;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import activitys.Test_Find_AttentionActivity;
import adapters.MainCenterAdapter;
import fragments.FindFragment_Friend_attention;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private StubServer server;

	@Before
	public void start() {
		// Port 0 lets the stub take any free port; url() reports the real one.
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// User 14 is the logged-in viewer; loggedOutUserIsSentToLogIn sets 0 to mean nobody is
		// logged in.
		Utils.USERID = 14;
		Utils.SCREEN_WIDTH = Utils.TITLE_WIDTH = 480;
		Utils.SCREEN_HEIGHT = 800;
		Utils.TITLE_HEIGHT = 68;
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("app.server");
	}

	/**
	 * Polls up to 300 times, each time running main-looper tasks and then sleeping 20 ms so
	 * background requests can finish, about 6 s in all. On timeout it returns quietly, which
	 * leaves the caller's next assertion to fail.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A non-empty name is taken as the sign that the profile answer arrived and was bound, so this
	 * suits only users the stub knows.
	 */
	static MainActivity open(int userid) throws InterruptedException {
		final MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userid", userid)).setup().get();
		waitFor(() -> text(a, R.id.name).length() > 0);
		return a;
	}

	private int fans(int id) {
		// The count is taken under the stub's monitor, the same lock DynamicsTest holds to keep
		// the stub from answering.
		synchronized (server) {
			return (int) server.table("follows").stream().filter(f -> f.getIntValue("attedId") == id).count();
		}
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void showsThePersonsData() throws Exception {
		// User 1 is seeded with 4 fans, 2 followed people and 4 album pictures.
		MainActivity a = open(1);
		assertEquals("小美", text(a, R.id.name));
		assertEquals("北京市", text(a, R.id.placetext));
		assertEquals("4", text(a, R.id.fans1));
		assertEquals("2", text(a, R.id.attens1));
		assertEquals("500-1000元/小时", text(a, R.id.pricetext));
		assertEquals("1", text(a, R.id.cishu));
		assertEquals(View.VISIBLE, a.findViewById(R.id.map).getVisibility());
		assertEquals(4, ((ViewPager) a.findViewById(R.id.vp_personal_pics)).getAdapter().getCount());
	}

	@Test
	public void albumPageOpensFullScreenPager() throws Exception {
		MainActivity a = open(1);
		((ViewPager) a.findViewById(R.id.vp_personal_pics)).getChildAt(0).findViewById(R.id.iv_first_1).performClick();
		// The started intent carries position 0, and the full-screen pager shows it as position
		// plus one over the picture count: "1/4".
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(0, next.getIntExtra("position", -1));
		final ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
		waitFor(() -> text(pager, R.id.tv_image_indicator).length() > 0);
		assertEquals("1/4", text(pager, R.id.tv_image_indicator));
	}

	/** Answers the follow button's dialog, then waits for the profile to be shown anew. */
	private static void followAnswered(MainActivity a) throws InterruptedException {
		// Answering reloads the profile, which shows up as a new adapter on the album pager. The
		// same click toggles, so one call follows and the next one unfollows.
		final ViewPager pics = (ViewPager) a.findViewById(R.id.vp_personal_pics);
		final PagerAdapter shown = pics.getAdapter();
		a.findViewById(R.id.gz).performClick();
		confirm();
		waitFor(() -> pics.getAdapter() != shown);
	}

	@Test
	public void followThenUnfollowChangesFansOnServer() throws Exception {
		ActivityController<Test_Find_AttentionActivity> list = Robolectric.buildActivity(Test_Find_AttentionActivity.class).setup();
		final FindFragment_Friend_attention follows = (FindFragment_Friend_attention) ((MainCenterAdapter)
				((ViewPager) list.get().findViewById(R.id.findattention_viewpager)).getAdapter()).getItem(0);
		waitFor(() -> follows.adapter.getCount() == 2);
		MainActivity a = open(9);
		assertEquals("0", text(a, R.id.fans1));
		followAnswered(a);
		// After the first answer exactly one follows row points at 9, and the screen's count goes
		// from 0 to 1.
		assertEquals(1, fans(9));
		assertEquals("1", text(a, R.id.fans1));
		// Pausing and resuming makes the list fetch again: the 2 seeded entries plus the new
		// follow give 3.
		list.pause().resume();
		waitFor(() -> follows.adapter.getCount() == 3);
		assertEquals(3, follows.adapter.getCount());
		followAnswered(a);
		assertEquals(0, fans(9));
		assertEquals("0", text(a, R.id.fans1));
	}

	@Test
	public void chatOpensTheChatWithThePersonsPhone() throws Exception {
		MainActivity a = open(8);
		a.findViewById(R.id.personDetail_chat).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals("com.yuntongxun.ecdemo.ui.chatting.ChattingActivity", chat.getComponent().getClassName());
		assertEquals("13800000008", chat.getStringExtra("recipients"));
		assertEquals("老王摄影", chat.getStringExtra("contact_user"));
	}

	@Test
	public void loggedOutUserIsSentToLogIn() throws Exception {
		// With id 0 the follow click goes to login instead of opening a dialog, and user 1 keeps
		// its 4 fans.
		Utils.USERID = 0;
		MainActivity a = open(1);
		a.findViewById(R.id.gz).performClick();
		assertEquals("com.example.load1.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, fans(1));
	}

	/** Answers PersonInfoServlet as the stub does for userid, less the list key, as a server that leaves it out would. */
	private HttpServer answeringWithout(int userid, String key) throws IOException {
		// The answer is read before answering() repoints app.server, so the copy is the stub's own
		// answer minus one key.
		JSONObject answer = JSON.parseObject(ActionBase.read(new URL(server.url() + "/AppServer/PersonInfoServlet?userid=" + userid).openStream()));
		answer.remove(key);
		return answering("/AppServer/PersonInfoServlet", answer.toJSONString());
	}

	/** Points the app at a server that answers every request under path with body. */
	public static HttpServer answering(String path, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Bound to loopback on a free port. createContext matches the path as a prefix, so
		// requests with query strings get the same body.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext(path, ex -> {
			// The length is given in bytes, which for Chinese text in UTF-8 is more than the
			// character count.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		other.start();
		System.setProperty("app.server", "http://127.0.0.1:" + other.getAddress().getPort());
		return other;
	}

	@Test
	public void aProfileWithoutInvitesOrDynamicsShowsTheirPlaceholders() throws Exception {
		HttpServer other = answeringWithout(1, "invite");
		assertEquals(View.VISIBLE, open(1).findViewById(R.id.textt).getVisibility());
		// stop(0) shuts each substitute down at once, before the next one takes over app.server.
		other.stop(0);
		other = answeringWithout(1, "dynamic");
		assertEquals(View.VISIBLE, open(1).findViewById(R.id.text).getVisibility());
		other.stop(0);
	}

	@Test
	public void anUnknownPersonsProfileStaysOpenWithNoPictures() throws Exception {
		// Not opened through open(), since unknown user 999 never fills the name. A new album
		// adapter marks the answer as handled, and that adapter must be empty.
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userid", 999)).setup().get();
		final ViewPager pics = (ViewPager) a.findViewById(R.id.vp_personal_pics);
		final PagerAdapter shown = pics.getAdapter();
		waitFor(() -> pics.getAdapter() != shown);
		assertEquals(0, pics.getAdapter().getCount());
	}
}
