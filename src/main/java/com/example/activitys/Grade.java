/*
 * Shows the grade layout with its title bar resized to the Utils title dimensions, and a back
 * button that closes the screen.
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

public class Grade extends Activity {
	private LinearLayout gback;
	private LinearLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);

		super.onCreate(savedInstanceState);
		// Window features must be requested before the setContentView call just below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.grade);
		gback = (LinearLayout) findViewById(R.id.gback);
		titleLayout = (LinearLayout) findViewById(R.id.t);
		// Width and height both come from Utils and replace whatever the layout file declared.
		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT);
		titleLayout.setLayoutParams(para);
		gback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		});


	}

}
