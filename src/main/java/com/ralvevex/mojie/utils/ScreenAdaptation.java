/*
 * Holds screen and layout sizes as shared static fields; each is zero until some code assigns it.
 */
package com.ralvevex.mojie.utils;

public class ScreenAdaptation {
    /**
     * 屏幕的宽度
     */
    public static int mWidth = 0;
    /**
     * 屏幕的高度
     */
    public static int mHeight = 0;
    /***
     * 主页上部分滚动图片的高度
     */
    public static int mTopScroolImagesHeight = 0;
    /**
     * 用户的头像大小
     */
    public static int mUserHeadImageSize = 0;
}
