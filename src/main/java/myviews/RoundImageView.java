/*
 * Circular ImageView: the picture is clipped to a circle, and when a border thickness is set two
 * stroked rings are drawn around it, inner then outer.
 */
package myviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import my.test.models_app.R;

/**
 * 圆形图片, 可带内外两圈边框
 */
public class RoundImageView extends ImageView {

	private final float thickness;
	private final int insideColor;
	private final int outsideColor;
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		thickness = a.getDimension(R.styleable.RoundImageView_border_thickness, 0);
		insideColor = a.getColor(R.styleable.RoundImageView_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.RoundImageView_border_outside_color, 0);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Radius fits the shorter side; e.g. 100x80 px with thickness 4 gives centre (50, 40), r
		// 40 and a clip radius of 32.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		path.reset();
		path.addCircle(cx, cy, r - 2 * thickness, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (thickness > 0) {
			paint.setColor(insideColor);
			// Strokes are centred on their circle, so each ring is one thickness wide: 32 to 36
			// for the inner ring at 34, 36 to 40 for the outer ring at 38.
			canvas.drawCircle(cx, cy, r - 1.5f * thickness, paint);
			paint.setColor(outsideColor);
			canvas.drawCircle(cx, cy, r - 0.5f * thickness, paint);
		}
	}
}
