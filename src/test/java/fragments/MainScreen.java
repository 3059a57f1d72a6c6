package fragments;

import activitys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Builds the main screen with fresh tab fragments: the tabs are singletons, and the main screen of
 * an earlier test is never destroyed, so its fragments would still be attached there.
 */
final class MainScreen {
	static ActivityController<MainActivity> build() {
		// These resets must come before setup(), which creates the tabs, so each test gets new
		// ones.
		MainFragment_HOME.home = null;
		MainFragment_FIND2.find = null;
		MainFragment_MOJIE.mojie = null;
		MainFragment_USER.user = null;
		return Robolectric.buildActivity(MainActivity.class).setup();
	}
}
