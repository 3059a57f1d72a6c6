/*
 * Binds InvitedRecord entries to the find_yaoyue1_item row layout, reusing views through a
 * MyHolder kept in each row's tag. Each bind hides the count, the status label and the rating bar,
 * sizes the row and the head image from the Utils screen constants, downloads the head image, and
 * shows the nickname and apply time. setData replaces the list and addData appends to it; a null
 * list counts as zero rows.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import models.InvitedRecord;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class Yaoyue1_ListViewAdapter extends BaseAdapter {
	private ArrayList<InvitedRecord> data;
	private Context context;

	public Yaoyue1_ListViewAdapter(Context context, ArrayList<InvitedRecord> data) {
		this.context = context;
		this.data = data;
	}
	
	public Yaoyue1_ListViewAdapter() {
		super();
	}

	
	
	/**
	 * @return the data
	 */
	public ArrayList<InvitedRecord> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ArrayList<InvitedRecord> data) {
		this.data = data;
	}
	/**
	 * Creates the list on first use and otherwise appends in place, so a list passed to the
	 * constructor grows in the caller's hands too.
	 */
	public void addData(ArrayList<InvitedRecord> data){
		if (this.data == null) {
			this.data = new ArrayList<InvitedRecord>();
			this.data.addAll(data);
		}else {
			this.data.addAll(data);
		}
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
		// position must be below getCount, because the list is indexed directly.
		InvitedRecord record = data.get(position);
		MyHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_yaoyue1_item, parent, false);

			holder = new MyHolder();
			holder.numTextView = (TextView) convertView.findViewById(R.id.yaoyue1_huodongrenshu);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.yaoyue1_ratingbar);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.yaoyue1_itemlayout);
			holder.imageView = (RoundAngleImageView) convertView.findViewById(R.id.yaoyue1_image);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.yaoyue1_huodongname);
			holder.replyTextView = (TextView) convertView.findViewById(R.id.yaoyue1_reply);
			holder.yaoyue1_rect=(TextView) convertView.findViewById(R.id.yaoyue1_rect);
			convertView.setTag(holder);

		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// The row layout carries a count, a status label and a rating bar that this list never
		// shows, so they are hidden on every bind, including for recycled rows.
		holder.numTextView.setVisibility(View.GONE);
		holder.yaoyue1_rect.setVisibility(View.GONE);
		// Uses the same sizing as the activity list; for example, SCREEN_HEIGHT 1334 gives a row
		// of 6670 / 6 = 1111, then 1111 / 7 = 158, then 158 + 40 = 198 pixels, and an image side
		// of 80040 / 480 = 166 pixels.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				Utils.SCREEN_WIDTH, (Utils.SCREEN_HEIGHT * 5) / 6 / 7 + 40);
		holder.layout.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(Utils.SCREEN_HEIGHT * 60) / 480,
				(Utils.SCREEN_HEIGHT * 60) / 480);
		params.setMargins(20, 0, 0, 0);
		holder.imageView.setLayoutParams(params);
		DownLoad.downLoadPhoto(context, record.getHead_img(),
				holder.imageView);
		holder.nameTextView.setText(record.getNick_name());
		holder.replyTextView.setText(record.getApply_time());
		holder.ratingBar.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * Holds one row's child views so that a recycled row can be filled again without repeating the
	 * lookups.
	 */
	public class MyHolder {
		public LinearLayout layout;
		public TextView yaoyue1_rect;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView replyTextView;
		public TextView numTextView;
		RatingBar ratingBar;
	}

}
