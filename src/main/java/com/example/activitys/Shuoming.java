/*
 * Shows a fixed text describing the three VIP levels, under a sized title bar with a back bar that
 * closes the screen.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

/**
 * VIP功能说明
 * 
 */
public class Shuoming extends Activity {
	private LinearLayout gongnengback,gongnengvip;
	private TextView shuomingTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		// The title is removed before setContentView, because Android requires
		// requestWindowFeature to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuoming);
		gongnengback = (LinearLayout) findViewById(R.id.gongnengback);
		gongnengback.setOnClickListener(new View.OnClickListener() {/* 点击 返回 */

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		gongnengvip=(LinearLayout) findViewById(R.id.gongnengtop);
		// Sizes the title bar to the shared width and height in Utils, as the other screens here
		// do.
		gongnengvip.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		shuomingTextView = (TextView) findViewById(R.id.shuominggrade);
		// The description is set from a string built in code rather than taken from the layout.
		shuomingTextView.setText("\n\nVIP功能说明：\n\n"
				+ "VIP等级1： 首充即为VIP等级1，到期取消。\n"
				+ "功能：好友人数上限增加为 50，可以定位到其余城市，专属VIP图标，购买魔豆折扣，保证金额度降低，验证消息排位提升，消息推送，更多筛选（认证，档期）\n\n"
				+ "VIP等级2： 年费会员或者VIP等级1，使用达35天。\n"
				+ "功能：功能：好友人数上限增加为 100，专属VIP图标，购买魔豆折扣，保证金额度降低，验证消息排位提升，活动推送。\n\n"
				+ "VIP等级3：VIP2后使用达50天。\n"
				+ "功能：功能：好友人数上限增加为 200，专属VIP图标，购买魔豆折扣，保证金额度降低，验证消息排位提升，活动推送。更多功能敬请期待。");

	}

}
