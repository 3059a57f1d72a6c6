/*
 * Shows a fixed introduction text for the app under a resized title bar, with a back button that
 * closes the screen.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

public class Gneng extends Activity {
	private LinearLayout gnvLayout;
	private LinearLayout gnback;
	private TextView gntext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);

		super.onCreate(savedInstanceState);
		// This is called after super.onCreate but still before setContentView, which is the point
		// after which the framework no longer accepts window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.gongneng);
		gnvLayout = (LinearLayout) findViewById(R.id.gnv);
		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT);
		gnvLayout.setLayoutParams(para);
		gnback = (LinearLayout) findViewById(R.id.gnback);
		gnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		});
		gntext = (TextView) findViewById(R.id.gntext);
		// The leading spaces act as paragraph indentation, and the two newlines leave a blank line
		// between the two paragraphs.
		gntext.setText("        模界应用客户端是由星河示例工作室精心打造的演艺资源交易平台。通过模界APP，用户可以方便迅速地定位自己需要的模特、摄影师以及化妆师。"+"\n\n"+"        同时用户也可以通过模界来管理自己的工作档期，分享和展示自己的个人资讯和最新作品，随时随地寻找以及发布需求通告。");
	}
}
