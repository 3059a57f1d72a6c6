/*
 * Lets the user pan and pinch an image under a fixed crop frame, then writes the framed part back
 * over the source file. onCreate decodes the file named by the "bitmap" extra and sets the frame
 * aspect from "touxiang": 1 gives a square, anything else a frame twice as wide as tall.
 * Confirming saves a JPEG at quality 100 to the same path and sets RESULT_OK. ClipView keeps one
 * Matrix that gestures, layout and clip all share, so the crop maps back through the transform
 * last drawn.
 */
package com.fenrarel.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import application.ECApplication;

import java.io.FileOutputStream;

import my.test.models_app.R;

/**
 * 裁剪图片: 拖动、缩放图片, 框内部分写回 extra "bitmap" 指定的文件
 * (extra "touxiang"=1 头像为正方形框, 否则为背景图的宽框)
 */
public class ClipPictureActivity extends Activity {
	private ClipView clipView;
	private Bitmap bitmap;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_pic);
		path = getIntent().getStringExtra("bitmap");
		bitmap = BitmapFactory.decodeFile(path);
		clipView = (ClipView) findViewById(R.id.imageView);
		clipView.aspect = getIntent().getIntExtra("touxiang", 0) == 1 ? 1f : 2f;
		clipView.setImageBitmap(bitmap);
		findViewById(R.id.clipquxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.clipsure11).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opening the stream truncates the source file; its pixels are already in
					// memory from onCreate. On an exception no result is set, so the caller gets
					// the default cancel result, and the screen still closes.
					FileOutputStream out = new FileOutputStream(path);
					clipView.clip(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					setResult(RESULT_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
	}

	/** 显示图片并在中间画出裁剪框 */
	public static class ClipView extends ImageView {
		/**
		 * Width over height of the crop frame; the activity sets it before the first layout.
		 */
		float aspect = 1f;
		/**
		 * Maps bitmap pixels to view coordinates. clip inverts it, so every pan, pinch and fit
		 * must update this matrix and apply it with setImageMatrix.
		 */
		private final Matrix matrix = new Matrix();
		private final Paint shade = new Paint();
		private final ScaleGestureDetector scaler;
		private float lastX, lastY;

		public ClipView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setScaleType(ScaleType.MATRIX);
			// Translucent black dims everything outside the frame.
			shade.setColor(0x99000000);
			scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					// Scaling about the pinch focus keeps the point under the fingers in place.
					matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					setImageMatrix(matrix);
					return true;
				}
			});
		}

		RectF frame() {
			// Starts at 90% of the width and falls back to 90% of the height when too tall. E.g. a
			// 1000x800 view with aspect 1: w=900, h=900 > 720, so h=w=720 and the frame runs from
			// (140,40) to (860,760).
			float w = getWidth() * 0.9f, h = w / aspect;
			if (h > getHeight() * 0.9f) {
				h = getHeight() * 0.9f;
				w = h * aspect;
			}
			float l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
			return new RectF(l, t, l + w, t + h);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// With no drawable there is nothing to fit, and the matrix is left as it is.
			if (getDrawable() == null) {
				return;
			}
			// 图片铺满裁剪框并居中
			RectF f = frame();
			int bw = getDrawable().getIntrinsicWidth(), bh = getDrawable().getIntrinsicHeight();
			// The larger ratio makes the image cover the frame in both directions. E.g. a 400x200
			// bitmap and a 720x720 frame: max(1.8, 3.6)=3.6, giving 1440x720 centred in the view.
			float s = Math.max(f.width() / bw, f.height() / bh);
			matrix.setScale(s, s);
			matrix.postTranslate((w - bw * s) / 2, (h - bh * s) / 2);
			setImageMatrix(matrix);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			scaler.onTouchEvent(e);
			// A one-finger move pans by the distance since the last event. During a pinch, or with
			// two pointers down, only the scaler acts.
			if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !scaler.isInProgress()) {
				matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
				setImageMatrix(matrix);
			}
			// The position is updated on every event, including the down event, so a new drag
			// starts from its own touch point.
			lastX = e.getX();
			lastY = e.getY();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			RectF f = frame();
			// Four rectangles cover the areas above, below, left and right of the frame, leaving
			// the frame itself undimmed.
			canvas.drawRect(0, 0, getWidth(), f.top, shade);
			canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shade);
			canvas.drawRect(0, f.top, f.left, f.bottom, shade);
			canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shade);
		}

		/** 框内的那部分图片 */
		Bitmap clip(Bitmap src) {
			// Maps the frame from view to bitmap coordinates through the inverted matrix, rounds
			// it to whole pixels and trims it to the bitmap bounds. If the frame lies wholly
			// outside the image, the uncropped source is returned.
			RectF f = frame();
			Matrix inverse = new Matrix();
			matrix.invert(inverse);
			inverse.mapRect(f);
			Rect r = new Rect();
			f.round(r);
			if (!r.intersect(0, 0, src.getWidth(), src.getHeight())) {
				return src;
			}
			return Bitmap.createBitmap(src, r.left, r.top, r.width(), r.height());
		}
	}
}
