/*
 * Shows the wallet screen. It sends a "HomeMeServlet" GET request for the current user and, on
 * success, shows the returned balance in smallchange. The 提现 button opens Withdrawals, and the
 * back button closes the screen.
 */
package com.example.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import application.ECApplication;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.user.UserServlet;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

/*
 * 钱包
 */
public class Lq extends Activity implements OnActionListener {
	private LinearLayout titleLayout;
	ActionGet actionGet;
	private LinearLayout lqback;
	private TextView smallchange;
	private TextView tixian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lqian);
		titleLayout = (LinearLayout) findViewById(R.id.lq);
		LayoutParams para = new LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT);
		titleLayout.setLayoutParams(para);
		lqback = (LinearLayout) findViewById(R.id.lqback);
		// Id 0 is the value onActionSuccess switches on to recognise this request.
		actionGet = new ActionGet(0, "HomeMeServlet");
		actionGet.setString("userid", Utils.USERID + "");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
		// 提现
		tixian = (TextView) findViewById(R.id.tixian);
		tixian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Lq.this, Withdrawals.class));
			}
		});
		smallchange = (TextView) findViewById(R.id.smallchange);

		lqback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 返回
				finish();
			}
		});

	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// The string form of the response object is parsed as JSON into a UserServlet. Only a
			// status of 1 leads to the balance being read from its user info and shown.
			UserServlet us = ParseHelper.parJsonUser(ret.getObject()
					.toString());
			if (us.getStatus() == 1) {
				smallchange.setText("\uffe5"+us.getUser().getUserInfo()
						.getBalance());
			}
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}
}
