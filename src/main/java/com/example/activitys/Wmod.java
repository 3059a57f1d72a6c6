/*
 * Registers with ECApplication and shows the wmod layout with no title bar; there is no other
 * behaviour.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import application.ECApplication;

import my.test.models_app.R;

public class Wmod extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.wmod);
	}
}
