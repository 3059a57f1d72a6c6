/*
 * Runs on the DownLoad pool to fetch one image with a GET request, decode it and pass it on. With
 * no view, the bitmap is saved to the public pictures directory. Otherwise it is stored as the
 * cache file, added to the LRU and posted to the Handler as a SetBitmapTask.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

		private final String photoUrl;
		private final ImageView image;
		private final Context context;
		private final Handler handler;

		DownloadTask(String photoUrl, ImageView image, Context context,Handler handler) {
			this.photoUrl = photoUrl;
			this.image = image;
			this.context = context;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(photoUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// Only the read timeout is set, at 5,000 ms, and responses other than 200 end the
				// task without any callback.
				connection.setReadTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				connection.connect();

				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

					InputStream inputStream = connection.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

					if (bitmap == null) {
						// A body that is not an image is dropped, and the view keeps its placeholder.
						inputStream.close();
					} else if (image == null) {
						// 没有ImageView时保存到SD卡
						String[] spit = photoUrl.split("/");
						String name = spit[spit.length - 1];
						DownLoad.saveToSDCade(context, name, bitmap);
					} else {

						File imagePath = DownLoad.getImagePath(context, photoUrl);

						// The cache file is always written as JPEG at quality 100, whatever the
						// URL's extension, and the disk trim runs after each such write.
						FileOutputStream bos = new FileOutputStream(imagePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.close();
						DownLoad.lruCachePic.put(photoUrl, bitmap);
						DownLoad.deleteCacheImageFile(context);
						handler.post(new SetBitmapTask(this, image, photoUrl,bitmap));
						inputStream.close();

					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
