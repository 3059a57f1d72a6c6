/*
 * Inflates the alipay layout and sets its text view to the Alipay withdrawal label.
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
 * 提现页: 提现到支付宝
 */
public class AlipayFragment extends Fragment {

	/**
	 * Every call returns a new instance, and nothing is shared between them.
	 */
	public static AlipayFragment Instances() {
		return new AlipayFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alipay, container, false);
		((TextView) view.findViewById(R.id.text)).setText("提现到支付宝");
		return view;
	}
}
