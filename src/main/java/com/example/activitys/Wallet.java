/*
 * Wallet menu with two entries: one opens Wxianj and the other opens Wmod, while the back bar
 * finishes the activity.
 */
package com.example.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

public class Wallet extends Activity{
	
	private LinearLayout wback;
	private LinearLayout w;//头
	private LinearLayout wodexianjin;//我的现金
	private LinearLayout wodemodou;//我的魔豆

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		// Title removal happens before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet);
		w=(LinearLayout) findViewById(R.id.w);
		// The title bar takes the shared width and height from Utils.
		w.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		wback=(LinearLayout) findViewById(R.id.wback);
		wback.setOnClickListener(new View.OnClickListener() {/*点击返回*/
							
			@Override
			public void onClick(View view) {
				finish();				
			}
		});
		
		wodexianjin=(LinearLayout) findViewById(R.id.wodexianjin);//点击我的现金
		wodemodou=(LinearLayout) findViewById(R.id.wodemodou);//点击我的魔豆
		// Each entry starts a new activity on top of this one, so going back from it returns to
		// the wallet.
		wodexianjin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				startActivity(new Intent(Wallet.this,Wxianj.class));               
			}
		});
		
		wodemodou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Wallet.this,Wmod.class)); 				
			}
		});
	}
}
