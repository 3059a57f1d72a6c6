/*
 * Spaces out RecyclerView items: each item gets space on its right, and the first item also gets a
 * left inset, chosen by flag.
 */
package com.ralvevex.mojie.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int flag;      //控制RecyclerView布局
    public SpacesItemDecoration(int space,int flag) {
        this.space = space;
        this.flag=flag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With flag 1 the first item's left inset is a fixed 10 pixels, and with flag 2 it is
        // space; any other flag sets no offsets at all.
        if(flag==1){
            if (parent.getChildPosition(view) == 0) {
                outRect.left = 10;
                outRect.right = space;
            }  else {
                outRect.right = space;
            }
        }else if(flag==2){
            if (parent.getChildPosition(view) == 0) {
                outRect.left = space;
                outRect.right = space;
            }  else {
                outRect.right = space;
            }
        }

    }

}
