/*
 * Binds a list of news-center entries to a RecyclerView, one row per entry. onCreateViewHolder
 * inflates the row layout and caches its child views in a MyHolder. onBindViewHolder then fills
 * those views from the entry at the given position, sizes the row and wires clicks to the optional
 * OnitemClickListener. Each click handler reads the listener field at click time, so setListener
 * also affects rows already wired. Rows bound while the listener was null get no handler until
 * they are bound again.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import models.Find_NewsCenter;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.Utils;

public class FindNewCenter_RecyclerAdapter extends
		RecyclerView.Adapter<FindNewCenter_RecyclerAdapter.MyHolder> {
	private Context context;
	private ArrayList<Find_NewsCenter> data;
	private OnitemClickListener listener;

	public OnitemClickListener getListener() {
		return listener;
	}

	public void setListener(OnitemClickListener listener) {
		this.listener = listener;
	}

	public FindNewCenter_RecyclerAdapter(Context context, ArrayList<Find_NewsCenter> data,
			OnitemClickListener listener) {
		super();

		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	public FindNewCenter_RecyclerAdapter() {
		super();
	}

	@Override
	public int getItemCount() {

		// A null list counts as empty, so the view shows no rows instead of failing.
		return (data == null ? 0 : data.size());
	}

	/**
	 * Receives the clicked row view and the adapter position that was bound when the handler was
	 * attached.
	 */
	public interface OnitemClickListener {
		public void onItemClickListener(View v, int position);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, final int position) {
		Find_NewsCenter news = data.get(position);
		holder.imageView.setImageBitmap(news.getImageBitmap());
		holder.nameTextView.setText(news.getName());
		holder.timeTextView.setText(news.getTime());
		holder.msgTextView.setText(news.getNewNew());
		// Appending an empty string converts the count to a String before it reaches setText.
		holder.msgCountTextView.setText(news.getNewsCount() + "");
		// The red point is set in both branches because a recycled holder may still show it from
		// an earlier entry.
		if (news.isRedPointFlag()) {
			holder.redPoint.setVisibility(View.VISIBLE);
		} else {
			holder.redPoint.setVisibility(View.GONE);
		}
		// Cases 1 and 2 hide the icon; it is shown first, so a recycled holder hidden earlier shows
		// it again for 3 to 6. Values outside 1 to 6 keep whatever image the recycled holder last
		// showed.
		holder.icon.setVisibility(View.VISIBLE);
		switch (news.getSexOrtype()) {
		case 1:
			holder.icon.setVisibility(View.GONE);
			break;
		case 2:
			holder.icon.setVisibility(View.GONE);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.one_a_icon);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.two_a_icon);
			break;
		case 5:
			holder.icon.setImageResource(R.drawable.three_a_icon);
			break;
		case 6:
			holder.icon.setImageResource(R.drawable.hr_icon);
			break;
		default:
			break;
		}
		// Each row is the full screen width and one eighth of the screen height, so a
		// 1920-pixel-high screen gives 240 pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT / 8);

		holder.layout.setLayoutParams(layoutParams);
		// The position is captured when the row is bound, so the callback reports the index this
		// holder was last bound to.
		if (listener != null) {
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onItemClickListener(v, position);
				}
			});
		}
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
		// still supplies the layout parameters.
		View view = LayoutInflater.from(context).inflate(
				R.layout.findnews_recycler_item, parent, false);
		MyHolder holder = new MyHolder(view);
		holder.layout = (LinearLayout) view
				.findViewById(R.id.findnews_recycleritem1);
		holder.imageView = (RoundAngleImageView) view
				.findViewById(R.id.findnews_recycleritem_image);
		holder.icon = (ImageView) view
				.findViewById(R.id.findnews_recycleritem_icon);
		holder.redPoint = (ImageView) view
				.findViewById(R.id.findnews_recycleritem_redpoint);
		holder.nameTextView = (TextView) view
				.findViewById(R.id.findnews_recycleritem_name);
		holder.timeTextView = (TextView) view
				.findViewById(R.id.findnews_recycleritem_time);
		holder.msgTextView = (TextView) view
				.findViewById(R.id.findnews_recycleritem_msg);
		holder.msgCountTextView = (TextView) view
				.findViewById(R.id.findnews_recycleritem_msgcount);
		return holder;
	}

	/************************** holder ***************************/
	public static class MyHolder extends RecyclerView.ViewHolder {
		/**
		 * These child views are looked up once in onCreateViewHolder and reused on every bind.
		 */
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView msgTextView;
		public ImageView icon;
		public ImageView redPoint;
		public TextView msgCountTextView;

		public MyHolder(View itemView) {
			super(itemView);
		}

	}
}
