/*
 * Robolectric tests of the invite screen. Each test opens the screen, fills in the date, place and
 * budget through its dialogs, commits, and then checks the order the StubServer recorded. Every
 * test starts a fresh StubServer on a free port and points the app.server property at it. Setup
 * also seeds the static user id, the city and the saved detailed address. The idle helper drains
 * the main looper between steps, so results posted from background requests reach the views before
 * the next click or assertion.
 */
package activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fragments.MainFragment_MOJIETest;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class PersonInviteTest {

	/**
	 * A new instance is made for each test, and its orders table is read back after a commit.
	 */
	private StubServer server;

	@Before
	public void start() {
		// Port 0 lets the system pick a free port, so the URL is only known after start.
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// User 8 is the inviter, and the first test expects it as invite_id.
		Utils.USERID = 8;
		Utils.ADDRESS = "北京市";
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Utils.LoginShareMode).edit()
				.putString("addressDetail", "中国北京市朝阳区酒仙桥路").commit();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("app.server");
	}

	/**
	 * Twenty rounds of running queued main-thread work and sleeping 20 ms give background requests
	 * about 400 ms to post their results.
	 */
	private static void idle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Fills in the place and a budget of 600 for 3 hours, commits and confirms. */
	private void fillInAndCommit(PersonInviteActivity a) throws Exception {
		((EditText) a.findViewById(R.id.publishperson_detail)).setText("798艺术区");
		// The budget dialog's negative button applies the price and hours, and the commit dialog
		// is confirmed with its negative button too.
		a.findViewById(R.id.publishperson_budget).performClick();
		AlertDialog budget = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) budget.findViewById(R.id.budget_dialogPrice)).setText("600");
		((EditText) budget.findViewById(R.id.budget_dialoghour)).setText("3");
		budget.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		a.findViewById(R.id.publishperson_commit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The commit completes asynchronously, so up to 30 idle rounds (about 12 s of sleep) are
		// allowed for the screen to start finishing.
		for (int i = 0; i < 30 && !a.isFinishing(); i++) {
			idle();
		}
	}

	@Test
	public void invitingFromTheProfileCreatesAnOrder() throws Exception {
		// The flow starts from the profile of user 2, so the invite intent carries 2 as the
		// invited user.
		com.ralvevex.mojie.MainActivity profile = Robolectric.buildActivity(com.ralvevex.mojie.MainActivity.class,
				new Intent().putExtra("userid", 2)).setup().get();
		idle();
		profile.findViewById(R.id.yaoyue).performClick();
		PersonInviteActivity a = Robolectric.buildActivity(PersonInviteActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		idle();
		assertEquals("北京市朝阳区", ((TextView) a.findViewById(R.id.publishperson_address)).getText().toString());

		a.findViewById(R.id.publishperson_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date in next year stays in the future whenever the test runs. DatePicker months are
		// zero-based, so month 0 and day 15 become "-01-15".
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		date.updateDate(year, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		fillInAndCommit(a);
		assertTrue(a.isFinishing());
		// The newest row is taken, because the table can hold earlier orders.
		List<JSONObject> orders = server.table("orders");
		JSONObject order = orders.get(orders.size() - 1);
		assertEquals(8, order.getIntValue("invite_id"));
		assertEquals(2, order.getIntValue("invited_id"));
		assertEquals(year + "-01-15", order.getString("act_date"));
		assertEquals(600, order.getIntValue("money"));
		assertEquals("798艺术区", order.getString("address"));
		assertEquals("朝阳区", order.getString("area_name"));

		// The test switches to user 2 and checks that page 0 of the received list shows the text
		// 老王摄影.
		Utils.USERID = 2;
		Find_YaoyueActivity received = Robolectric.buildActivity(Find_YaoyueActivity.class,
				new Intent().putExtra("yaoyueFlag", 0).putExtra("userId", 2)).setup().get();
		assertTrue(MainFragment_MOJIETest.texts(MainFragment_MOJIETest.page(received, 0, "老王摄影")).contains("老王摄影"));
	}

	@Test
	public void theBudgetDialogOpensWhenTheUnitsFailedToLoad() throws Exception {
		// A server that is started and stopped at once yields a URL with nothing listening, so
		// every request from this screen fails.
		StubServer down = StubServer.start(0);
		down.stop();
		System.setProperty("app.server", down.url());
		PersonInviteActivity a = Robolectric.buildActivity(PersonInviteActivity.class, new Intent().putExtra("invitedId", 2)).setup().get();
		idle();
		a.findViewById(R.id.publishperson_budget).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void todayCanBeChosenAsTheDate() throws Exception {
		PersonInviteActivity a = Robolectric.buildActivity(PersonInviteActivity.class, new Intent().putExtra("invitedId", 2)).setup().get();
		idle();
		// Accepting the picker without changing it keeps today's date.
		String today = DateFormat.format("yyyy-MM-dd", Calendar.getInstance()).toString();
		a.findViewById(R.id.publishperson_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		fillInAndCommit(a);
		// If midnight passed while the commit ran, "today" no longer matches, and the test is
		// skipped rather than failed.
		Assume.assumeTrue(today.equals(DateFormat.format("yyyy-MM-dd", Calendar.getInstance()).toString()));
		List<JSONObject> orders = server.table("orders");
		assertEquals(today, orders.get(orders.size() - 1).getString("act_date"));
	}
}
