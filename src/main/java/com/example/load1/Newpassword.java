/*
 * Final step of password recovery. It takes the phone number from the "phone" extra, checks the
 * new password typed twice, and posts it with that phone to the user-modify servlet. On status 1
 * it writes the phone and new password to the "setting" preferences and closes every tracked
 * activity. It then starts LoginActivity with loadingLogin true, so the saved pair is logged in at
 * once and MainActivity opens.
 */
package com.example.load1;

import activitys.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import my.test.models_app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tools.Utils;

public class Newpassword extends BaseActivity implements OnActionListener {
	private ImageView b1;
	private TextView b2;
	private TextView newtitle;
	private EditText et7, et8;
	private LinearLayout R6;
	/**
	 * Null when the extra is absent; it is posted as it stands.
	 */
	private String phone;//手机号码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		setContentView(R.layout.activity_account);
		initview();
		setListener();
	}

	private void initview() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		
		newtitle = (TextView) findViewById(R.id.newtitle);
		R6 = (LinearLayout) findViewById(R.id.R6);
		b1 = (ImageView) findViewById(R.id.b1);
		b2 = (TextView) findViewById(R.id.b2);
		et7 = (EditText) findViewById(R.id.et7);
		et8 = (EditText) findViewById(R.id.et8);
	}

	private void setListener() {
		newtitle.setText("填写 新密码");
		
		//标题
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(Utils.SCREEN_HEIGHT/11f));
		params.setMargins(0, 0, 0, 0);
		R6.setLayoutParams(params);
		//edit初始化
		Drawable drawable1 = getResources().getDrawable(R.drawable.password);
		// 这一步必须要做,否则不会显示.
		drawable1.setBounds(0, 0, Utils.SCREEN_HEIGHT/25, Utils.SCREEN_HEIGHT/25);
		et7.setCompoundDrawables(drawable1, null, null, null);
		et8.setCompoundDrawables(drawable1, null, null, null);
		
		b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length test comes first, so empty input (length 0) is caught here and gets
				// the length message rather than the empty-field one.
				if (et7.getText().toString().length()<6) {
					LayoutInflater inflater = LayoutInflater.from(Newpassword.this);
					View view = inflater.inflate(R.layout.toast, null);
					TextView t = (TextView) view.findViewById(R.id.Prompt);
					t.setText("密码长度为6-16位\n请重新输入");
					Toast toast = new Toast(Newpassword.this);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
				}else
				if (TextUtils.isEmpty(et7.getText())) {
					LayoutInflater inflater = LayoutInflater.from(Newpassword.this);
					View view = inflater.inflate(R.layout.toast, null);
					TextView t = (TextView) view.findViewById(R.id.Prompt);
					t.setText("请输入密码");
					Toast toast = new Toast(Newpassword.this);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
				}else
					if (TextUtils.isEmpty(et8.getText())) {
						LayoutInflater inflater = LayoutInflater.from(Newpassword.this);
						View view = inflater.inflate(R.layout.toast, null);
						TextView t = (TextView) view.findViewById(R.id.Prompt);
						t.setText("请再次确认密码");
						Toast toast = new Toast(Newpassword.this);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(view);
						toast.show();
					}else
						if (et7.getText().toString().trim().equals(et8.getText().toString())) {
							// Action id 1 identifies this request in the callbacks, which ignore
							// it.
							ActionPost post = new ActionPost(1, "ModifyUserInfoServlet");
							post.setString("phone", phone);
							post.setString("new_password", et7.getText().toString());
							post.setOnActionListener(Newpassword.this);
							post.startAction();
						}else{
							LayoutInflater inflater = LayoutInflater.from(Newpassword.this);
							View view = inflater.inflate(R.layout.toast, null);
							TextView t = (TextView) view.findViewById(R.id.Prompt);
							t.setText("密码不一致\n请重新输入密码");
							Toast toast = new Toast(Newpassword.this);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.setView(view);
							toast.show();
						}
			}
		});
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		try {
			JSONObject j = new JSONObject(ret.getObject().toString());
			String status = j.getString("status");
			// The status string is parsed to an int. 0 shows the recovery-failed toast, 1 saves
			// and restarts login, and other values do nothing; JSON errors are only printed.
			if (Integer.parseInt(status) == 0) {
				Toast.makeText(this, "找回失败", Toast.LENGTH_SHORT).show();
			} else if (Integer.parseInt(status) == 1) {
				SharedPreferences settings = getSharedPreferences("setting",Context.MODE_PRIVATE);
				// 取得编辑器SharedPreferences.Editor
				SharedPreferences.Editor editor = settings.edit();
				// 放入一个数据
				editor.putString("phone", phone);
				editor.putString("password", et7.getText().toString());
				// The new password is stored under both "password" and "password1". LoginActivity
				// reads "password" for its auto-fill.
				editor.putString("password1", et7.getText().toString());
				editor.commit();
				// All activities registered through ECApplication.addActivity, this one included,
				// are closed before login starts. The login screen therefore opens without the
				// recovery screens behind it.
				ECApplication.killAllActivities();
				Intent intent = new Intent(Newpassword.this,LoginActivity.class);
				intent.putExtra("loadingLogin", true);
				startActivity(intent);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Network failures and exceptions are silent here: no toast, and the screen stays open.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}

	@Override
	public void onActionException(int actionId, String exception) {
	}
}
