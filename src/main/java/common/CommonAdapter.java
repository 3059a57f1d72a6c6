/*
 * Base list adapter that reuses rows through ViewHolder and leaves binding to subclasses. getView
 * fetches or inflates a holder for layoutId, calls convert with the item and returns the holder's
 * row. setmDatas swaps the list reference, while addmDatas appends into the current list.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器, 子类在convert中填充每一项
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		this.layoutId = layoutId;
	}

	public void setmDatas(List<T> datas) {
		mDatas = datas;
	}

	public void addmDatas(List<T> datas) {
		// Appends into the list passed in or set earlier, so that list must be mutable and
		// non-null; the caller still calls notifyDataSetChanged.
		mDatas.addAll(datas);
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
