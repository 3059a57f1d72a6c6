// Stands in for the Yuntongxun ECDemo ECSuperActivity: a FragmentActivity showing the layout its subclass names.
package com.yuntongxun.ecdemo.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class ECSuperActivity extends FragmentActivity {

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}
}
