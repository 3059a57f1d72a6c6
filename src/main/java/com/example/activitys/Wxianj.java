/*
 * Menu screen that registers with ECApplication, hides the title bar and sizes the wxj header to
 * the shared Utils title dimensions. Three rows respond to taps: xjback finishes the activity,
 * lingqian starts Lq, and baozheng starts Bzengj on top of this screen.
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

public class Wxianj extends Activity
{
private LinearLayout wxj,lingqian,baozheng,xjback;
@Override
protected void onCreate(Bundle savedInstanceState) {
	ECApplication.addActivity(this);
	super.onCreate(savedInstanceState);
	// requestWindowFeature has to come before setContentView, because Android throws if a window
	// feature is requested after content has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.wxianj);
	 wxj = (LinearLayout) findViewById(R.id.wxj);
	 wxj.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
	 lingqian = (LinearLayout) findViewById(R.id.lingqian);
	 baozheng=(LinearLayout)findViewById(R.id.baozheng);
	xjback=(LinearLayout)findViewById(R.id.xjback);
	xjback.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Wxianj.this.finish();
		}
	});
	lingqian.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(Wxianj.this,Lq.class);
			startActivity(intent);
		}
	});
	baozheng.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(Wxianj.this,Bzengj.class);
			startActivity(intent);
		}
	});
}


}
