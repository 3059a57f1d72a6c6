/*
 * Lists Market entries as rows showing a downloaded avatar, a title, the activity date, a sign-up
 * count and a status badge. The badge's text, background and text colour follow the entry's state
 * code. getView inflates find_yaoyue1_item only for a new row and keeps its child views in a
 * MyHolder tag for reuse. Each call then sets the row and avatar sizes from the screen dimensions
 * in Utils before filling in the data. Each call also hides the rating bar that the layout
 * contains.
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

import models.Market;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.DownLoad;
import tools.Utils;

public class FindHuodong1_ListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Market> data;

	public FindHuodong1_ListViewAdapter(Context context,
			ArrayList<Market> data) {
		super();
		this.context = context;
		this.data = data;
	}
	
	public FindHuodong1_ListViewAdapter() {
		super();
	}

	/**
	 * Returns the backing list itself; setData replaces it without a refresh, so calling
	 * notifyDataSetChanged is left to the caller.
	 */
	public ArrayList<Market> getData() {
		return data;
	}

	public void setData(ArrayList<Market> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0:data.size();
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
		MyHolder holder;
		Market findHuodong1 = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_yaoyue1_item,parent,false);
			holder = new MyHolder();
			holder.numTextView = (TextView) convertView.findViewById(R.id.yaoyue1_huodongrenshu);
			holder.yaoyue1_rect = (TextView) convertView.findViewById(R.id.yaoyue1_rect);
			holder.ratingBar =  (RatingBar) convertView.findViewById(R.id.yaoyue1_ratingbar);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.yaoyue1_itemlayout);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.yaoyue1_image);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongname);
			holder.replyTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_reply);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// Prints each bound entry to standard output on every getView call.
		System.out.println("收到的活动详情:"+findHuodong1.toString());
		// The label reads "number of sign-ups" followed by the plan count as text.
		holder.numTextView.setText("报名人数:"+findHuodong1.getPlanMan());
		holder.ratingBar.setVisibility(View.GONE);
		//布局大小设置
		AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT*5/6/7+Utils.Dp2Px(context, 30));
		// Row height is five sixths of the screen split into seven rows, plus 30 dp; integer
		// division runs left to right, so a 1920 px screen gives 9600, then 1600, then 228 px,
		// plus Dp2Px(30).
		holder.layout.setLayoutParams(linearParams);
		
		//头像大小设置
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(Utils.SCREEN_HEIGHT*60/480,Utils.SCREEN_HEIGHT*60/480);
				// The avatar is a square SCREEN_HEIGHT*60/480 on a side, multiplied first so 1920
				// gives 240 px and 1280 gives 160 px, with only a 15 dp left margin.
				params.setMargins(Utils.Dp2Px(context, 15), 0, 0, 0);
				holder.imageView.setLayoutParams(params);
		
		DownLoad.downLoadPhoto(context, findHuodong1.getHeadUrl(), holder.imageView);//在这下载头像
		//由返回的信息进行设置。
		holder.nameTextView.setText(findHuodong1.getTitle());
		holder.replyTextView.setText(findHuodong1.getActDate());
		// State 1 (pending) and 3 (hired) get the pink badge, and 2 (cancelled), 4 (completed) and
		// 5 (ended) get the gray one; other codes change nothing on the badge.
		switch (findHuodong1.getState()) {
		case 1:	holder.yaoyue1_rect.setText("待定");
		holder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
		holder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			break;
		case 2:
			holder.yaoyue1_rect.setText("已取消");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;
		case 3:	holder.yaoyue1_rect.setText("已录用");
		holder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
		holder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			break;
		case 4:	holder.yaoyue1_rect.setText("已完成");
		holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
		holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;
		case 5:	holder.yaoyue1_rect.setText("已结束");
		holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
		holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
		break;
		default:
			break;
		}
		return convertView;
	}
	/**
	 * Fields are filled once when the row is inflated and read back from the view tag when the row
	 * is reused.
	 */
	public class MyHolder {//一个对应下面xml文件的结构
		public TextView yaoyue1_rect;
		RatingBar ratingBar;
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView replyTextView;
		public TextView numTextView;
	}

}
