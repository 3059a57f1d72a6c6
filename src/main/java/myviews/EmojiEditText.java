/*
 * EditText subclass with only the inflation constructor, so it is created from layout XML.
 */
package myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论/动态的输入框
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
