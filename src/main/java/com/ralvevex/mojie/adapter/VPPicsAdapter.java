/*
 * Pages a fixed list of prebuilt views, using each view itself as the page's key object, which
 * isViewFromObject compares by identity. instantiateItem adds the view to the container and
 * destroyItem removes it again. A null list gives zero pages.
 */
package com.ralvevex.mojie.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 个人资料相册轮播: 每页一个View
 */
public class VPPicsAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public VPPicsAdapter(List<? extends View> views, Context context) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
