package fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activitys.MainActivity;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StubServer server;

	@Before
	public void start() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 0;
		MainFragment_HOME.home = null;
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("app.server");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsSeededPeopleAndTilesOpenProfileAndRoleList() throws Exception {
		MainActivity main = MainScreen.build().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.control_tab);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i)).getText().equals("首页")) {
				tabs.getChildAt(i).performClick();
			}
		}
		View root = main.getWindow().getDecorView();
		for (int i = 0; i < 300 && text(root, R.id.name1).isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("小美", text(root, R.id.name1));
		assertEquals("北京市", text(root, R.id.place1));
		assertEquals("安娜", text(root, R.id.name6));
		assertEquals("老王摄影", text(root, R.id.name7));
		assertEquals("小林镜头", text(root, R.id.name9));
		assertEquals(3, ((ViewGroup) root.findViewById(R.id.viewGroup)).getChildCount());
		ViewPager banner = (ViewPager) root.findViewById(R.id.viewPager);
		assertEquals(3, banner.getChildCount());

		root.findViewById(R.id.mt3).performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(com.ralvevex.mojie.MainActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(3, profile.getIntExtra("userid", 0));
		root.findViewById(R.id.sysecond).performClick();
		assertEquals(9, shadowOf(main).getNextStartedActivity().getIntExtra("userid", 0));
		root.findViewById(R.id.more2).performClick();
		assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("role_type", 0));
	}
}
