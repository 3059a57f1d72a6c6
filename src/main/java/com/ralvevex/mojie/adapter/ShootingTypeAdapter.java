/*
 * Binds ShootingType items to list rows that show model type, shooting style and price. getView
 * inflates a row only when no recycled view is offered, caching the three text views in the row's
 * tag so recycled rows skip the lookups. The list is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvevex.mojie.model.ShootingType;

import java.util.List;

import my.test.models_app.R;

/**
 * 拍摄类型列表: 类型, 风格, 价格
 */
public class ShootingTypeAdapter extends BaseAdapter {

    private List<ShootingType> mList;
    private LayoutInflater mInflater;

    public ShootingTypeAdapter(List<ShootingType> list, Context context) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // parent supplies layout params without attaching the row; the list view attaches
            // returned rows itself.
            convertView = mInflater.inflate(R.layout.item_shooting_type, parent, false);
            holder = new ViewHolder();
            holder.modelType = (TextView) convertView.findViewById(R.id.tv_shooting_type_model_type);
            holder.style = (TextView) convertView.findViewById(R.id.tv_shooting_type_style);
            holder.price = (TextView) convertView.findViewById(R.id.tv_shooting_type_price);
            convertView.setTag(holder);
        } else {
            // A recycled row must come from this adapter's layout, since its tag is cast to
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        ShootingType type = mList.get(position);
        holder.modelType.setText(type.getModelType());
        holder.style.setText(type.getShootingStyle());
        holder.price.setText(type.getPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView modelType, style, price;
    }
}
