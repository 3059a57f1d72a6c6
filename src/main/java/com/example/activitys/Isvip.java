/*
 * Shows the isvip layout with its title bar resized from Utils, and a back button that closes the
 * screen.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

public class Isvip extends Activity {
	private LinearLayout isv;
	private LinearLayout isback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This activity registers itself with ECApplication first, before any framework setup.
		ECApplication.addActivity(this);

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.isvip);
		isv = (LinearLayout) findViewById(R.id.isv);
		// Utils.TITLE_WIDTH and TITLE_HEIGHT override the size from the layout file so that this
		// bar matches the other title bars.
		LayoutParams para =new LayoutParams(Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT);
		isv.setLayoutParams(para);
		isback = (LinearLayout) findViewById(R.id.isback);
		isback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		});

	}

}
