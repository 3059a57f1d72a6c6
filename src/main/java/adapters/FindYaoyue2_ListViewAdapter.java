/*
 * Feeds a ListView with invitation records through the same find_yaoyue1_item row layout and
 * sizing as the other invitation list, but with its own status labels. getView reuses a row view
 * when the list view offers one and keeps its child views in a holder on the view's tag. On every
 * call it then hides the count and rating bar, sizes the row and avatar, starts the avatar
 * download and sets the status label. setData replaces the list and addData appends; neither
 * notifies the list view, so the caller must do that.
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

public class FindYaoyue2_ListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InvitedRecord> data;

	public FindYaoyue2_ListViewAdapter(Context context,
			ArrayList<InvitedRecord> data) {
		super();
		this.context = context;
		this.data = data;
	}

	public FindYaoyue2_ListViewAdapter() {
		super();
	}

	public ArrayList<InvitedRecord> getData() {
		return data;
	}

	public void setData(ArrayList<InvitedRecord> data) {
		this.data = data;
	}

	/**
	 * With no list yet, a new one is created before copying; a null argument makes addAll throw
	 * NullPointerException.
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
		return (data == null ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		// Assumes the list is set and the position is in range; otherwise the list access throws.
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
		// Child lookups run once per inflated view; a recycled view brings its holder back through
		// getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_yaoyue1_item, parent, false);
			myHolder = new MyHolder();
			myHolder.yaoyue1_rect = (TextView) convertView
					.findViewById(R.id.yaoyue1_rect);
			myHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.yaoyue1_ratingbar);
			myHolder.numTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongrenshu);
			myHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.yaoyue1_itemlayout);
			myHolder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.yaoyue1_image);
			myHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongname);
			myHolder.replyTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_reply);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// These are reset on every call, so a recycled view never shows the count or rating bar
		// left from an earlier row.
		myHolder.numTextView.setVisibility(View.GONE);
		myHolder.ratingBar.setVisibility(View.GONE);

		// Evaluated left to right with integer division. For a 1920-pixel-high screen, 1920 * 5 =
		// 9600, / 6 = 1600, / 7 = 228 pixels, before the 30 dp is added.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 5 / 6 / 7
						+ Utils.Dp2Px(context, 30));
		myHolder.layout.setLayoutParams(params);
		// Square avatar with a side of SCREEN_HEIGHT * 60 / 480, which is 240 pixels on a
		// 1920-pixel screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				Utils.SCREEN_HEIGHT * 60 / 480, Utils.SCREEN_HEIGHT * 60 / 480);
		layoutParams.setMargins(Utils.Dp2Px(context, 15), 0, 0, 0);
		myHolder.imageView.setLayoutParams(layoutParams);
		DownLoad.downLoadPhoto(context, inviteitem.getHead_img(),
				myHolder.imageView);
		myHolder.nameTextView.setText(inviteitem.getNick_name());
		myHolder.replyTextView.setText(inviteitem.getApply_time());
		// States 1 to 5 use pink, 6 to 8 gray. Each case sets text, color and background together,
		// so a recycled view drops the previous row's style. A state outside 1 to 8 keeps what the
		// view showed before.
		switch (inviteitem.getState()) {
		case 1:
			myHolder.yaoyue1_rect.setText("待确认");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 2:
			myHolder.yaoyue1_rect.setText("进行中");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 3:
			myHolder.yaoyue1_rect.setText("去付款");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 4:
			myHolder.yaoyue1_rect.setText("处理中");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			break;
		case 5:
			myHolder.yaoyue1_rect.setText("去评价");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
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
		case 8:
			myHolder.yaoyue1_rect.setText("已拒绝");
			myHolder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			myHolder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Row view cache stored in the row's tag, so findViewById runs only when a row is inflated.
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
