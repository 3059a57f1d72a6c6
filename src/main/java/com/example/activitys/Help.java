/*
 * Shows the help layout, sizes its title bar from the Utils title constants, and closes on the
 * back button. Unlike the Activity subclasses here, it extends BaseActivity and requests no window
 * feature itself.
 */
package com.example.activitys;

import activitys.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import my.test.models_app.R;

import tools.Utils;

public class Help extends BaseActivity {
	private LinearLayout helptv;
	private LinearLayout helpback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		helptv = (LinearLayout) findViewById(R.id.helptv);
		
		// The helptv layout serves as this screen's title bar and gets the same Utils width and
		// height as the other title bars.
		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT);
		helptv.setLayoutParams(para);
		
		helpback = (LinearLayout) findViewById(R.id.helpback);
		helpback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		});
	}
}
