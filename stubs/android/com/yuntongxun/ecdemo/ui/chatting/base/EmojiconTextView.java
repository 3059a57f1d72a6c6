// Stands in for the Yuntongxun ECDemo EmojiconTextView: a TextView (the stand-in shows text as it is).
package com.yuntongxun.ecdemo.ui.chatting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
