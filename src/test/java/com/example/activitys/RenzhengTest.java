/*
 * Drives the identity-verification screen end to end against a stub server, once for a personal ID
 * upload and once for a company upload. Each test fills the form, opens the photo popup, feeds a
 * fake camera result holding a 60×40 bitmap back to the screen, submits, and then checks the rows
 * the server stored. The setup points the app at the server through the "app.server" system
 * property and resets the static user id and MainFragment_USER.flag, because both are static and
 * would otherwise carry over between tests.
 */
package com.example.activitys;

import static fragments.MainFragment_USERTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fragments.MainFragment_USER;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class RenzhengTest {
	private StubServer server;

	@Before
	public void setUp() {
		// A fresh server per test, so rows written by one test never reach another; tearDown stops
		// it.
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 14;
		// Starts false so that the final assertion in the personal test can only pass if the
		// submit itself set it.
		MainFragment_USER.flag = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void identityUploadPutsTheUserUnderReview() throws Exception {
		final Renzheng r = Robolectric.buildActivity(Renzheng.class).setup().get();
		// Submitting before any field or photo is given must be refused locally with a toast,
		// before anything is sent.
		r.findViewById(R.id.tijiao).performClick();
		assertEquals("数据未填写完整", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.clickinto)).setText("110101199001011234");
		r.findViewById(R.id.cmera).performClick();
		// The camera button opens a popup window; tapping its women item is what starts the
		// capture activity caught on the next line.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.women).performClick();
		Intent camera = shadowOf(r).getNextStartedActivity();
		// Hands the captured intent back as a successful result whose "data" extra carries a
		// bitmap, the way a camera thumbnail arrives.
		shadowOf(r).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
		r.findViewById(R.id.tijiao).performClick();
		// The screen finishes at once on submit, while the upload completes later, so the toast is
		// waited for afterwards.
		assertTrue(r.isFinishing());
		idle(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// User 14's idCard field must read "2" after the personal upload, and the newest auths row
		// must hold the typed ID number.
		assertEquals("2", server.find("users", 14).getString("idCard"));
		List<JSONObject> auths = server.table("auths");
		assertEquals("110101199001011234", auths.get(auths.size() - 1).getString("identify"));
		assertTrue(MainFragment_USER.flag);
	}

	@Test
	public void companyUploadIsToldAfterTheScreenClosed() throws Exception {
		ActivityController<Renzheng> screen = Robolectric.buildActivity(Renzheng.class).setup();
		Renzheng r = screen.get();
		// rzButton2 switches to the company form, whose fields, camera button and submit button
		// (tijiao1) differ from the personal form.
		r.findViewById(R.id.rzButton2).performClick();
		((EditText) r.findViewById(R.id.gongs)).setText("魔界文化");
		((EditText) r.findViewById(R.id.yingye)).setText("110105000000001");
		((EditText) r.findViewById(R.id.yyplace)).setText("北京市朝阳区");
		((EditText) r.findViewById(R.id.phone)).setText("13800000014");
		r.findViewById(R.id.camera).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.women).performClick();
		shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
		r.findViewById(R.id.tijiao1).performClick();
		// Destroys the screen right after submitting, so the success toast must still appear once
		// the upload finishes with no live activity.
		screen.pause().stop().destroy();
		idle(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		List<JSONObject> auths = server.table("auths");
		assertEquals("魔界文化", auths.get(auths.size() - 1).getString("com_name"));
	}
}
