/*
 * Registers an account by phone and password in two chained network actions, then hands off to
 * LoginActivity. A tap on bu2 validates the input and sends a GET with action id 0. When id 0
 * succeeds, onActionSuccess posts registration as id 1, adding usertype and sex from the "setting"
 * preferences. When id 1 succeeds, the credentials are stored and every tracked activity is
 * cleared. The phone and password captured at tap time feed both requests.
 */
package com.example.load1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import models.Login;

import my.test.models_app.R;

import tools.ParseHelper;

/**
 * 注册第三步: 手机号和密码, 查重后注册, 然后登录
 */
public class SafeActivity extends Activity implements OnActionListener {
	private EditText et5, et6;
	/**
	 * Filled on each bu2 tap and kept so the callbacks send the same values that were validated,
	 * even if the fields change meanwhile.
	 */
	private String phone, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_safe);
		((TextView) findViewById(R.id.findtitle)).setText("注册");
		((TextView) findViewById(R.id.bu2)).setText("完成");
		et5 = (EditText) findViewById(R.id.et5);
		et6 = (EditText) findViewById(R.id.et6);
		findViewById(R.id.bu1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bu2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = et5.getText().toString().trim();
				password = et6.getText().toString().trim();
				// The phone must be exactly 11 characters and the password at least 6, e.g. a
				// valid phone with "abc" fails the second test.
				if (phone.length() != 11) {
					Toast.makeText(SafeActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				} else if (password.length() < 6) {
					Toast.makeText(SafeActivity.this, "密码长度为6-16位", Toast.LENGTH_SHORT).show();
				} else {
					// Action id 0 marks the existence check so onActionSuccess can tell its reply
					// from the registration reply.
					ActionGet check = new ActionGet(0, "CheckUserExistServlet");
					check.setString("phone", phone);
					check.setOnActionListener(SafeActivity.this);
					check.startAction();
				}
			}
		});
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		if (actionId == 0) {
			CheckUserExistServlet check = ParseHelper.parJsonCheckUser(ret.getObject().toString());
			// Status 1 stops the flow and shows the server's message. Any other status goes on to
			// registration.
			if (check.getStatus() == 1) {
				Toast.makeText(this, check.getMsg(), Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences settings = getSharedPreferences("setting", 0);
			ActionPost register = new ActionPost(1, "RegisterServlet");
			register.setString("phone", phone);
			register.setString("password", password);
			// Both values are read from the "setting" preferences; a key never stored is sent as
			// null.
			register.setString("usertype", settings.getString("usertype", null));
			register.setString("sex", settings.getString("sex", null));
			register.setOnActionListener(this);
			register.startAction();
			return;
		}
		// Any id other than 0 is taken as the registration reply and parsed in the Login shape.
		// Only status 1 counts as success.
		Login reply = ParseHelper.parJsonLogin(ret.getObject().toString());
		if (reply.getStatus() != 1) {
			Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// commit writes synchronously, so the credentials are stored before the activities are
		// killed and LoginActivity starts with loadingLogin true.
		getSharedPreferences("setting", 0).edit().putString("phone", phone).putString("password", password).commit();
		ECApplication.killAllActivities();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("loadingLogin", true);
		startActivity(intent);
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// Both actions share this handler, so a failed check and a failed registration show the
		// same toast.
		Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActionException(int actionId, String exception) {
		Toast.makeText(this, exception, Toast.LENGTH_SHORT).show();
	}
}
