/*
 * Feeds a sticky-header list with FriendAbout rows, each showing an avatar fetched by
 * DownLoad.downLoadPhoto, a nickname and a province. getView inflates a row view only when none is
 * handed in for reuse, and keeps its child views in a MyHolder stored as the view's tag. Each row
 * is sized to the full screen width and an eighth of the screen height. Section headers come from
 * the first letter of the upper-cased pinyin of each nickname: getHeaderId returns that letter's
 * char code so rows with the same letter group together, and getHeaderView displays the letter.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import models.FriendAbout;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import tools.DownLoad;
import tools.PingYinUtil;
import tools.Utils;

@SuppressLint("DefaultLocale")
public class FindAttention_ListViewAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	private ArrayList<FriendAbout> data;
	/**
	 * Returns the live list, not a copy; setData swaps it without notifying, so the caller must
	 * call notifyDataSetChanged itself.
	 */
	public ArrayList<FriendAbout> getData() {
		return data;
	}

	public void setData(ArrayList<FriendAbout> data) {
		this.data = data;
	}

	public FindAttention_ListViewAdapter(Context context,
			 ArrayList<FriendAbout> data) {
		super();
		this.context = context;
		this.data = data;
	}

	/**
	 * Leaves context and data null, so getCount reports 0 until data is set.
	 */
	public FindAttention_ListViewAdapter() {
		super();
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
		FriendAbout myattention = data.get(position);
		// Only a fresh view is inflated and wired to a holder; a reused convertView already
		// carries its MyHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.findattention_recycler_item,parent,false);
			
			holder = new MyHolder();
			holder.layout = (LinearLayout)convertView.findViewById(R.id.findattention_recycleritem1);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.findattention_recycleritem_image);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.findattention_recycleritem_name);
			holder.addressTextView = (TextView) convertView
					.findViewById(R.id.findattention_recycleritem_addr);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		DownLoad.downLoadPhoto(context,myattention.getHeadUrl(),holder.imageView);//在这下载头像
		holder.nameTextView.setText(myattention.getNickName());
		holder.addressTextView.setText(myattention.getProvince());
		
        //布局大小设置
		AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT/8);
        // For example, a 1080 x 1920 screen gives rows of 1080 x 240 px.
        holder.layout.setLayoutParams(linearParams);
        
        
		return convertView;
	}
	
	public class MyHolder {
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView addressTextView;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public View getHeaderView(int position, View convertview, ViewGroup parent) {
		// Builds a new TextView holding only the first pinyin letter, the same character
		// getHeaderId uses as the grouping key.
		TextView tView = new TextView(context);
		String pinyin = PingYinUtil.getPingYin(data.get(position).getNickName()).toUpperCase();
		CharSequence first = pinyin.subSequence(0, 1);
		tView.setText(first);
		return tView;
	}

	@Override
	public long getHeaderId(int position) {
		// Assumes the pinyin is non-empty, since subSequence(0, 1) throws on an empty string.
		String pinyin = PingYinUtil.getPingYin(data.get(position).getNickName()).toUpperCase();
		CharSequence first = pinyin.subSequence(0, 1);
		
		// The char is widened to its code, so a pinyin of "WANG" gives 'W' = 87; adjacent rows
		// with equal ids share one sticky header.
		return first.charAt(0);
	}
}
