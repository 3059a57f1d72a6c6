/*
 * Holds one photo choice; the constructor sets all three fields at once, and the setters let a
 * picker flip the tick or swap the thumbnail in place.
 */
package models;

import android.graphics.Bitmap;

/**
 * A picked photo: its thumbnail, whether it is ticked, and its file path.
 */
public class PhotoSelected {
	Bitmap bitmap;
	boolean check;
	String bitmapPath;

	public PhotoSelected(Bitmap bitmap, boolean check, String bitmapPath) {
		this.bitmap = bitmap;
		this.check = check;
		this.bitmapPath = bitmapPath;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public String getBitmapPath() {
		return bitmapPath;
	}
	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}
}
