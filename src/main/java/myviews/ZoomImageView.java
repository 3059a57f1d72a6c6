/*
 * ImageView created in code that scales itself with a pinch and hands taps to the given click
 * listener.
 */
package myviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 双指缩放的图片, 单击交给 listener
 */
public class ZoomImageView extends ImageView {

	private final ScaleGestureDetector detector;
	private float scale = 1f;

	public ZoomImageView(Context context, View.OnClickListener listener) {
		super(context);
		setOnClickListener(listener);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Scale stays between 1 and 4, e.g. 3 times a factor of 1.5 gives 4.5, clamped to
				// 4.
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// While a pinch is in progress the event is consumed, so no click fires.
		return detector.isInProgress() || super.onTouchEvent(event);
	}
}
