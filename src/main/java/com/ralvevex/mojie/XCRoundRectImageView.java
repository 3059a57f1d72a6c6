/*
 * Reads the roundPx attribute once and applies it to both corner radii of the parent view. Without
 * the attribute, the parent's roundWidth is kept as the default.
 */
package com.ralvevex.mojie;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import my.test.models_app.R;
import myviews.RoundAngleImageView;

/**
 * 圆角矩形图片, 圆角大小为 roundPx
 */
public class XCRoundRectImageView extends RoundAngleImageView {

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCRoundRectImageView);
		roundWidth = roundHeight = a.getDimension(R.styleable.XCRoundRectImageView_roundPx, roundWidth);
		a.recycle();
	}
}
