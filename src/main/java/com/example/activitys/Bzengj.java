/*
 * Shows a screen with a resized title bar and a back button. On creation it sends a
 * "HomeMeServlet" GET request carrying the current user id, and this activity is registered as the
 * listener for the request's success, failure and exception callbacks. The back button closes the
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

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import my.test.models_app.R;

import tools.Utils;

public class Bzengj extends Activity implements OnActionListener {
	private LinearLayout bzjback;
	private LinearLayout titleLayout;
	ActionGet actionGet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		// The window feature must be requested before setContentView, which the framework
		// requires. Here it also runs before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bzj);

		bzjback = (LinearLayout) findViewById(R.id.bzjback);
		titleLayout = (LinearLayout) findViewById(R.id.bv);
		//设置了标题潜大小
		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT);
		// Setting new layout params replaces both the width and the height from the layout file,
		// so this bar takes the title dimensions kept in Utils.
		titleLayout.setLayoutParams(para);
		
		actionGet = new ActionGet(0, "HomeMeServlet");
		// USERID is appended to an empty string to turn it into the String the parameter takes.
		// Action id 0 tags this request in the callbacks.
		actionGet.setString("userid", Utils.USERID+"");
		actionGet.setOnActionListener(this);
		actionGet.startAction();

		//返回
		bzjback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {

	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}
}
