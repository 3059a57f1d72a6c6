/*
 * Runs on the Handler's thread and shows a downloaded bitmap only if the view's tag still equals
 * its URL, so a view reused for another image keeps the newer request.
 */
package tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapTask implements Runnable {
	final DownloadTask task;

		private final ImageView image;
		private final String photoUrl;
		private final Bitmap bitmap;

		SetBitmapTask(DownloadTask task, ImageView image, String photoUrl, Bitmap bitmap) {
			this.task = task;
			this.image = image;
			this.photoUrl = photoUrl;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			// 只在ImageView仍对应这个url时设置图片
			if (image.getTag().toString().equals(photoUrl)) {
				image.setImageBitmap(bitmap);// 图片的设置
			}
		}
	}
