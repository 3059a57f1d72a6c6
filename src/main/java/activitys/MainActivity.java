/*
 * Builds a bottom bar of five equal-width text tabs, each bound to the fragment at the same index.
 * It then switches between the fragments in one container. A fragment is added the first time its
 * tab is shown and is hidden or shown after that.
 */
package activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fragments.MainFragment_DT;
import fragments.MainFragment_FIND2;
import fragments.MainFragment_HOME;
import fragments.MainFragment_MOJIE;
import fragments.MainFragment_USER;

import java.util.ArrayList;

import my.test.models_app.R;

/**
 * The main screen: a bottom tab bar over the tab fragments.
 */
public class MainActivity extends BaseActivity {
	/**
	 * This list and tabs are filled in step by addTab, so index i in each refers to the same tab.
	 */
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private final ArrayList<TextView> tabs = new ArrayList<TextView>();
	private LinearLayout tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_ui);
		tabBar = (LinearLayout) findViewById(R.id.control_tab);
		addTab("首页", MainFragment_HOME.Instances());
		addTab("需求", MainFragment_FIND2.Instances());
		addTab("动态", MainFragment_DT.Instances());
		addTab("魔界", MainFragment_MOJIE.Instances());
		addTab("我", MainFragment_USER.Instances());
		showTab(0);
	}

	private void addTab(String name, Fragment fragment) {
		// The index is read before the add, so the first tab gets 0 and the fifth gets 4. The
		// click listener keeps that index.
		final int index = fragments.size();
		fragments.add(fragment);
		TextView tab = new TextView(this);
		tab.setText(name);
		tab.setGravity(Gravity.CENTER);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(index);
			}
		});
		// A width of 0 with weight 1 splits the bar evenly among the tabs.
		tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		tabs.add(tab);
	}

	/**
	 * For example, showTab(2) adds fragment 2 on its first use and shows it otherwise. It hides
	 * every other fragment that is already added and colors only tab 2 as selected. Fragments
	 * never opened stay unadded.
	 */
	public void showTab(int index) {
		// Tabs are shown and hidden, not replaced, so a tab's pending request still finds its activity.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (fragment.isAdded()) {
					transaction.show(fragment);
				} else {
					transaction.add(R.id.container, fragment);
				}
			} else if (fragment.isAdded()) {
				transaction.hide(fragment);
			}
			tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.pinkff7ea0 : R.color.gray2b2b2b));
		}
		transaction.commit();
	}
}
