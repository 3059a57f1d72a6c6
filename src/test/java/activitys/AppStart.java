/*
 * Runs the app under Robolectric against a stub server, hopping from each screen to the activity
 * it starts, for at most five screens, and records each one. The server URL reaches the app
 * through the app.server system property.
 */
package activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import my.test.models_app.R;
import stubserver.StubServer;

/**
 * The start command (see README): starts the stub server, launches the launcher activity under
 * Robolectric and follows each started activity to the main screen, printing and saving each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Activity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		for (int i = 0; a != null && i < 5; i++) {
			Intent next = shadowOf(a).getNextStartedActivity();
			// The guide screen is advanced by jumping its pager to item 3 and clicking its OK
			// button, which starts the next activity.
			if (a instanceof LeadActivity) {
				((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
				a.findViewById(R.id.btn_ok).performClick();
				next = shadowOf(a).getNextStartedActivity();
			}
			// Polls up to 30 times, each round advancing the looper 200 ms and sleeping 50 ms so
			// stub replies can arrive; if nothing starts, the run ends after this screen.
			for (int t = 0; next == null && t < 30; t++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(50);
				next = shadowOf(a).getNextStartedActivity();
			}
			show(a, i);
			// Passing the started intent keeps its extras for the next screen.
			a = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		server.stop();
	}

	private static void show(Activity a, int i) throws Exception {
		View root = a.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("SCREEN " + a.getClass().getName() + ":" + texts);
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// Named by step and class, e.g. target/screen0-LauncherActivity.png.
		FileOutputStream out = new FileOutputStream("target/screen" + i + "-" + a.getClass().getSimpleName() + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void collect(View v, StringBuilder texts) {
		// Invisible or gone views skip their whole subtree; visible non-empty TextViews are
		// appended depth-first as " [text]".
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
