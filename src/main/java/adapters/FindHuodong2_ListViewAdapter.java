/*
 * Shows Market entries in the same row layout as FindHuodong1_ListViewAdapter, with its own state
 * labels and a clickable status badge. getView reuses rows through a MyHolder tag, sizes the row
 * and avatar from the screen dimensions, and fills in the avatar, title, date and sign-up count.
 * It then attaches a click handler to the badge. For a state-1 entry with sign-ups, the handler
 * opens NeedDetail_MoreActivity with the market id, state, needed headcount and employed count.
 * For a state-1 entry with no sign-ups it shows a toast instead, and entries in other states
 * ignore the click.
 */
package adapters;

import activitys.NeedDetail_MoreActivity;

import android.content.Context;
import android.content.Intent;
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

public class FindHuodong2_ListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Market> data;
	public FindHuodong2_ListViewAdapter(Context context,
			ArrayList<Market> data) {
		super();
		this.context = context;
		this.data = data;
	}
	
	public FindHuodong2_ListViewAdapter() {
		super();
	}

	/**
	 * Hands out the backing list itself; after setData the caller must refresh the list, since no
	 * notify call happens here.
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
		// The row index doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// Declared final so the badge's click handler can read the entry bound by this call.
		final Market findHuodong2 = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_yaoyue1_item,parent,false);
			holder = new MyHolder();
			holder.yaoyue1_rect = (TextView) convertView.findViewById(R.id.yaoyue1_rect);
			holder.ratingBar =  (RatingBar) convertView.findViewById(R.id.yaoyue1_ratingbar);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.yaoyue1_itemlayout);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.yaoyue1_image);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_huodongname);
			holder.replyTextView = (TextView) convertView
					.findViewById(R.id.yaoyue1_reply);
			holder.numTextView = (TextView) convertView.findViewById(R.id.yaoyue1_huodongrenshu);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		holder.ratingBar.setVisibility(View.GONE);
		//布局大小设置
		AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT*5/6/7+Utils.Dp2Px(context, 30));
		
		holder.numTextView.setText("报名人数:"+findHuodong2.getPlanMan());
		// Same height formula as the first Market adapter: a 1920 px screen gives 228 px plus 30
		// dp.
		holder.layout.setLayoutParams(linearParams);
		
		//头像大小设置
		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(Utils.SCREEN_HEIGHT*60/480,Utils.SCREEN_HEIGHT*60/480);
		// Square avatar of SCREEN_HEIGHT*60/480, for example 240 px on a 1920 px screen, set back
		// 15 dp from the left edge.
		params.setMargins(Utils.Dp2Px(context, 15), 0, 0, 0);
		holder.imageView.setLayoutParams(params);
		
		DownLoad.downLoadPhoto(context, findHuodong2.getHeadUrl(), holder.imageView);//在这下载头像
		//由返回的信息进行设置。
		holder.nameTextView.setText(findHuodong2.getTitle());
		holder.replyTextView.setText(findHuodong2.getActDate());
		
		// A new listener replaces the previous one on each bind, so a reused badge acts on the
		// entry it currently shows.
		holder.yaoyue1_rect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only state 1, labelled as the hire action below, reacts to a tap.
				if(findHuodong2.getState() == 1){
					// A plan count of 0 stops here with a "no sign-ups yet" toast rather than
					// opening an empty detail screen.
					if(findHuodong2.getPlanMan() ==0){//当无人报名时，提示无人报名。
						Utils.MyToast(context, "暂无人报名");
					}else{
						// The keys marketid, marketstate, needMan and employMan must match the
						// ones the detail activity reads.
						Intent intent = new Intent(context,NeedDetail_MoreActivity.class);
						intent.putExtra("marketid", findHuodong2.getMarketId());
						intent.putExtra("marketstate",findHuodong2.getState());
						intent.putExtra("needMan",findHuodong2.getNeedMan());
						intent.putExtra("employMan",findHuodong2.getEmployNum());
						context.startActivity(intent);//查看更多
					}
				}
				
			}
		});//在这进行跳转。
		// Here state 1 is the pink hire badge, 2 (completed) and 3 (cancelled) are gray, which
		// differs from the first Market adapter's mapping; other codes leave the badge unchanged.
		switch (findHuodong2.getState()) {
		case 1:	holder.yaoyue1_rect.setText("录用");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.pink_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(255, 126, 160));
			break;
		case 2:holder.yaoyue1_rect.setText("已完成");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;
		case 3:
			holder.yaoyue1_rect.setText("已取消");
			holder.yaoyue1_rect.setBackgroundResource(R.drawable.gray_bg);
			holder.yaoyue1_rect.setTextColor(Color.rgb(153, 153, 153));
			break;
		default:
			break;
		}
		return convertView;
	}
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
