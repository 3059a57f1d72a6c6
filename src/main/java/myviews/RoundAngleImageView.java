/*
 * ImageView that clips its picture to a rounded rectangle covering the whole view, with corner
 * radii taken from XML attributes.
 */
package myviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import my.test.models_app.R;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {

	protected float roundWidth;
	protected float roundHeight;
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		// Default radius is 5 dp in pixels, e.g. 10 px at density 2, used for either attribute
		// left unset.
		float def = 5 * getResources().getDisplayMetrics().density;
		roundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, def);
		roundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, def);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
		// Save and restore limit the clip to the image drawing, so nothing drawn later on this
		// canvas is cut.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
