/*
 * Shows an array of image strings as a RecyclerView of square cells, each wrapped in a
 * RelativeLayout. onCreateViewHolder inflates item_recycleview and caches the image view and its
 * wrapper on the holder. onBindViewHolder passes each entry to DownLoad.downLoadPhoto, sizes the
 * wrapper and, when a listener has been set, reports image clicks with the bound position.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import my.test.models_app.R;

import tools.DownLoad;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private String[] mDataset;  //这是要展示内容的数组
    private Context mContext;
    private OnItemClickListener listener;

    /**条目点击监听接口*/
    public interface OnItemClickListener {
        void onItemClickListener ( View view , int index);
    }

    /**设置监听点击事件*/
    public void setOnItemClickListener ( OnItemClickListener listener) {
        this.listener = listener;
    }

    // 这里传递String数据，当然也可以是别的类型的数组，相应的类型改变即可。

    public MyAdapter(String[] dataset, Context context) {
        mDataset = dataset;
        this.mContext = context;
    }


    @Override
    public int getItemCount () {
        // A null array yields zero items instead of an exception.
        return mDataset == null ? 0 : mDataset.length ;
    }

    // 内部类viewholder，用来持有item view中的控件
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        RelativeLayout rl;

        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview, parent, false);

        MyAdapter.ViewHolder holder = new MyAdapter.ViewHolder(v);

        holder.mImageView = (ImageView) v.findViewById(R.id.iv_image);
        holder.rl = (RelativeLayout) v.findViewById(R.id.rl_item_image);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        DownLoad.downLoadPhoto ( mContext, mDataset [ position ], holder.mImageView );
        // Each side is (screen width - 60) / 5 pixels; on a 720-pixel-wide screen that is 660 / 5
        // = 132 pixels square.
        holder.rl.setLayoutParams ( new RelativeLayout.LayoutParams ( ( mContext.getResources ().getDisplayMetrics ().widthPixels - 60 ) / 5, ( mContext.getResources ().getDisplayMetrics ().widthPixels - 60 ) / 5 ) );

        // The click handler is attached only if a listener exists at bind time, so a listener set
        // after rows are bound reaches them only once they are bound again.
        if (listener != null) {
            holder.mImageView.setOnClickListener ( new View.OnClickListener () {
                @Override public void onClick ( View v ) {
                    listener.onItemClickListener ( v, position );
                }
            } );
        }

    }

}
