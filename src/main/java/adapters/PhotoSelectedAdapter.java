/*
 * Backs a grid of photo cells, each a square one third of the screen width, where tapping a photo
 * toggles its checked flag and a running count stops new selections at six. Tapping the cell at
 * position 0 calls the camera callback instead of toggling. getView reuses each row's views
 * through a holder, binds one PhotoSelected, sets a fresh click handler and reports the position
 * and current count to the CheckNumChangeListener. checkNum is shared by the click handler and
 * setCheckNum. It is never recomputed from the list, so after setBitmaps the count keeps its old
 * value unless setCheckNum is called.
 */
package adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import models.PhotoSelected;

import my.test.models_app.R;

import tools.Utils;

public class PhotoSelectedAdapter extends BaseAdapter {

	public interface click {
		public void onclick(FragmentActivity activity);
	}

	/**
	 * Null until the two-argument constructor or setBitmaps sets it; getCount treats null as
	 * empty, but getItem, getView and both add methods dereference it directly.
	 */
	ArrayList<PhotoSelected> bitmaps = null;
	LayoutInflater inflater;
	FragmentActivity context;
	/**
	 * Number of checked photos, changed only by the click handler and setCheckNum.
	 */
	int checkNum = 0;

	class MyHolder {
		ImageView imageView;
		LinearLayout layout;
		CheckBox checkBox;
	}

	public PhotoSelectedAdapter() {
		super();
	}

	public PhotoSelectedAdapter(ArrayList<PhotoSelected> bitmaps,
			FragmentActivity context) {
		super();
		this.bitmaps = bitmaps;
		this.context = context;
		isClick = false;
		inflater = LayoutInflater.from(context);
	}

	boolean isClick;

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

		this.bitmaps.addAll(bitmaps);

	}

	public void addBitmap(PhotoSelected bitmaps, int position) {

		// -1 appends and 0 to size-1 inserts before that index; any other value leaves the list
		// unchanged, so with 3 items position 3 adds nothing.
		if (position < this.bitmaps.size() & position >= -1) {
			if (position == -1) {
				this.bitmaps.add(bitmaps);
			} else {
				this.bitmaps.add(position, bitmaps);
			}
		}

	}

	CheckNumChangeListener listener;
	click cameraClick;

	public void setCameraClick(click cameraClick) {
		this.cameraClick = cameraClick;
	}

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
		return bitmaps == null ? 0 : bitmaps.size();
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

		// Captured so the click handler reads the item that was bound in this call.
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
		// Replaced on every bind because a recycled view would otherwise keep the handler, and so
		// the position, of the row it showed before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the first item is not selectable; at most 6 pictures can be checked
				if (position != 0) {
					// Below six a tap toggles the photo; at six or more a tap can only uncheck.
					// For example, with checkNum at 6 a tap on an unchecked photo shows a toast
					// and the count stays 6.
					if (checkNum < 6) {

						if (bm.isCheck()) {
							checkNum--;
							bitmaps.get(position).setCheck(false);
							// Redraws the grid so the checkbox shows the new flag.
							notifyDataSetChanged();
						} else if (!bm.isCheck()) {
							checkNum++;
							bitmaps.get(position).setCheck(true);
							notifyDataSetChanged();
						}
					} else if (checkNum >= 6) {

						if (bm.isCheck()) {
							checkNum--;
							bitmaps.get(position).setCheck(false);
							notifyDataSetChanged();
						} else if (!bm.isCheck()) {
							Toast.makeText(context, "无法选择更多图片",
									Toast.LENGTH_SHORT).show();
						}
					}

				} else if (cameraClick != null) {
					// Position 0 reaches here whatever the count, and only when a camera callback
					// is set.
					cameraClick.onclick(context);
				}
			}
		});
		
				// Runs on each bind, not only when the count changes, so the listener hears the
				// current count whenever a cell is drawn.
				if(listener!=null){
					listener.changeCheckNum(position, checkNum);
				}
		// With a screen 1080 wide each cell is 360 by 360.
		holder.layout.setLayoutParams(new AbsListView.LayoutParams(Utils.SCREEN_WIDTH / 3,
				Utils.SCREEN_WIDTH / 3));

		holder.imageView.setImageBitmap(bm.getBitmap());

		// Set from the model each time because a recycled checkbox may still show the previous
		// row's state.
		holder.checkBox.setChecked(bm.isCheck());
		return convertView;
	}
}
