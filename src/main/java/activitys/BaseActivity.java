/*
 * Base activity that makes the window full screen and registers the activity with ECApplication.
 * It also stores screen-derived sizes in static Utils fields, which subclasses read after
 * super.onCreate when they build their layouts.
 */
package activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import application.ECApplication;

import tools.Utils;

public class BaseActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this runs before
		// super.onCreate and before a subclass calls setContentView.
		setFullScreen();
		ECApplication.addActivity(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Utils.SCREEN_HEIGHT = dm.heightPixels;
		Utils.SCREEN_WIDTH = dm.widthPixels;
		Utils.TITLE_WIDTH = Utils.SCREEN_WIDTH;
		// Multiplying before dividing keeps integer precision: a 1920 px tall screen gives
		// 1920*110/1294 = 163 px.
		Utils.TITLE_HEIGHT = Utils.SCREEN_HEIGHT*110/1294;
		
		Utils.MoJieItem_WIDTH = Utils.SCREEN_WIDTH;
		Utils.MoJieItem_HEIGHT = Utils.SCREEN_HEIGHT/9;
		super.onCreate(savedInstanceState);
	}
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
