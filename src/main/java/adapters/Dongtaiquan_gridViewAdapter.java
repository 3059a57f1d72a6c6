/*
 * Shows a list of bitmaps as square image cells in a grid. Each cell is sized from
 * Utils.SCREEN_WIDTH when it is first inflated and is reused through the holder stored in its tag.
 * Binding a cell only swaps the bitmap.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

public class Dongtaiquan_gridViewAdapter extends BaseAdapter {
	ArrayList<Bitmap> bitmaps;
	Context context;

	public Dongtaiquan_gridViewAdapter(ArrayList<Bitmap> bitmaps, Context context) {
		this.bitmaps = bitmaps;
		this.context = context;
	}

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	/**
	 * Appends to the current list, which must be non-null, and does not notify the grid.
	 */
	public void addBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps.addAll(bitmaps);
	}

	/**
	 * Leaves the list and context null, so getCount returns 0.
	 */
	public Dongtaiquan_gridViewAdapter() {
	}

	@Override
	public int getCount() {
		if (bitmaps == null) {
			return 0;
		} else {
			return bitmaps.size();

		}
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class myViewHold {
		LinearLayout layout;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		myViewHold hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imageview_item, parent, false);
			hold = new myViewHold();
			hold.layout = (LinearLayout) convertView.findViewById(R.id.imageView_item1);
			hold.imageView = (ImageView) convertView.findViewById(R.id.imageView_item1_1);
			convertView.setTag(hold);
			// The square side is the screen width minus 200 pixels, divided by three. At 1080
			// pixels wide, (1080 - 200) / 3 gives 293 after integer division. The size is set only
			// on inflation, since recycled cells already have it.
			hold.layout.setLayoutParams(new AbsListView.LayoutParams((Utils.SCREEN_WIDTH - 200) / 3,
					(Utils.SCREEN_WIDTH - 200) / 3));
		} else {
			hold = (myViewHold) convertView.getTag();
		}
		hold.imageView.setImageBitmap(bitmaps.get(position));
		return convertView;
	}

}
