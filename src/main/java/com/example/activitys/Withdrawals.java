/*
 * Hosts a two-page ViewPager of fragments under two text tabs and keeps the tab colours and the
 * current page in step in both directions. Tapping a tab calls changeMenu, which recolours both
 * tabs and moves the pager. Swiping fires onPageSelected, which calls changeMenu with the matching
 * tab's id. Setup registers the activity with ECApplication, sizes the title and menu strips from
 * the Utils screen constants, and finishes the screen when txback is tapped.
 */
package com.example.activitys;

import activitys.BaseActivity;

import adapters.MainCenterAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import com.example.fragments.AlipayFragment;
import com.example.fragments.BaozjFragment;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

/**
 * Screen with two tabs, alipayTab and depositTab, that stay in step with the two pages of tx_Viewpager.
 */
public class Withdrawals extends BaseActivity {
	
	private LinearLayout tx_menu,txback,txlin;
	private TextView alipayTab,depositTab;
	
	private MainCenterAdapter mainAdapter;  
	private ViewPager tx_Viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.withdrawals);
		// initView must run before the click listeners below are attached, because it is what
		// assigns alipayTab and depositTab.
		initView();
		 
		txlin = (LinearLayout)findViewById(R.id.txlin);
		txlin.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		
		tx_menu = (LinearLayout)findViewById(R.id.tx_menu);
		// Height is scaled as 110 parts of a 1334-part screen height, multiplying before the
		// integer division to keep precision; for example, SCREEN_HEIGHT 1920 gives 211200 / 1334
		// = 158.
		tx_menu.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH,((110*Utils.SCREEN_HEIGHT)/1334)));
		
		txback=(LinearLayout)findViewById(R.id.txback);
		tx_Viewpager=(ViewPager)findViewById(R.id.tx_Viewpager);
		
		txback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Withdrawals.this.finish();
			}
		});
		
		alipayTab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Withdrawals.this.changeMenu(alipayTab.getId());
			}
		});
		
		depositTab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Withdrawals.this.changeMenu(depositTab.getId());
			}
		});
		
	}
	
	private void initView(){
		tx_Viewpager = (ViewPager) findViewById(R.id.tx_Viewpager);
		alipayTab = (TextView) findViewById(R.id.txzfb);
		depositTab = (TextView) findViewById(R.id.txbzj);
		// Marks the first tab as selected before any page exists; the pager also starts on page 0,
		// so the tab and the page agree from the start.
		changeMenu(alipayTab.getId());
		// List order fixes the page indices, 0 for AlipayFragment and 1 for BaozjFragment, and
		// these must match the cases in onPageSelected and changeMenu.
		ArrayList<Fragment> data = new ArrayList<Fragment>();
		data.add(AlipayFragment.Instances());
		data.add(BaozjFragment.Instances());
		mainAdapter = new MainCenterAdapter(getSupportFragmentManager(), data);
		tx_Viewpager.setAdapter(mainAdapter);
		mainAdapter.notifyDataSetChanged();
		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tx_Viewpager.setCurrentItem(position);
				// Maps a page index back to its tab; a position other than 0 or 1 leaves the tab
				// colours unchanged.
				switch (position) {
				case 0:
					Withdrawals.this.changeMenu(alipayTab.getId());
					break;
				case 1:
					Withdrawals.this.changeMenu(depositTab.getId());
					break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		tx_Viewpager.setOnPageChangeListener(listener);
	}
	
	/**
	 * Selects by view id: the chosen tab turns black, the other turns light grey, and the pager
	 * moves to that tab's page; any other id does nothing. ViewPager reports no new selection when
	 * the requested page is already current, so the round trip from onPageSelected back into here
	 * stops.
	 */
	private void changeMenu(int id) {
		switch (id) {
		case R.id.txzfb:
			alipayTab.setTextColor(Color.parseColor("#000000"));
			depositTab.setTextColor(Color.parseColor("#EEEEEE"));
			tx_Viewpager.setCurrentItem(0);
			break;
		case R.id.txbzj:
			alipayTab.setTextColor(Color.parseColor("#EEEEEE"));
			depositTab.setTextColor(Color.parseColor("#000000"));
			tx_Viewpager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Routes a click to changeMenu by the clicked view's id, so it only has an effect on views
	 * whose id is txzfb or txbzj.
	 */
	class Menu_Listener implements View.OnClickListener {
		public void onClick(View v) {
			Withdrawals.this.changeMenu(v.getId());
		}
	}
	
	
}
