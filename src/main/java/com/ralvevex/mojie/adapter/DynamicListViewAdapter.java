/*
 * Builds the rows of a ListView of Dynamic entries, each with a date column, text, an optional
 * image and a picture count. getView reuses a tagged ViewHolder when the list hands back a
 * recycled row, then rebinds every field because a reused row still carries the previous entry's
 * state. Day and month appear only where they differ from the entry just before, so consecutive
 * entries on the same date share one visible date. This relies on the list being ordered so that
 * equal dates sit next to each other.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.mojie.model.Dynamic;

import java.util.List;

import my.test.models_app.R;

import tools.DownLoad;

public class DynamicListViewAdapter extends BaseAdapter {

    private List<Dynamic> list;

    LayoutInflater inflater;

    private int width;
    private int height;

    Context context;

    /**
     * Month names indexed from zero, so a month value m maps to month[m - 1].
     */
    private String[] month = new String[]{ "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月","十二月"};

    public DynamicListViewAdapter(List<Dynamic> list, Context context, int width, int height){
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.width = width;
        this.height = height;
        this.context = context;
    }

    /**
     * Swaps in the list that later getCount, getItem and getView calls read.
     */
    public void onDataChange(List<Dynamic> list) {
        this.list = list;
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are unique only within the current list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_listview_dynamic, null);
            holder.mDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.mMonth = (TextView) convertView.findViewById(R.id.tv_month);
            holder.mDynamicInfo = (TextView) convertView.findViewById(R.id.tv_dynamic_info);
            holder.mPicNumber = (TextView) convertView.findViewById(R.id.tv_pic_number);
            holder.iv_dynamic_images= (ImageView) convertView.findViewById(R.id.iv_dynamic_images);

            holder.mLlDyanmicLeft   = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_left);
            // This initial width is replaced on every bind by one of the two widths set below.
            holder.mLlDyanmicLeft.setLayoutParams(new LinearLayout.LayoutParams(width/2,LinearLayout.LayoutParams.WRAP_CONTENT));
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        Dynamic dynamic = list.get(position);

        // An image string equal to "" means the entry has no image, so the left column narrows to
        // width / 4 + 20 and the image is removed from layout; with an image the column gets width
        // / 2. At width 1080 that is 290 versus 540 pixels.
        if(dynamic.getIv_dynamic_images().equals("")){
            holder.mLlDyanmicLeft.setLayoutParams(new LinearLayout.LayoutParams((width*1/4+20),LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.iv_dynamic_images.setVisibility(View.GONE);
        }
        else{
            holder.mLlDyanmicLeft.setLayoutParams(new LinearLayout.LayoutParams(width/2,LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.iv_dynamic_images.setVisibility(View.VISIBLE);
            DownLoad.downLoadPhoto(context,dynamic.getIv_dynamic_images(),holder.iv_dynamic_images);
            System.out.println(dynamic.getIv_dynamic_images());
        }
        // The first row always shows its date, since there is no row above it to share a date
        // with.
        if (position == 0) {

            if (dynamic.getmDay() < 10) {
                // Finds the month whose number matches and sets its name; a month outside 1 to 12
                // matches nothing, leaving the month view's text and visibility as the reused row
                // had them.
                for (int i = 1; i <= 12; i++) {
                    if (dynamic.getmMonth() == i) {
                        holder.mMonth.setText(month[i-1]);
                        holder.mMonth.setVisibility(View.VISIBLE);
                        break;
                    }

                }
                // Single-digit days get a leading zero, so day 5 reads "05" while day 15 reads
                // "15".
                holder.mDay.setText("0" + dynamic.getmDay());
                holder.mDay.setVisibility(View.VISIBLE);
            }else{
                for (int i = 1; i <= 12; i++) {
                    if (dynamic.getmMonth() == i) {
                        holder.mMonth.setText(month[i-1]);
                        holder.mMonth.setVisibility(View.VISIBLE);
                        break;
                    }

                }
                holder.mDay.setText(dynamic.getmDay() + "");
                holder.mDay.setVisibility(View.VISIBLE);
            }
        }
        else if(position>=1){
            System.out.println("當前位置："+position+"前一天:"+list.get(position-1).getmDay()+"今天:"+dynamic.getmDay() +"前個月:"+list.get(position-1).getmMonth()+"這個月:"+dynamic.getmMonth());

            // A row shows its date when its day or its month differs from the previous entry's;
            // comparing both keeps, for example, the 3rd of May and the 3rd of June from being
            // merged.
            if (list.get(position - 1).getmDay() != dynamic.getmDay()|| list.get(position - 1).getmMonth() !=dynamic.getmMonth()) {
                //第二天及以后的天数，若天数为个位数则前面为0

                if(dynamic.getmDay() < 10){
                    for (int i = 1; i <= 12; i++) {
                        if (dynamic.getmMonth() == i) {
                            holder.mMonth.setText(month[i-1]);
                            holder.mMonth.setVisibility(View.VISIBLE);
                            break;
                        }

                    }
                    holder.mDay.setText("0" + dynamic.getmDay());
                    holder.mDay.setVisibility(View.VISIBLE);
                }else{
                    for (int i = 1; i <= 12; i++) {
                        if (dynamic.getmMonth() == i) {
                            holder.mMonth.setText(month[i-1]);
                            holder.mMonth.setVisibility(View.VISIBLE);
                            break;
                        }

                    }
                    holder.mDay.setText( dynamic.getmDay() + "");
                    holder.mDay.setVisibility(View.VISIBLE);
                }
            }
            else {
                // INVISIBLE rather than GONE keeps the space the date views take, so the row's
                // layout does not shift for rows that share a date.
                holder.mDay.setVisibility(View.INVISIBLE);
                holder.mMonth.setVisibility(View.INVISIBLE);
            }
        }

        holder.mDynamicInfo.setText (dynamic.getmDynamicInfo());
        // The count text, e.g. 共3张 for three pictures, appears only when there is an image;
        // otherwise both the image and the count are removed from layout.
        if(!dynamic.getIv_dynamic_images().equals("")){
            holder.mPicNumber.setText("共"+dynamic.getmPicNumber()+"张");
            holder.mPicNumber.setVisibility(View.VISIBLE);
        }else{
            holder.iv_dynamic_images.setVisibility(View.GONE);
            holder.mPicNumber.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView mDay;
        TextView mMonth;
        TextView mDynamicInfo;
        TextView mPicNumber;

        ImageView iv_dynamic_images;
        LinearLayout rel;
        LinearLayout mLlDyanmicLeft;
    }


}
