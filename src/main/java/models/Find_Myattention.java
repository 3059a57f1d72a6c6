/*
 * Plain mutable holder for a bitmap, a name, an int code and an address, built empty or from all
 * four values, and used as the base class of Find_NewsCenter.
 */
package models;

import android.graphics.Bitmap;

public class Find_Myattention {
    /**
     * Leaves all four fields at null or 0 until the setters run.
     */
    public Find_Myattention(){}

    /**
     * Stores the given Bitmap reference itself, not a copy.
     */
    private Bitmap imageBitmap;
    private String name;

    private int sexOrtype;//不同标记两种性别
    private String address;


    public Find_Myattention(Bitmap imageBitmap, String name, int sexOrtype, String address) {
        this.imageBitmap = imageBitmap;
        this.name = name;
        this.sexOrtype = sexOrtype;
        this.address = address;
    }

    public Bitmap getImageBitmap() {
        return  imageBitmap;
    }
    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getSexOrtype() {
        return sexOrtype;
    }
    public void setSexOrtype(int sexOrtype) {
        this.sexOrtype = sexOrtype;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
}
