/*
 * Binds a list of Market entries to rows inflated from find_yaoyue1_item, keeping each row's views
 * in a MyHolder stored in the row's tag. Each bind hides the rating bar, sizes the row and the
 * round head image from the Utils screen constants, starts a DownLoad of the head photo, fills in
 * the title, date and sign-up count, and styles the status label from getState. getCount treats a
 * null list as zero rows, while getItem and getView index the list directly.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import models.Market;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class Huodong2_ListViewAdapter extends BaseAdapter {
	private ArrayList<Market> data;
	private Context context;

	public Huodong2_ListViewAdapter(Context context, ArrayList<Market> data) {
		this.context = context;
		this.data = data;
	}

	public Huodong2_ListViewAdapter() {
		super();
	}

	/**
	 * @return the data
	 */
	public ArrayList<Market> getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(ArrayList<Market> data) {
		this.data = data;
	}

	// 设置item的个数
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	// 设置item的内容
	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Expects position to be less than getCount.
		Market findHuodong2 = data.get(position);
		MyHolder holder = null;

		// With no recycled row, a new one is inflated against the parent without attaching it,
		// since the list attaches rows itself; the holder saves repeating findViewById on later
		// binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_yaoyue1_item, parent, false);

			holder = new MyHolder();
			holder.yaoyue1_rect = (TextView) convertView
					.findViewById(R.id.yaoyue1_rect);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.yaoyue1_ratingbar);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.yaoyue1_itemlayout);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.yaoyue1_image);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongname);
			holder.replyTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_reply);
			holder.numTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongrenshu);
			convertView.setTag(holder);

		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// Rows are recycled, so each field is set again on every bind rather than only when the
		// row is created.
		holder.ratingBar.setVisibility(View.GONE);
		// Row height is SCREEN_HEIGHT * 5 / 6 / 7 + 40 in integer steps; for example, 1920 gives
		// 9600 / 6 = 1600, then 1600 / 7 = 228, then 228 + 40 = 268 pixels.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				Utils.SCREEN_WIDTH, (Utils.SCREEN_HEIGHT * 5) / 6 / 7 + 40);
		holder.numTextView.setText("报名人数:" + findHuodong2.getPlanMan());
		holder.layout.setLayoutParams(layoutParams);
		// Square image side is SCREEN_HEIGHT * 60 / 480, which is one eighth of the height; 1920
		// gives 240 pixels, with a fixed 20-pixel left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(Utils.SCREEN_HEIGHT * 60) / 480,
				(Utils.SCREEN_HEIGHT * 60) / 480);
		params.setMargins(20, 0, 0, 0);
		holder.imageView.setLayoutParams(params);
		DownLoad.downLoadPhoto(context, findHuodong2.getHeadUrl(),
				holder.imageView);
		holder.nameTextView.setText(findHuodong2.getTitle());
		holder.replyTextView.setText(findHuodong2.getActDate());
		// State 1 gets a pink label and states 2 and 3 get grey ones; any other state leaves the
		// label text and colours as the recycled view last showed them.
		switch (findHuodong2.getState()) {
		case 1:
			holder.yaoyue1_rect.setText("发布中");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			break;
		case 2:
			holder.yaoyue1_rect.setText("已完成");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;
		case 3:
			holder.yaoyue1_rect.setText("取消");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holds one row's child views so a recycled row can be rebound without looking them up again.
	 */
	public class MyHolder {
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView yaoyue1_rect;
		public TextView nameTextView;
		public TextView replyTextView;
		public TextView numTextView;
		RatingBar ratingBar;
	}
}
