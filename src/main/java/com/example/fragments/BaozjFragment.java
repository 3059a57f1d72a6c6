/*
 * Inflates the same alipay layout as the Alipay page, but sets the deposit-withdrawal label.
 */
package com.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.test.models_app.R;

/**
 * 提现页: 提取保证金
 */
public class BaozjFragment extends Fragment {

	/**
	 * Every call returns a new instance, and nothing is shared between them.
	 */
	public static BaozjFragment Instances() {
		return new BaozjFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alipay, container, false);
		((TextView) view.findViewById(R.id.text)).setText("提取保证金");
		return view;
	}
}
