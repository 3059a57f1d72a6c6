/*
 * Pages image views through VPPicsAdapter, which does not use its context, so null is passed.
 */
package com.ralvevex.mojie.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 全屏看图: 每页一张图片
 */
public class ImageCheckAdapter extends VPPicsAdapter {

    public ImageCheckAdapter(List<ImageView> list) {
        super(list, null);
    }
}
