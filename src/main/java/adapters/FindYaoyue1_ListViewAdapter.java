/*
 * Feeds a ListView with invitation records, one row per record, reusing row views through a holder
 * stored as the view's tag. getView inflates find_yaoyue1_item only when no recycled view is
 * given. On every call it then resets visibility, sizes the row and its avatar, starts the avatar
 * download through DownLoad.downLoadPhoto and sets a colored status label from the record's state.
 * setData replaces the list and addData appends to it; neither notifies the list view, so the
 * caller must do that after changing data.
 */
package adapters;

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

import models.InvitedRecord;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class FindYaoyue1_ListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InvitedRecord> data;

	public FindYaoyue1_ListViewAdapter(Context context,
			ArrayList<InvitedRecord> data) {
		super();
		this.context = context;
		this.data = data;
	}

	public FindYaoyue1_ListViewAdapter() {
		super();
	}

	public ArrayList<InvitedRecord> getData() {
		return data;
	}

	public void setData(ArrayList<InvitedRecord> data) {
		this.data = data;
	}

	/**
	 * Appends every record of the given list, creating the list first when none exists; a null
	 * argument makes addAll throw NullPointerException either way.
	 */
	public void addData(ArrayList<InvitedRecord> data) {
		if (this.data == null) {
			this.data = new ArrayList<InvitedRecord>();
			this.data.addAll(data);
		} else {
			this.data.addAll(data);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (data == null ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InvitedRecord inviteitem = data.get(position);
		MyHolder myHolder = null;
		// A new view is inflated and its children cached only when the list view has none to
		// recycle; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_yaoyue1_item, parent, false);
			myHolder = new MyHolder();

			myHolder.numTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongrenshu);
			myHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.yaoyue1_ratingbar);
			myHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.yaoyue1_itemlayout);
			myHolder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.yaoyue1_image);
			myHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongname);
			myHolder.replyTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_reply);
			myHolder.yaoyue1_rect = (TextView) convertView
					.findViewById(R.id.yaoyue1_rect);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// These run on every call, so a recycled view always hides the count and shows the status
		// label, whatever its earlier row showed.
		myHolder.numTextView.setVisibility(View.GONE);
		myHolder.yaoyue1_rect.setVisibility(View.VISIBLE);

		// Row height is five sixths of the screen height divided by seven, plus 30 dp. With a
		// 960-pixel-high screen, 960 * 5 / 6 / 7 = 114 by integer division, and the 30 dp is added
		// in pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 5 / 6 / 7
						+ Utils.Dp2Px(context, 30));
		myHolder.layout.setLayoutParams(params);
		// The avatar is a square whose side is the screen height times 60 / 480, which is 120
		// pixels on a 960-pixel screen, placed 15 dp from the left.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				Utils.SCREEN_HEIGHT * 60 / 480, Utils.SCREEN_HEIGHT * 60 / 480);
		layoutParams.setMargins(Utils.Dp2Px(context, 15), 0, 0, 0);
		myHolder.imageView.setLayoutParams(layoutParams);
		DownLoad.downLoadPhoto(context, inviteitem.getHead_img(),
				myHolder.imageView);
		myHolder.nameTextView.setText(inviteitem.getNick_name());
		myHolder.replyTextView.setText(inviteitem.getApply_time());
		myHolder.ratingBar.setVisibility(View.GONE);
		// States 1 to 4 get the pink text and background and states 5 to 7 the gray ones; 5 and 7
		// show the same label. Any other state leaves the label, color and background the recycled
		// view last showed.
		switch (inviteitem.getState()) {
		case 1:
			myHolder.yaoyue1_rect.setText("新邀约");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 2:
			myHolder.yaoyue1_rect.setText("进行中");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 3:
			myHolder.yaoyue1_rect.setText("去收款");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 4:
			myHolder.yaoyue1_rect.setText("处理中");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 5:
			myHolder.yaoyue1_rect.setText("已完成");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			break;
		case 6:
			myHolder.yaoyue1_rect.setText("已取消");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			break;
		case 7:
			myHolder.yaoyue1_rect.setText("已完成");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Cache of one row's child views, kept in the row's tag between getView calls.
	 */
	public class MyHolder {
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView replyTextView;
		public TextView numTextView;
		RatingBar ratingBar;
		public TextView yaoyue1_rect;
	}

}
