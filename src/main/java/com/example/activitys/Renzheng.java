/*
 * Shows two pages, an identity page and a company page, in a ViewPager with two tab buttons above
 * it. changeMenu is the one place that restyles the buttons and moves the pager, and both a button
 * click and a swipe go through it. This keeps the highlighted button and the visible page matched.
 * The back bar finishes the activity.
 */
package com.example.activitys;

import activitys.BaseActivity;

import adapters.MainCenterAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import com.example.fragments.RenFragment_Company;
import com.example.fragments.RenFragment_Identity;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

public class Renzheng extends BaseActivity {
	private ViewPager renzhViewpager;
	private MainCenterAdapter mainAdapter;
	private TextView rzButton1, rzButton2;
	private LinearLayout rzback;
	private LinearLayout rzlin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renzh_ui);
		rzlin = (LinearLayout) findViewById(R.id.rzlin);
		rzlin.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		// initView must run before the click listeners are set, since it is where rzButton1 and
		// rzButton2 are looked up.
		initView();
		rzback = (LinearLayout) findViewById(R.id.rzback);
		rzback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		rzButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeMenu(rzButton1.getId());
			}
		});
		rzButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeMenu(rzButton2.getId());
			}
		});
	}

	private void initView() {
		renzhViewpager = (ViewPager) findViewById(R.id.renzh_Viewpager);
		rzButton1 = (TextView) findViewById(R.id.rzButton1);
		rzButton2 = (TextView) findViewById(R.id.rzButton2);
		// Starts with the first button highlighted.
		changeMenu(rzButton1.getId());
		// Page order must match the buttons: position 0 is RenFragment_Identity for rzButton1 and
		// position 1 is RenFragment_Company for rzButton2.
		ArrayList<Fragment> data = new ArrayList<Fragment>();
		data.add(RenFragment_Identity.Instances());
		data.add(RenFragment_Company.Instances());
		mainAdapter = new MainCenterAdapter(getSupportFragmentManager(), data);
		renzhViewpager.setAdapter(mainAdapter);
		mainAdapter.notifyDataSetChanged();
		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				renzhViewpager.setCurrentItem(position);
				// Swiping to a page calls changeMenu with that page's button id, so a swipe to
				// position 1 highlights rzButton2; positions other than 0 and 1 change nothing.
				switch (position) {
				case 0:
					changeMenu(rzButton1.getId());
					break;
				case 1:
					changeMenu(rzButton2.getId());
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		renzhViewpager.setOnPageChangeListener(listener);
	}

	/**
	 * Gives the button with this id the selected drawable and pink text and the other button the
	 * unselected drawable and white text, then shows the matching page; any other id is ignored.
	 */
	private void changeMenu(int id) {
		switch (id) {
		case R.id.rzButton1:
			rzButton1.setBackgroundResource(R.drawable.leftcicler1);
			rzButton1.setTextColor(getResources().getColor(R.color.pinkff7ea0));
			rzButton2.setBackgroundResource(R.drawable.rightcicler2);
			rzButton2
					.setTextColor(getResources().getColor(R.color.whiteffffff));
			renzhViewpager.setCurrentItem(0);
			break;
		case R.id.rzButton2:
			rzButton1.setBackgroundResource(R.drawable.leftcicler2);
			rzButton1
					.setTextColor(getResources().getColor(R.color.whiteffffff));
			rzButton2.setBackgroundResource(R.drawable.rightcicler1);
			rzButton2.setTextColor(getResources().getColor(R.color.pinkff7ea0));
			renzhViewpager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Routes a click to changeMenu using the clicked view's own id.
	 */
	class Menu_Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeMenu(v.getId());
		}
	}
}
