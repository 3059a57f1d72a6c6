/*
 * Tests of ActionGet and ActionPost against the StubServer, with the test class acting as the
 * listener. The run helper starts an action and polls the main looper until one of the three
 * callbacks writes the result string. Each string starts with "ok", "failed" or "exception",
 * followed by the serial, so assertions can check which callback fired and for which request.
 */
package com.draladex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActionTest implements OnActionListener {

	private StubServer server;
	/**
	 * Only the callbacks set this field, and run stops polling once it is non-null. It must
	 * therefore be reset before a second run within one test.
	 */
	private String result;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("app.server");
	}

	private String run(ActionBase action) throws InterruptedException {
		action.setOnActionListener(this);
		action.startAction();
		// Polls up to 100 rounds of 20 ms, about 2 s, idling the looper each round so callbacks
		// posted to the main thread can run.
		for (int i = 0; result == null && i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	@Test
	public void getAnswerReachesListenerWithSerial() throws Exception {
		ActionGet get = new ActionGet(7, "LoginServlet");
		get.setString("usercode", "13800000001");
		get.setString("password", "123456");
		// toString gives the full request URL, with the parameters joined in the order they were
		// set here.
		assertEquals(server.url() + "/AppServer/LoginServlet?usercode=13800000001&password=123456", get.toString());
		String answer = run(get);
		assertTrue(answer, answer.startsWith("ok 7 "));
		// Drops the five characters of "ok 7 " and parses the rest as the JSON body.
		assertEquals(1, JSONObject.parseObject(answer.substring(5)).getIntValue("status"));
	}

	@Test
	public void postSendsFormInUtf8() throws Exception {
		ActionPost post = new ActionPost(4, "MarketMsg");
		post.setString("user_id", "2");
		post.setString("market_id", "1");
		// The ampersand and the Chinese text must reach the server unchanged, which the stored
		// msgContent confirms.
		post.setString("message", "明天见 & 好");
		assertTrue(run(post).startsWith("ok 4 "));
		JSONObject last = server.table("marketMsgs").get(server.table("marketMsgs").size() - 1);
		assertEquals("明天见 & 好", last.getString("msgContent"));
	}

	@Test
	public void httpErrorAndClosedPortReachFailureCallbacks() throws Exception {
		// An unknown servlet gives HTTP 404, which is reported through onActionFailed with that
		// status.
		assertEquals("failed 3 404", run(new ActionGet(3, "NoSuchServlet")));
		result = null;
		// With the port closed, the request cannot connect and must reach onActionException.
		server.stop();
		assertTrue(run(new ActionPost(5, "MarketMsg")).startsWith("exception 5 "));
	}

	private void answer(String s) {
		// Every callback must arrive on the main thread.
		assertTrue(Looper.myLooper() == Looper.getMainLooper());
		result = s;
	}

	@Override
	public void onActionSuccess(int serial, ResponseParam ret) {
		answer("ok " + serial + " " + ret.getObject());
	}

	@Override
	public void onActionFailed(int serial, int status) {
		answer("failed " + serial + " " + status);
	}

	@Override
	public void onActionException(int serial, String error) {
		answer("exception " + serial + " " + error);
	}
}
