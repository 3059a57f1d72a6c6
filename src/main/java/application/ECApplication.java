/*
 * Keeps weak references to registered activities so they can all be finished together without the
 * list keeping them in memory.
 */
package application;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口, 记录打开过的Activity以便一起关闭
 */
public class ECApplication extends Application {

	private static ECApplication instance;
	private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static ECApplication getInstance() {
		return instance;
	}

	/**
	 * Each call drops references whose activity is already gone. Registering an activity twice
	 * adds it only once.
	 */
	public static void addActivity(Activity activity) {
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null) {
				it.remove();
			} else if (a == activity) {
				return;
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	public static void killAllActivities() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			// Activities that are already finishing are skipped. The list is cleared afterwards,
			// even for references that had gone stale.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
