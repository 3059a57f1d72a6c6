/*
 * Menu screen for VIP membership: the back bar finishes it, the description bar opens Shuoming,
 * and both the image button and the text link open Isvip. The title bar is sized from the shared
 * values in Utils.
 */
package com.example.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.ECApplication;

import my.test.models_app.R;

import tools.Utils;

public class Uservip extends Activity {
	private LinearLayout vback,v;//返回
	private LinearLayout shuoming;//功能说明
	private ImageView btnvip;//开通VIP
	private TextView asvip;//开通VIP

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		// requestWindowFeature has to be called before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip);
		vback=(LinearLayout) findViewById(R.id.vback);
		v=(LinearLayout) findViewById(R.id.v);
		v.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		vback.setOnClickListener(new View.OnClickListener() {/*点击  返回*/			
			@Override
			public void onClick(View view) {
				finish();				
			}
		});
		
		btnvip=(ImageView) findViewById(R.id.btnvip);
		shuoming=(LinearLayout)findViewById(R.id.shuoming);
		shuoming.setOnClickListener(new View.OnClickListener() {
			
			@Override 
			public void onClick(View view) {
				// Shuoming is started on top of this screen, so closing it returns here.
				startActivity(new Intent(Uservip.this, Shuoming.class));
			}
		});
		// btnvip and asvip each start Isvip with their own listener, so changing one leaves the
		// other as it is.
		btnvip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Uservip.this, Isvip.class));
			}
		});
		
		asvip=(TextView) findViewById(R.id.asvip);
		asvip.setOnClickListener(new View.OnClickListener() {/* 点击*/
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Uservip.this, Isvip.class));	
			}
		});
		
	}
}
