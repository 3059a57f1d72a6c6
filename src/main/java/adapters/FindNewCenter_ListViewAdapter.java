/*
 * Fills a ListView with Find_NewsCenter conversation entries. Each row shows a preloaded bitmap, a
 * name, a time, the latest message, a message count, a red dot shown only when the entry's flag is
 * set, and a type icon. Row views are inflated once and reused through a MyHolder tag. For that
 * reason getView sets the visibility of the red dot and the icon on every call, clearing what the
 * previous entry left. Rows span the screen width and an eighth of its height.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import models.Find_NewsCenter;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.Utils;

public class FindNewCenter_ListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Find_NewsCenter> data;


	public FindNewCenter_ListViewAdapter(Context context,
			 ArrayList<Find_NewsCenter> data) {
		super();
		this.context = context;
		this.data = data;
	}

	/**
	 * Leaves data null, so getCount returns 0.
	 */
	public FindNewCenter_ListViewAdapter() {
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
		Find_NewsCenter news = data.get(position);
		// Inflation and the findViewById lookups run only for a fresh row; reused rows take the
		// cached holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.findnews_recycler_item,parent,false);
			holder = new MyHolder();
			holder.layout = (LinearLayout)convertView.findViewById(R.id.findnews_recycleritem1);
			holder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.findnews_recycleritem_image);
			holder.icon = (ImageView) convertView.findViewById(R.id.findnews_recycleritem_icon);
			holder.redPoint = (ImageView) convertView.findViewById(R.id.findnews_recycleritem_redpoint);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.findnews_recycleritem_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.findnews_recycleritem_time);
			holder.msgTextView = (TextView) convertView
					.findViewById(R.id.findnews_recycleritem_msg);
			holder.msgCountTextView = (TextView) convertView
					.findViewById(R.id.findnews_recycleritem_msgcount);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		
		holder.imageView.setImageBitmap(news.getImageBitmap());
		holder.nameTextView.setText(news.getName());
		holder.timeTextView.setText(news.getTime());
		holder.msgTextView.setText(news.getNewNew());
		// Concatenating with "" turns the count into a CharSequence, so setText never reads a
		// numeric count as a string resource id.
		holder.msgCountTextView.setText(news.getNewsCount()+"");
		// Both branches are needed, because a reused row may still show the dot from its previous
		// entry.
		if(news.isRedPointFlag()){
			holder.redPoint.setVisibility(View.VISIBLE);
		}else{
			holder.redPoint.setVisibility(View.GONE);
		}
		
		
		// Types 1 and 2 hide the icon; it is shown first, so a row recycled from type 1 or 2 shows
		// it again for types 3 to 6.
		holder.icon.setVisibility(View.VISIBLE);
		// Codes 3 to 6 choose a badge drawable; codes outside 1 to 6 leave the icon visible
		// without setting an image.
		switch (news.getSexOrtype()) {
		case 1:
			holder.icon.setVisibility(View.GONE);
			break;
		case 2:
			holder.icon.setVisibility(View.GONE); 
			break;
		case 3:holder.icon.setImageResource(R.drawable.one_a_icon);
			break;
		case 4:holder.icon.setImageResource(R.drawable.two_a_icon);
			break;
		case 5:holder.icon.setImageResource(R.drawable.three_a_icon);
			break;
		case 6:holder.icon.setImageResource(R.drawable.hr_icon);
			break;
		default:
			break;
		}
		
		  //设置线性布局全屏。 可以在这里对布局的长宽进行设置。xml的布局文件不用再调整。
        AbsListView.LayoutParams linearParams =new AbsListView.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT/8);
        
        // For example, a 1080 x 1920 screen gives rows of 1080 x 240 px, so the XML needs no size
        // of its own.
        holder.layout.setLayoutParams(linearParams);
        
		return convertView;
	}
	
	/**
	 * Caches every child view that getView updates, so reuse needs no further lookups.
	 */
	public class MyHolder {
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public ImageView icon;
		public ImageView redPoint;
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView msgTextView;
		public TextView msgCountTextView;
	}


}
