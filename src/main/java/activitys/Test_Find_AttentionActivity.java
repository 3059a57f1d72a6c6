/*
 * Shows a user's following list and fans list as two swipeable pages, with two tab labels and an
 * underline that slides with the pager. onCreate reads the user id before findView, defaulting to
 * Utils.USERID, because findView builds both page fragments with that id. setListener then wires
 * the views that findView located, so the two calls must run in that order. The "fensi" extra
 * picks the starting page. Tab taps and swipes both go through changeTextColor, which keeps the
 * label colors and the pager in step.
 */
package activitys;

import adapters.MainCenterAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;

import java.util.ArrayList;

import models.FriendAbout;

import my.test.models_app.R;

import tools.Utils;

public class Test_Find_AttentionActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView attTextView, fansTextView;
	private View pinkLine;
	private LinearLayout.LayoutParams parmars;
	private MainCenterAdapter adapter;
	private ArrayList<FriendAbout> datas;
	private LinearLayout titleLayout;
	private LinearLayout menuLayout;
	private LinearLayout backImageView;
	private LinearLayout addFriendLayout;
	int userId;

	boolean flag = true;

	// 当值为-1时为普通进入，不展示哪个界面，0为展示关注界面，1为展示粉丝界面
	int fensiFlag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_find_attentionactivity_ui);
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getIntExtra("userid", Utils.USERID);
		}

		ECApplication.addActivity(Test_Find_AttentionActivity.this);

		findView();
		setListener();
		// This runs after setListener, so the page chosen here overrides the first page that
		// setListener selected. With no "fensi" extra, the default -1 is passed on as the page
		// index.
		if (intent != null) {
			fensiFlag = intent.getIntExtra("fensi", -1);
			viewPager.setCurrentItem(fensiFlag);
		} else {
			viewPager.setCurrentItem(0);
		}
		flag = true;
	}

	private void setListener() {
		// The underline is half the screen wide and 8 pixels tall, the width of one tab.
		// onPageScrolled reuses this same params object and moves only its left margin.
		parmars = new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH / 2, 8);
		titleLayout = (LinearLayout) findViewById(R.id.findattention_title);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		menuLayout = (LinearLayout) findViewById(R.id.findattention_menu);
		// Menu bar height scales a 110-unit bar against a 1334-unit screen height. On a 1920-pixel
		// screen, 1920 * 110 / 1334 gives 158 pixels after integer division.
		menuLayout.setLayoutParams(
				new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 110 / 1334));
		backImageView = (LinearLayout) findViewById(R.id.findattention_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Starts on the following tab, colored and at page 0, before onCreate applies the intent's
		// page.
		changeTextColor(attTextView.getId());
		attTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTextColor(attTextView.getId());
			}
		});
		fansTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTextColor(fansTextView.getId());
			}
		});

		pinkLine.setLayoutParams(parmars);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A finished swipe lands here. Mapping the page back to its label id keeps the
				// colors matching, and any position other than 0 or 1 does nothing.
				switch (position) {
				case 0:
					changeTextColor(R.id.findattention_attention);
					break;
				case 1:
					changeTextColor(R.id.findattention_fans);
					break;

				default:
					break;
				}
			}

			// The left margin is the tab width times the fractional page position. With a
			// 1080-pixel screen each tab is 540 pixels, so halfway from page 0 to page 1 (offset
			// 0.5) gives a margin of 270, and page 1 settles at 540.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 每次滑动后，更改引导线的位置
				parmars.setMargins((int) ((parmars.width) * (position + positionOffset)), 0, 0, 0);
				pinkLine.setLayoutParams(parmars);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		addFriendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Test_Find_AttentionActivity.this, AddFriendActivity.class));
			}
		});

	}

	@Override
	protected void onResume() {
		flag = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * findview
	 */
	private void findView() {
		viewPager = (ViewPager) findViewById(R.id.findattention_viewpager);
		attTextView = (TextView) findViewById(R.id.findattention_attention);
		fansTextView = (TextView) findViewById(R.id.findattention_fans);
		pinkLine = findViewById(R.id.findattention_pinkselectline);

		// The adapter starts with no list and gets the fragments afterwards. Page 0 is following
		// and page 1 is fans, the same indices that changeTextColor and onPageSelected use.
		adapter = new MainCenterAdapter(getSupportFragmentManager(), null);
		viewPager.setAdapter(adapter);
		ArrayList<Fragment> data = new ArrayList<Fragment>();
		data.add(FindFragment_Friend_attention.Instance(userId));
		data.add(FindFragment_Fans_attention.Instance(userId));
		adapter.setDatas(data);
		adapter.notifyDataSetChanged();

		addFriendLayout = (LinearLayout) findViewById(R.id.findattention_addfriendLayout);
	}

	/**
	 * 改变text颜色种改变viewpager位置
	 * 
	 * @param id
	 */
	private void changeTextColor(int id) {
		// Takes a label's view id. The chosen tab gets the dark color and the other tab the light
		// one, and the pager moves to the matching page. Any other id does nothing.
		switch (id) {
		case R.id.findattention_attention:
			// 修改颜色
			attTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
			fansTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
			// 启动器跳转
			viewPager.setCurrentItem(0);
			break;

		case R.id.findattention_fans:
			fansTextView.setTextColor(getResources().getColor(R.color.gray2b2b2b));
			attTextView.setTextColor(getResources().getColor(R.color.graycfcfcf));
			// 启动器跳转
			viewPager.setCurrentItem(1);

			break;

		default:
			break;
		}

	}
}
