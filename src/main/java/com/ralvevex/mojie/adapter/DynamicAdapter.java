/*
 * Shows an array of image strings as a RecyclerView grid of square cells, one cell per array
 * entry. onCreateViewHolder inflates the item layout and caches its image view and wrapping layout
 * on the holder. onBindViewHolder then hands each entry to DownLoad.downLoadPhoto, sizes the cell
 * and forwards image clicks to the listener given to setOnItemClickListener.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import my.test.models_app.R;

import tools.DownLoad;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.MyViewHolder> {

    private Context mContext;
    private String[] mData;
    private OnItemClickListener listener;

    /**条目点击监听接口*/
    public interface OnItemClickListener {
        void onItemClickListener ( View view , int index);
    }
    /**设置监听点击事件*/
    public void setOnItemClickListener ( OnItemClickListener listener) {
        this.listener = listener;
    }

    public DynamicAdapter ( String[] mDynamicData, Context mContext ) {
        this.mData = mDynamicData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount () {
        // A null array counts as zero items, so the list shows nothing instead of throwing.
        return mData == null ? 0 : mData.length ;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout layout;

        public MyViewHolder ( View itemView ) {
            super( itemView );
        }
    }

    @Override
    public void onBindViewHolder (final MyViewHolder holder, final int position) {

        DownLoad.downLoadPhoto ( mContext, mData [ position ], holder.imageView );
        // Each side is (screen width - 60) / 5 pixels, so five cells plus 60 pixels of spacing
        // span the screen; at 1080 pixels wide a cell is 1020 / 5 = 204 pixels square.
        holder.layout.setLayoutParams ( new LinearLayout.LayoutParams ( ( mContext.getResources ().getDisplayMetrics ().widthPixels - 60 ) / 5, ( mContext.getResources ().getDisplayMetrics ().widthPixels - 60 ) / 5 ) );

        holder.imageView.setOnClickListener ( new View.OnClickListener () {
            @Override public void onClick ( View v ) {
                // position is the value captured at bind time, so the listener receives the index
                // this holder had when it was last bound.
                listener.onItemClickListener ( v, position );
            }
        } );
    }

    @Override
    public MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {

        View view = LayoutInflater.from ( parent.getContext () ).inflate ( R.layout.item_recycleview_dynamic, parent, false );
        MyViewHolder viewHolder = new MyViewHolder ( view );

        viewHolder.imageView = (ImageView) view.findViewById ( R.id.iv_image_dynamic );
        viewHolder.layout = (LinearLayout) view.findViewById ( R.id.ll_recyclerview_dynamic );

        return viewHolder;
    }
}
