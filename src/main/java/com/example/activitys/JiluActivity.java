/*
 * Shows a two-tab records screen built for the userId passed in the intent. Page 0 holds Yaoyue1
 * under the "收到的邀约" tab, and page 1 holds Huodong2 under the "发起的活动" tab. findView must run before
 * SetListener, which labels and sizes the views and wires up the tabs, the pager and the pink
 * indicator line. changeTextColor highlights one tab, greys the other and moves the pager, and
 * both tab clicks and page swipes go through it.
 */
package com.example.activitys;

import activitys.BaseActivity;

import adapters.MainCenterAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import application.ECApplication;

import com.example.fragments.Huodong2;
import com.example.fragments.Yaoyue1;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

/*
 * 记录，查看发起的活动和收到的邀约
 */
public class JiluActivity extends BaseActivity {
	private MainCenterAdapter adapter;
	private LinearLayout titleLayout;
	private TextView titleTextView;
	private LinearLayout menuLayout;
	private LinearLayout backImageView;
	private LinearLayout searcImageView;
	private ViewPager viewPager;
	private LayoutParams parmars;
	private LinearLayout pinkLine;
	private TextView shoudaoTextView;
	private TextView faqiTextView;
	/**
	 * A value of -1 means no user was passed, and onCreate then leaves the pager without an
	 * adapter.
	 */
	private int userId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_newscenteractivity_ui);
		ECApplication.addActivity(this);
		findView();
		SetListener();

		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("userId", -1);
			if (userId != -1) {

				ArrayList<Fragment> list = new ArrayList<Fragment>(); // 内容显示的控制器
				// The list order fixes the page order, which must match changeTextColor:
				// findnews_friend maps to page 0 and findnews_system maps to page 1.
				list.add(Yaoyue1.Instance(userId));
				list.add(Huodong2.Instance(userId));
				System.out.println(userId + "asjhfcasjkfaskjf");
				adapter = new MainCenterAdapter(getSupportFragmentManager(),
						list);
				viewPager.setAdapter(adapter);
			}
		}

	}

	private void SetListener() {
		searcImageView.setVisibility(View.INVISIBLE);
		titleTextView.setText("记录");
		faqiTextView.setText("发起的活动");
		shoudaoTextView.setText("收到的邀约");

		// The indicator is half the screen wide (one tab) and 8 pixels tall. onPageScrolled moves
		// it by changing the left margin of this same params object.
		parmars = new LayoutParams(Utils.SCREEN_WIDTH / 2, 8);

		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT);
		titleLayout.setLayoutParams(para);
		// The menu height scales from 110 units of a 1334-high design. For example, a 1920-pixel
		// screen gives 1920*110/1334 = 158. Multiplying before dividing keeps precision in integer
		// math.
		para = new LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110
				/ 1334);
		menuLayout.setLayoutParams(para);

		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Highlights the received-invitations tab at startup to match page 0.
		changeTextColor(shoudaoTextView.getId());
		shoudaoTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTextColor(shoudaoTextView.getId());
			}
		});
		faqiTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTextColor(faqiTextView.getId());
			}
		});

		pinkLine.setLayoutParams(parmars);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					changeTextColor(R.id.findnews_friend);
					break;
				case 1:
					changeTextColor(R.id.findnews_system);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The margin is the tab width times (position plus offset). With a 540-pixel tab,
				// position 0 and offset 0.5 give 270, so the line slides in step with the swipe.
				parmars.setMargins((int) (parmars.width * (arg0 + arg1)), 0, 0,
						0);
				pinkLine.setLayoutParams(parmars);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void findView() {
		titleTextView = (TextView) findViewById(R.id.findnews_titleTextView);
		titleLayout = (LinearLayout) findViewById(R.id.findnews_title);
		menuLayout = (LinearLayout) findViewById(R.id.findnews_menu);
		backImageView = (LinearLayout) findViewById(R.id.findnews_back);
		searcImageView = (LinearLayout) findViewById(R.id.findnews_search);
		viewPager = (ViewPager) findViewById(R.id.findnews_viewpager);
		pinkLine = (LinearLayout) findViewById(R.id.findnews_pinkselectline);

		shoudaoTextView = (TextView) findViewById(R.id.findnews_friend);
		faqiTextView = (TextView) findViewById(R.id.findnews_system);
	}

	/** 改变字体的颜色 */
	private void changeTextColor(int id) {
		// Any id other than the two tab ids changes neither the colors nor the page.
		switch (id) {
		case R.id.findnews_friend:
			shoudaoTextView.setTextColor(getResources().getColor(
					R.color.gray2b2b2b));
			faqiTextView.setTextColor(getResources()
					.getColor(R.color.graycfcfcf));
			viewPager.setCurrentItem(0);
			break;
		case R.id.findnews_system:
			faqiTextView
					.setTextColor(getResources().getColor(R.color.gray2b2b2b));
			shoudaoTextView.setTextColor(getResources().getColor(
					R.color.graycfcfcf));
			viewPager.setCurrentItem(1);
			break;
		}
	}

}
