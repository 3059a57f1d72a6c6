/*
 * Exercises the invitation-order flow: opening an order from a user's invitation records,
 * confirming or cancelling it through its dialog, and rating a finished one. openOrder signs in as
 * the given user, builds the records screen on a tab, clicks the list row showing a name and
 * builds the order screen from the intent that click starts. Order states are read from the stub
 * server's own row objects, which change as the app's requests reach the server. That lets a test
 * wait on a value such as state 2 or 7 directly.
 */
package com.ralvevex.mojie;

import static fragments.MainFragment_MOJIETest.find;
import static fragments.MainFragment_MOJIETest.idle;
import static fragments.MainFragment_MOJIETest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activitys.Find_YaoyueActivity;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs in as user, opens its invitation records on tab and taps the row of name. */
	private UserInfoActivity openOrder(int user, int tab, String name) throws Exception {
		Utils.USERID = user;
		// The tab index goes in as "yaoyueFlag" together with the user id; the same tab is used to
		// pick the page holding the list.
		Intent records = new Intent().putExtra("yaoyueFlag", tab).putExtra("userId", user);
		Find_YaoyueActivity screen = Robolectric.buildActivity(Find_YaoyueActivity.class, records).setup().get();
		ListView list = ((PullToRefreshListView) page(screen, tab, name).findViewById(R.id.findattention_recyclerview)).getRefreshableView();
		// Positions count all list rows, but getChildAt counts only attached children. The visible
		// child is therefore the position minus the first visible position; for example, row 3
		// with first visible 1 is child 2.
		int row = list.getPositionForView(find(list, TextView.class, name));
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		UserInfoActivity order = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		// The order screen fills in from a server reply, so the test waits until the tapped name
		// is shown before returning.
		idle(() -> name.equals(((TextView) order.findViewById(R.id.nametext)).getText().toString()));
		return order;
	}

	private static void confirm(UserInfoActivity order) {
		order.findViewById(R.id.anniu1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void rate(Intent intent, String name, float stars) throws Exception {
		Comment comment = Robolectric.buildActivity(Comment.class, intent).setup().get();
		// Waits for the rated user's name to load before setting the stars and text, then submits.
		idle(() -> name.equals(((TextView) comment.findViewById(R.id.commentname)).getText().toString()));
		((RatingBar) comment.findViewById(R.id.commentratingbar1)).setRating(stars);
		((EditText) comment.findViewById(R.id.commentedittext)).setText("妆容很精致");
		comment.findViewById(R.id.submit).performClick();
	}

	@Test
	public void aFollowedInvitersOrderIsAcceptedCancelledAndAcceptedAgain() throws Exception {
		JSONObject order = server.find("orders", 3);
		// Sets order 3 to state 1 and adds a follow from user 11 to user 1, so the inviter is one
		// the viewer follows.
		order.put("state", 1);
		server.table("follows").add(new JSONObject().fluentPut("userId", 11).fluentPut("attedId", 1));
		UserInfoActivity detail = openOrder(11, 0, "小美");
		// idcard2 must be visible for this followed inviter.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.idcard2).getVisibility());
		confirm(detail);
		idle(() -> order.getIntValue("state") == 2);
		assertEquals(2, order.getIntValue("state"));
		// The screen is reopened so it shows the accepted state; the next confirm cancels (state
		// 6), and a confirm on the same screen accepts again (state 2).
		detail = openOrder(11, 0, "小美");
		confirm(detail);
		idle(() -> order.getIntValue("state") == 6);
		assertEquals(6, order.getIntValue("state"));
		confirm(detail);
		idle(() -> order.getIntValue("state") == 2);
		assertEquals(2, order.getIntValue("state"));
	}

	@Test
	public void anOrdinaryInvitersOrderShowsTheMemberBadge() throws Exception {
		ImageView badge = (ImageView) openOrder(1, 0, "路人甲").findViewById(R.id.maa);
		// Compares the resource the badge drawable was created from, since a drawable object
		// cannot be compared to an id directly.
		assertEquals(R.drawable.huiy, shadowOf(badge.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void ratingTheSeededFinishedInvitationStoresTheStarsChosen() throws Exception {
		JSONObject order = server.find("orders", 4);
		UserInfoActivity detail = openOrder(14, 1, "妆点");
		// On this finished order, confirming starts the Comment screen, whose intent is passed
		// straight to rate.
		confirm(detail);
		rate(shadowOf(detail).getNextStartedActivity(), "妆点", 4);
		idle(() -> order.getIntValue("state") == 7);
		List<JSONObject> comments = server.table("orderComments");
		JSONObject stored = comments.get(comments.size() - 1);
		assertEquals(4, stored.getIntValue("order_id"));
		// The grade is stored as the string "4" even though the bar was set to 4 stars, and the
		// order then moves to state 7.
		assertEquals("4", stored.getString("grade"));
		assertEquals("妆容很精致", stored.getString("content"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7, order.getIntValue("state"));
	}

	@Test
	public void ratingAnOrderTwiceIsRefused() throws Exception {
		Utils.USERID = 14;
		// Rates order 2 as user 14 directly with a hand-built intent; the server refuses it, and
		// the failure toast is expected.
		rate(new Intent().putExtra("invited_id", 1).putExtra("order_id", 2), "小美", 3);
		idle(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
	}
}
