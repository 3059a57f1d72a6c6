/*
 * Collects a phone number for password recovery and passes it to Newpassword as the "phone" extra.
 * It reuses the registration layout, retitles it and hides the second input. bu1 closes the
 * screen. The check looks only at length: exactly 11 characters after trimming.
 */
package com.example.load1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import my.test.models_app.R;

/**
 * 找回密码: 填写手机号, 再到Newpassword设置新密码
 */
public class Findpassword extends Activity {
	private EditText et5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_safe);
		((TextView) findViewById(R.id.findtitle)).setText("找回密码");
		// In the shared layout et6 is the password field, which SafeActivity reads; recovery asks
		// only for the phone here.
		findViewById(R.id.et6).setVisibility(View.GONE);
		et5 = (EditText) findViewById(R.id.et5);
		findViewById(R.id.bu1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bu2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et5.getText().toString().trim();
				// Length alone decides, e.g. a 10-character entry shows the toast and nothing is
				// sent.
				if (phone.length() != 11) {
					Toast.makeText(Findpassword.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(Findpassword.this, Newpassword.class).putExtra("phone", phone));
				}
			}
		});
	}
}
