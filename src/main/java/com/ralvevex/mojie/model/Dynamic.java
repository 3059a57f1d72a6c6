/*
 * Holds one dynamic entry as plain data: day and month numbers, an info string, a picture count
 * and an images string. The constructor sets all five, and each one can then be read and replaced
 * through its own getter and setter, with no checks on any value.
 */
package com.ralvevex.mojie.model;

public class Dynamic {
    private int mDay;
    private int mMonth;
    private String mDynamicInfo;
    private int mPicNumber;
    private String iv_dynamic_images;

    public int getmDay() {
        return mDay;
    }

    public String getIv_dynamic_images() {
        return iv_dynamic_images;
    }

    public void setIv_dynamic_images(String iv_dynamic_images) {
        this.iv_dynamic_images = iv_dynamic_images;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public String getmDynamicInfo() {
        return mDynamicInfo;
    }

    public void setmDynamicInfo(String mDynamicInfo) {
        this.mDynamicInfo = mDynamicInfo;
    }

    public int getmPicNumber() {
        return mPicNumber;
    }

    public void setmPicNumber(int mPicNumber) {
        this.mPicNumber = mPicNumber;
    }

    /**
     * Arguments are assigned by position, so the images string must come last, after the picture
     * count.
     */
    public Dynamic(int mDay, int mMonth, String mDynamicInfo, int mPicNumber, String iv_dynamic_images) {
        this.mDay = mDay;
        this.mMonth = mMonth;
        this.mDynamicInfo = mDynamicInfo;
        this.mPicNumber = mPicNumber;
        this.iv_dynamic_images=iv_dynamic_images;
    }
}
