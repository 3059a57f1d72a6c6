/*
 * Caches a row view and its child views for list adapters. get either inflates a new row and tags
 * it with its holder, or takes the holder back from a recycled row's tag. getView finds each child
 * once by id and keeps it in a SparseArray. The setters build on getView to fill text, load images
 * through DownLoad, and set click listeners or layout params.
 */
package common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tools.DownLoad;

/**
 * 列表项的控件缓存
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final Context context;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the row to this holder so that get can reuse it.
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// Assumes any recycled row was built here with the same layoutId; a row of another layout
		// would keep its old children.
		return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// A missing id caches null, and since null reads as absent, later calls search again.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setText(int viewId, String text, View.OnClickListener listener) {
		setText(viewId, text);
		// A null listener leaves any earlier listener on the recycled row in place.
		if (listener != null) {
			getView(viewId).setOnClickListener(listener);
		}
	}

	public void setImageByUrl(int viewId, String url) {
		DownLoad.downLoadPhoto(context, url, (ImageView) getView(viewId));
	}

	public void setImageByUrl(int viewId, String url, View.OnClickListener listener) {
		setImageByUrl(viewId, url);
		// Unlike the text variant, a null listener is set too, clearing an earlier one.
		getView(viewId).setOnClickListener(listener);
	}

	/** 设置宽高和外边距 */
	public void setLayoutParams(int viewId, int width, int height, int left, int top, int right, int bottom) {
		View view = getView(viewId);
		// The parent layout must give margin-capable params for this cast. Sizes and margins are
		// in pixels.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.width = width;
		params.height = height;
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}
}
