/*
 * Extends Find_Myattention with a time, a text, a count and a flag, all plain mutable fields. Of
 * its three constructors, the first two delegate to the parent and leave the new fields at null, 0
 * and false; only the eight-argument one sets them.
 */
package models;

import android.graphics.Bitmap;

public class Find_NewsCenter extends Find_Myattention {
    private String time;
    private String newNew;
    private int newsCount;
    private boolean redPointFlag;

    public Find_NewsCenter(){super();}
    public Find_NewsCenter(Bitmap imageBitmap, String name, int sexOrtype, String address){
        super(imageBitmap,name,sexOrtype,address);
    }
    /**
     * Passes the first four arguments to the parent constructor, then stores the remaining four in
     * this class's own fields.
     */
    public Find_NewsCenter(Bitmap imageBitmap,String name,int sexOrtype,String address,String time,String newNew,int newsCount,boolean redPointFlag){
        super(imageBitmap, name, sexOrtype, address);
        this.time = time;
        this.newNew = newNew;
        this.newsCount = newsCount;
        this.redPointFlag=redPointFlag;
    }

    public boolean isRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(boolean redPointFlag) {
        this.redPointFlag = redPointFlag;
    }

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getNewNew() {
        return newNew;
    }
    public void setNewNew(String newNew) {
        this.newNew = newNew;
    }
    public int getNewsCount() {
        return newsCount;
    }
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }
}
