/*
 * Robolectric tests of the start-up chain. On a first run the launcher opens the guide, and its
 * last page leads to loading. Once the saved lead flag is set, the launcher goes straight to
 * loading, which copies the saved login into the static Utils fields and opens the main screen
 * after a delay.
 */
package activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.test.models_app.R;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	/**
	 * Returns the next intent the activity asked to start, which Robolectric records instead of
	 * launching it.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenLoading() {
		Intent intent = next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		assertEquals(LeadActivity.class.getName(), intent.getComponent().getClassName());
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, intent).setup().get();
		((ViewPager) lead.findViewById(R.id.viewPager)).setCurrentItem(3);
		lead.findViewById(R.id.btn_ok).performClick();
		assertEquals(LoadingActivity.class.getName(), next(lead).getComponent().getClassName());
	}

	@Test
	public void laterRunRestoresLoginAndReachesMain() {
		Context c = RuntimeEnvironment.getApplication();
		// Marks the guide as seen for version 1.0 and stores a logged-in user 7, so the launcher
		// skips the guide.
		c.getSharedPreferences("lead", 0).edit().putBoolean("islead", true).putString("versionName", "1.0").commit();
		c.getSharedPreferences("login", 0).edit().putString("login", "login").putInt("userId", 7)
				.putString("userNickName", "Lily").putString("address", "上海市").commit();
		Intent intent = next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		assertEquals(7, Utils.USERID);
		assertEquals("Lily", Utils.NICK_NAME);
		assertEquals("上海市", Utils.ADDRESS);
		// Advances the main looper's clock by two seconds, so the delayed start of the main screen
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), next(loading).getComponent().getClassName());
	}
}
