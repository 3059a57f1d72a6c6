/*
 * A CheckBox that only passes its XML attributes to the base class, and it declares a listener
 * type taking the switch and its checked state.
 */
package com.example.activitys;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关控件
 */
public class WiperSwitch extends CheckBox {

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
