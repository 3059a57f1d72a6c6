/*
 * Robolectric tests of the follows/fans pager and the nickname search against a stub server, run
 * as logged-in user 1. Each test waits with waitFor for the fragments' adapters to fill, then
 * checks counts and nickname order. The last two tests bring the screen back through saved-state
 * restore or fragment rebuild and expect the same lists again.
 */
package activitys;

import static com.ralvevex.mojie.ProfileTest.waitFor;
import static fragments.MainFragment_MOJIETest.rebuild;
import static fragments.MainFragment_MOJIETest.restored;
import static fragments.MainFragment_MOJIETest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adapters.FindAttention_ListViewAdapter;
import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;
import models.FriendAbout;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// The screens take Utils.USERID as the viewer, so this chooses whose follows and fans
		// load.
		Utils.USERID = 1;
	}

	@After
	public void stop() {
		server.stop();
		// Clearing the property keeps later tests from reaching this stopped server.
		System.clearProperty("app.server");
	}

	/**
	 * Nicknames in adapter order, so assertions check order as well as membership.
	 */
	private static List<String> names(FindAttention_ListViewAdapter adapter) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			l.add(((FriendAbout) adapter.getItem(i)).getNickName());
		}
		return l;
	}

	@Test
	public void followsAndFansListTheServersUsers() throws Exception {
		// The fensi extra of 1 opens the pager on page 1, the fans page.
		Test_Find_AttentionActivity a = Robolectric.buildActivity(Test_Find_AttentionActivity.class,
				new Intent().putExtra("fensi", 1)).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.findattention_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// The adapter's item 1 is the fans fragment and item 0 the follows fragment; the casts
		// fail if that order changes.
		final FindFragment_Fans_attention fans = (FindFragment_Fans_attention) ((adapters.MainCenterAdapter) pager.getAdapter()).getItem(1);
		final FindFragment_Friend_attention follows = (FindFragment_Friend_attention) ((adapters.MainCenterAdapter) pager.getAdapter()).getItem(0);
		assertListed(follows, fans);
	}

	/** Waits for the seeded user's two follows and four fans, and checks who they are. */
	private static void assertListed(FindFragment_Friend_attention follows, FindFragment_Fans_attention fans) throws Exception {
		// Both counts must hold at once before the names are compared.
		waitFor(() -> fans.adapter.getCount() == 4 && follows.adapter.getCount() == 2);
		assertEquals("[路人甲, 老王摄影, Lily, 小白]", names(fans.adapter).toString());
		assertEquals("[老王摄影, 妆点]", names(follows.adapter).toString());
	}

	@Test
	public void nicknameSearchListsUsersAndOpensProfile() throws Exception {
		Test_Find_AttentionActivity friends = Robolectric.buildActivity(Test_Find_AttentionActivity.class).setup().get();
		// The add-friend row starts the search screen, which is then built from that intent.
		friends.findViewById(R.id.findattention_addfriendLayout).performClick();
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.addFriendListView);
		((EditText) a.findViewById(R.id.addFriendEditView)).setText("小");
		// The one-character query must match four users in the stub's data.
		a.findViewById(R.id.addFriendCommit).performClick();
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(4, list.getAdapter().getCount());
		// getView with no recycled row builds row 3 fresh, so its name and click handler can be
		// checked directly.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("小白", ((TextView) row.findViewById(R.id.addFriendName)).getText());
		row.findViewById(R.id.addFriendLayout).performClick();
		// Clicking the row starts the profile screen with user id 15 in the userid extra.
		assertEquals(15, shadowOf(a).getNextStartedActivity().getIntExtra("userid", 0));

		((EditText) a.findViewById(R.id.addFriendEditView)).setText("没有这个人");
		a.findViewById(R.id.addFriendCommit).performClick();
		// A query with no match must empty the list and show the empty-state view.
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty_conversation_tv).getVisibility());
	}

	@Test
	public void twoRestoredFriendsScreensBothListFollowsAndFans() throws Exception {
		Intent intent = new Intent().putExtra("fensi", 1);
		// Two controllers for the same screen and intent come back from restored; the chain below
		// begins at start, so creation happens inside restored.
		ActivityController<Test_Find_AttentionActivity> first = restored(Test_Find_AttentionActivity.class, intent);
		ActivityController<Test_Find_AttentionActivity> second = restored(Test_Find_AttentionActivity.class, intent);
		for (ActivityController<Test_Find_AttentionActivity> c : Arrays.asList(first, second)) {
			c.start().postCreate(null).resume().visible();
		}
		for (ActivityController<Test_Find_AttentionActivity> c : Arrays.asList(first, second)) {
			// shown gives the fragment at each pager position, and both screens must fill their
			// lists independently.
			FindFragment_Friend_attention follows = (FindFragment_Friend_attention) shown(c.get(), R.id.findattention_viewpager, 0);
			FindFragment_Fans_attention fans = (FindFragment_Fans_attention) shown(c.get(), R.id.findattention_viewpager, 1);
			assertListed(follows, fans);
		}
	}

	@Test
	public void rebuiltFollowsAndFansPagesListAgain() throws Exception {
		Test_Find_AttentionActivity a = Robolectric.buildActivity(Test_Find_AttentionActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.findattention_viewpager);
		final FindFragment_Friend_attention follows = (FindFragment_Friend_attention) ((adapters.MainCenterAdapter) pager.getAdapter()).getItem(0);
		final FindFragment_Fans_attention fans = (FindFragment_Fans_attention) ((adapters.MainCenterAdapter) pager.getAdapter()).getItem(1);
		waitFor(() -> fans.adapter.getCount() == 4 && follows.adapter.getCount() == 2);
		// Both lists have loaded before the rebuild, so the second wait proves a reload and not
		// the first load.
		rebuild(follows);
		rebuild(fans);
		waitFor(() -> fans.adapter.getCount() == 4 && follows.adapter.getCount() == 2);
		assertEquals("[老王摄影, 妆点]", names(follows.adapter).toString());
		// Fans are checked by count only here; their order is covered by assertListed.
		assertEquals(4, fans.adapter.getCount());
	}
}
