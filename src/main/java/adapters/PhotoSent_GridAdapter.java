/*
 * Shows at most the first six PhotoSelected images as a read-only grid: checkboxes are hidden and
 * no click handling is set. getCount reports no more than six, so items past index 5 are never
 * bound. Each image is square, its side derived from the screen width minus an 80dp inset and 35
 * pixels. The add methods create the list when it is null, so photos can be added after
 * setBitmaps(null).
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import models.PhotoSelected;

import my.test.models_app.R;

import tools.Utils;

public class PhotoSent_GridAdapter extends BaseAdapter {

	/**
	 * Starts empty, but the two-argument constructor replaces it with the caller's list, which may
	 * be null.
	 */
	ArrayList<PhotoSelected> bitmaps = new ArrayList<>();
	LayoutInflater inflater;
	Activity context;
	int checkNum = 0;

	class MyHolder {
		ImageView imageView;
		LinearLayout layout;
		CheckBox checkBox;
	}

	public PhotoSent_GridAdapter() {
		super();
	}

	public PhotoSent_GridAdapter(ArrayList<PhotoSelected> bitmaps,
			Activity context) {
		super();
		this.bitmaps = bitmaps;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public CheckNumChangeListener getListener() {
		return listener;
	}

	public void setListener(CheckNumChangeListener listener) {
		this.listener = listener;
	}

	public int getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}

	public ArrayList<PhotoSelected> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(ArrayList<PhotoSelected> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void addBitmaps(ArrayList<PhotoSelected> bitmaps) {
		if (this.bitmaps == null) {
			this.bitmaps = new ArrayList<>();
			this.bitmaps.addAll(bitmaps);
		} else {
			this.bitmaps.addAll(bitmaps);
		}
	}

	public void addBitmap(PhotoSelected bitmaps, int position) {
		if (this.bitmaps == null) {
			this.bitmaps = new ArrayList<>();
			// -1 appends; any other position goes to ArrayList.add(index, element), which throws
			// IndexOutOfBoundsException outside 0 to size, so on a new empty list only 0 is
			// accepted.
			if (position == -1) {
				this.bitmaps.add(bitmaps);
			} else {
				this.bitmaps.add(position, bitmaps);
			}
		} else if (position == -1) {
			this.bitmaps.add(bitmaps);
		} else {
			this.bitmaps.add(position, bitmaps);
		}

	}

	CheckNumChangeListener listener;

	public interface CheckNumChangeListener {
		/**
		 * @param position
		 *            当前显示项的position
		 * @param checkNum
		 *            选中的CheckBox的个数
		 */
		void changeCheckNum(int position, int checkNum);
	}

	@Override
	public int getCount() {
		int re = 0;
		if (bitmaps == null) {
			re = 0;
		} else if (bitmaps.size() > 6 | bitmaps.size() < 0) {
			// Longer lists are capped, so 9 photos give 6 cells.
			re = 6;
		} else {
			re = bitmaps.size();
		}
		return re;
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;

		final PhotoSelected bm = bitmaps.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photoselecte_item, parent,
					false);
			holder = new MyHolder();
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.photoselected_itemlayout);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.photoselected_imageView1);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.photoselected_checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		// If Dp2Px returns 240 on a screen 1080 wide, w is 1080 - 240 - 35 = 805 and the side is
		// 805*6 = 4830, /5 = 966, /3 = 322, with each division truncating.
		int w = Utils.SCREEN_WIDTH - Utils.Dp2Px(context, 80) - 35;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w
				* 6 / 5 / 3, w * 6 / 5 / 3);
		// Leaves 3 pixels around every image.
		params.setMargins(3, 3, 3, 3);
		holder.imageView.setLayoutParams(params);

		// Hidden because this grid only previews the photos.
		holder.checkBox.setVisibility(View.GONE);

		// Throws NullPointerException if the item has no bitmap.
		System.out.println("图片路径：" + bm.getBitmapPath() + bm.getBitmap().getByteCount());

		holder.imageView.setImageBitmap(bm.getBitmap());
		return convertView;
	}
}
