/*
 * First registration step. It asks for a user name, pre-filled from the "name" key of the
 * "setting" preferences. On next it saves the name back there and opens Reg_person1Activity; the
 * back icon only finishes this screen.
 */
package com.example.load1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

public class RegMainActivity extends Activity {
	private EditText et;
	private ImageView button1;
	private TextView next;
	private LinearLayout R1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		// Must run before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regmain);
		et = (EditText) findViewById(R.id.et1);

		Drawable drawable1 = getResources().getDrawable(R.drawable.user);
		// 这一步必须要做,否则不会显示.
		drawable1.setBounds(0, 0, Utils.SCREEN_HEIGHT / 25,
				Utils.SCREEN_HEIGHT / 25);
		et.setCompoundDrawables(drawable1, null, null, null);
		button1 = (ImageView) findViewById(R.id.button1);
		next = (TextView) findViewById(R.id.button2);
		R1 = (LinearLayout) findViewById(R.id.R1);
		// The title row takes its size from the shared Utils.TITLE_WIDTH and TITLE_HEIGHT values,
		// set as RelativeLayout parameters.
		R1.setLayoutParams(new RelativeLayout.LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		SharedPreferences settings = getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// 取出数据
		String name = settings.getString("name", null);
		et.setText(name);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only truly empty text is refused; a name of spaces passes and is saved as typed.
				if (TextUtils.isEmpty(et.getText())) {
					LayoutInflater inflater = LayoutInflater
							.from(RegMainActivity.this);
					View view = inflater.inflate(R.layout.toast, null);
					TextView t = (TextView) view.findViewById(R.id.Prompt);
					t.setText("请输入用户名");
					Toast toast = new Toast(RegMainActivity.this);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
				} else {
					SharedPreferences settings = getSharedPreferences("setting",
							Context.MODE_PRIVATE);
					// 取得编辑器SharedPreferences.Editor
					SharedPreferences.Editor editor = settings.edit();
					// 放入一个数据
					editor.putString("name", et.getText().toString());
					startActivity(new Intent(RegMainActivity.this,
							Reg_person1Activity.class));
					// commit writes the name synchronously, so the following registration screens
					// can read it from "setting".
					editor.commit();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any other action; all other items go to the
			// default handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * An empty fragment with the public no-argument constructor the framework needs to recreate
	 * fragments.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}
	}
}
