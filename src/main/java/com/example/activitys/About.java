/*
 * Shows a screen whose title bar is sized from Utils and wires three taps: the help text opens
 * Help, the function row opens Gneng, and the back row closes this screen.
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

import my.test.models_app.R;

import tools.Utils;

public class About extends Activity {
	private LinearLayout aboutv;
	private LinearLayout abback;
	 private LinearLayout gnLayout;
	 private TextView help;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with ECApplication before anything else, as the other screens
		// here do.
		ECApplication.addActivity(About.this);
		super.onCreate(savedInstanceState);
		 // Must run before setContentView; Android rejects window features requested after the
		 // content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
 		 setContentView(R.layout.aboutmojie);
 		  aboutv=(LinearLayout) findViewById(R.id.aboutv);
 		 aboutv.setLayoutParams(new LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));		
		  abback=(LinearLayout) findViewById(R.id.abback);
		  gnLayout=(LinearLayout) findViewById(R.id.gongneng);
		  help=(TextView) findViewById(R.id.help);
		  help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(About.this, Help.class));
			}
		});
		  gnLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(About.this, Gneng.class));
				}
			});
			
		  abback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Ends only this activity, returning to whatever screen started it.
				finish();
			}
		});
		
 		
 		
	}

}
