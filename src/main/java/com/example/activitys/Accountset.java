/*
 * Settings screen that clears cached images and database data, keeps two on/off switches in the
 * private "setting" preferences, opens the account-safety and about screens, and logs out. Each
 * switch is a pair of TextViews: tapping one half restyles both halves and writes a boolean, and
 * onCreate replays the stored choice once the listeners are attached. Logging out calls
 * ECApplication.killAllActivities, blanks the stored credentials and, a moment later, signs out
 * and opens LoginActivity.
 */
package com.example.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.example.activitys.WiperSwitch.OnChangedListener;
import com.example.load1.LoginActivity;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;

import my.test.models_app.R;

import tools.DownLoad;
import tools.Utils;

public class Accountset extends Activity implements OnChangedListener {
	
	private	LinearLayout huancun;
	private LinearLayout avback;
	private LinearLayout accountSafety;
	private LinearLayout Accounts;
	private LinearLayout about;
	private TextView on,on1;
	private TextView off,off1;
	private TextView exiTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(Accountset.this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountsafe);
		
		huancun=(LinearLayout) findViewById(R.id.huancun);
		// Shows the success toast, then deletes cached image files and the database cache for this
		// context.
		huancun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(Accountset.this, "清除成功", Toast.LENGTH_SHORT).show();
				
				DownLoad.deleteAllCacheImageFile(Accountset.this);
				Utils.deleteAllDBCache(Accountset.this);
			}
		});
		Accounts=(LinearLayout) findViewById(R.id.Accounts);
		// The title bar takes the fixed size kept in Utils, as on the other screens.
		Accounts.setLayoutParams(new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));		
		accountSafety=(LinearLayout) findViewById(R.id.As);
		about=(LinearLayout) findViewById(R.id.about);
		avback=(LinearLayout) findViewById(R.id.avback);
		exiTextView=(TextView) findViewById(R.id.exit);
		
		on=(TextView) findViewById(R.id.on);
		on1=(TextView) findViewById(R.id.on1);
		off=(TextView) findViewById(R.id.off);
		off1=(TextView) findViewById(R.id.off1);
		 // The "on" half of the msgRemind switch turns white on its selected background and shows
		 // 开, while the "off" half turns pink and goes blank; commit writes the choice
		 // synchronously.
		 on.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 off.setTextColor(getResources().getColor(R.color.pinkff7ea0));
				 on.setTextColor(getResources().getColor(R.color.whiteffffff));							
				 off.setBackgroundResource(R.drawable.right_cc1);
				 on.setBackgroundResource(R.drawable.left_cc2);		
				 off.setText(null);
				 on.setText("开");
				 getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("msgRemind", true).commit();
			 }
		 });
		 // Same as the msgRemind "on" half, but for the second pair and the "sound" key.
		 on1.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 off1.setTextColor(getResources().getColor(R.color.pinkff7ea0));
				 on1.setTextColor(getResources().getColor(R.color.whiteffffff));							
				 off1.setBackgroundResource(R.drawable.right_cc1);
				 on1.setBackgroundResource(R.drawable.left_cc2);		
				 off1.setText(null);
				 on1.setText("开");
				 getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("sound", true).commit();
			 }
		 });
		 // Mirror of the "on" handler: swaps the colours and backgrounds back, shows 关 on this
		 // half and stores false under msgRemind.
		 off.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 off.setTextColor(getResources().getColor(R.color.whiteffffff));
				 on.setTextColor(getResources().getColor(R.color.pinkff7ea0));							
				 off.setBackgroundResource(R.drawable.right_cc2);
				 on.setBackgroundResource(R.drawable.left_cc1);		
				 off.setText("关");
				 on.setText(null);
				 getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("msgRemind", false).commit();
			 }
		 });
		 // Mirror of the sound "on" handler, storing false under "sound".
		 off1.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				
				 off1.setTextColor(getResources().getColor(R.color.whiteffffff));
				 on1.setTextColor(getResources().getColor(R.color.pinkff7ea0));							
				 off1.setBackgroundResource(R.drawable.right_cc2);
				 on1.setBackgroundResource(R.drawable.left_cc1);		
				 off1.setText("关");
				 on1.setText(null);
				 getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("sound", false).commit();
			 }
		 });
		 // Each switch shows again the choice kept under "setting"; both are on until switched off.
		 if (!getSharedPreferences("setting", MODE_PRIVATE).getBoolean("msgRemind", true)) {
			 // performClick runs the listener set above, so the listeners must be attached first;
			 // it also writes false again, which leaves the stored value unchanged.
			 off.performClick();
		 }
		 if (!getSharedPreferences("setting", MODE_PRIVATE).getBoolean("sound", true)) {
			 off1.performClick();
		 }
		 
		avback.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				finish();
			 }
		 });
		 accountSafety.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 startActivity(new Intent(Accountset.this,As.class));
			 }
		 });
		 about.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
				 startActivity(new Intent(Accountset.this,About.class));
			 }
		 });
		 exiTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ECApplication.killAllActivities();
				SharedPreferences settings = getSharedPreferences(
						        "setting", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						// Overwrites the saved sex, phone1, user type and password with empty
						// strings; the switch settings in the same preferences file are kept.
						editor.putString("sex", "");
						editor.putString("phone1", "");
						editor.putString("usertype", "");
						editor.putString("password", "");
						editor.commit();
				//退出
					// 延迟登出并跳转到登录页
						Handler  mainHandler = new Handler();
						mainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SDKCoreHelper.logout();
								Utils.logot(Accountset.this);
								Intent loginIntent = new Intent(Accountset.this, LoginActivity.class);
								// The loadingLogin extra is set to true for LoginActivity to read.
								loginIntent.putExtra("loadingLogin", true);
								startActivity(loginIntent);
								
							}
						}, 100);
			}
		});
	}


	  @Override
	  public void OnChanged(WiperSwitch sb, boolean checkState) {

	    }

}
