/*
 * Crops a bitmap to its largest centred square.
 */
package com.ralvevex.mojie.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    public static Bitmap imageCrop(Bitmap bitmap) {
        int retX = 0,retY = 0;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;// 裁切后所取的正方形area边长
        if (w > h) {
            // For a 300x200 bitmap, wh is 200 and retX is (300-200)/2 = 50, so columns 50 to 249
            // are kept.
            retX = (w - h) / 2;
            retY = 0;
        }else{
            retX = 0;
            retY = (h - w) / 2;
        }
        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }


}
