/*
 * Binds MoreDatas entries to rows inflated from item_more, caching each row's views in a
 * ViewHolder kept in the row's tag. For each row it loads the first image URL through DownLoad, or
 * clears the image when there are no URLs. It sets the nickname and city when they are present and
 * turns a numeric price code into a price-range label. addLstImageItem appends to the current
 * list, while setDatas replaces it; neither one calls notifyDataSetChanged.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.MoreServer.MoreDatas;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.DownLoad;

public class MoreAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MoreDatas> datas;
	private com.ralvevex.mojie.adapter.MyAdapter.OnItemClickListener listener;

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setOnItemClickListener(com.ralvevex.mojie.adapter.MyAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * A null list is replaced by a new one on first use; otherwise items are appended in place, so
	 * a list handed to the constructor also grows in the caller's hands.
	 */
	public void addLstImageItem(ArrayList<MoreDatas> data) {
		if (datas == null) {
			datas = new ArrayList<MoreDatas>();
			datas.addAll(data);
		} else {
			datas.addAll(data);
		}
	}

	/**
	 * @return the datas
	 */
	public ArrayList<MoreDatas> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(ArrayList<MoreDatas> datas) {
		this.datas = datas;
	}

	public MoreAdapter(Context context, ArrayList<MoreDatas> lstImageItem) {
		this.context = context;
		this.datas = lstImageItem;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	// 获取数据
	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the MoreDatas at that position.
		return position;
	}

	// 获取数据ID
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MoreDatas moreDatas = datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null root drops the XML root's layout params, so the list's default
			// row params apply.
			convertView = inflater.inflate(R.layout.item_more, null);
			holder = new ViewHolder();

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image1);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tex);
			holder.placeTextView = (TextView) convertView
					.findViewById(R.id.tex1);
			holder.moneyTextView = (TextView) convertView
					.findViewById(R.id.tex2);
			holder.lay_more = (LinearLayout) convertView
					.findViewById(R.id.lay_more);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			System.out.println("t");
				// An empty URL list clears the image so that a recycled row does not keep showing
				// an earlier photo; otherwise only the first URL is loaded.
				if (moreDatas.getImgUrl().size() == 0) {
					holder.imageView.setImageBitmap(null);
				} else if (moreDatas.getImgUrl().size() >= 0) {
					DownLoad.downLoadPhoto(context,
							moreDatas.getImgUrl().get(0),
							holder.imageView);
				}

			// A null nickname or city leaves the recycled view's earlier text in place.
			if (moreDatas.getNickName() != null) {
				holder.nameTextView.setText(moreDatas.getNickName());
			}
			if (moreDatas.getCity() != null) {
				holder.placeTextView.setText(moreDatas.getCity());
			}
			if (moreDatas.getPrice() != null) {
				// The price arrives as a numeric string code from 0 to 4, with 0 meaning
				// negotiable and 1 to 4 meaning rising price bands. Codes outside that range leave
				// the label unchanged, and a string that is not a number makes parseInt throw
				// NumberFormatException.
				switch (Integer.parseInt(moreDatas.getPrice())) {
				case 0:
					holder.moneyTextView.setText("面议");
					break;
				case 1:
					holder.moneyTextView.setText("0-500元");
					break;
				case 2:
					holder.moneyTextView.setText("500-1000元");
					break;
				case 3:
					holder.moneyTextView.setText("1000-2000元");
					break;
				case 4:
					holder.moneyTextView.setText("2000元以上");
					break;

				default:
					break;
				}
			}

		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
		TextView nameTextView;
		TextView placeTextView;
		TextView moneyTextView;
		LinearLayout lay_more;
	}

}
