/*
 * ListView sized to show all its rows at once.
 */
package myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在列表项中的列表, 展开显示全部行
 */
public class MyMsgListView extends ListView {

	public MyMsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size the measure spec's size bits can hold; with AT_MOST,
		// ListView sums every row's height instead of scrolling.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
