/*
 * Binds Find_Myattention items into RecyclerView rows that show a preloaded bitmap, a name, an
 * address and a small icon chosen by the item's sexOrtype code. onCreateViewHolder inflates the
 * row and caches its child views in MyHolder, and onBindViewHolder fills them for one position.
 * When a listener is set, onBindViewHolder also makes the row's LinearLayout report clicks through
 * OnitemClickListener with that position. Each row is sized to the full screen width and an eighth
 * of the screen height.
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

import models.Find_Myattention;

import my.test.models_app.R;

import myviews.RoundAngleImageView;

import tools.Utils;

public class FindAttention_RecyclerAdapter extends
		RecyclerView.Adapter<FindAttention_RecyclerAdapter.MyHolder> {

	private Context context;
	private ArrayList<Find_Myattention> data;
	/**
	 * Optional; when it is null at bind time, this adapter attaches no click handler to the row.
	 */
	private OnitemClickListener listener;


	public OnitemClickListener getListener() {
		return listener;
	}

	public void setListener(OnitemClickListener listener) {
		this.listener = listener;
	}

	public FindAttention_RecyclerAdapter(Context context,
			 ArrayList<Find_Myattention> data,OnitemClickListener listener) {
		super();
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	/**
	 * Leaves data null, so getItemCount returns 0 and nothing is bound.
	 */
	public FindAttention_RecyclerAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		return data == null ? 0:data.size();
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.findattention_recycler_item,parent,false);
		MyHolder holder = new MyHolder(view);
		//view控件之间的对应
		holder.layout = (LinearLayout)view.findViewById(R.id.findattention_recycleritem1);
		holder.imageView = (RoundAngleImageView) view.findViewById(R.id.findattention_recycleritem_image);
		holder.icon = (ImageView) view.findViewById(R.id.findattention_recycleritem_icon);
		holder.nameTextView = (TextView) view.findViewById(R.id.findattention_recycleritem_name);
		holder.addressTextView = (TextView) view.findViewById(R.id.findattention_recycleritem_addr);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyHolder holder, final int position) {
		//绑定数据到上面定义的position上时：
		Find_Myattention myattention = data.get(position);
		holder.imageView.setImageBitmap(myattention.getImageBitmap());
		holder.nameTextView.setText(myattention.getName());
		// Codes 1 and 2 pick the woman and man icons, and 3 to 6 pick other badge drawables; any
		// other code sets no image.
		switch (myattention.getSexOrtype()) {
		case 1:
			holder.icon.setImageResource(R.drawable.womanicon);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.manicon);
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
		holder.addressTextView.setText(myattention.getAddress());
      //设置线性布局全屏。
        android.widget.LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH,Utils.SCREEN_HEIGHT/8);
        // LinearLayout.LayoutParams sized like the list adapters, so a 1080 x 1920 screen gives
        // rows of 1080 x 240 px.
        holder.layout.setLayoutParams(linearParams);
        // The handler is attached on each bind, so a reused row reports the position it is bound
        // to now.
        if(listener != null ){
        	holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onItemClickListener(v, position);
				}
			});
        }
	}
	
	public static class MyHolder extends RecyclerView.ViewHolder {
		public LinearLayout layout;
		public RoundAngleImageView imageView;
		public TextView nameTextView;
		public TextView addressTextView;
		public ImageView icon;
		public MyHolder(View itemView) {
			super(itemView);
		}
	}
	/**
	 * Callback the host supplies to receive the clicked row view and its adapter position.
	 */
	public interface OnitemClickListener{
		void onItemClickListener(View view,int position);
	}
}
