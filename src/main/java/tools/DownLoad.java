/*
 * Loads images into ImageViews through three cache levels and a network fallback. The levels are
 * an LruCache counted in bytes, soft references to bitmaps the LRU evicted, and image files in the
 * app cache directory. downLoadPhoto sets a placeholder, tags the view with the full URL and
 * checks each level in turn. On a miss it hands a DownloadTask to the three-thread pool. That task
 * writes the file, fills the LRU, trims the directory and posts the bitmap back through a Handler
 * made on the calling thread.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import my.test.models_app.R;

/**
 * 图片的下载类
 * 
 * LruCache + SoftReference + 文件缓存
 */

public class DownLoad {

	/**
	 * 创建线程池的容器-->同时执行3个下载任务
	 */
	public static ExecutorService poolPic = Executors.newFixedThreadPool(3);
	/**
	 * SoftReference的缓存
	 */
	static Map<String, SoftReference<Bitmap>> sofeCachePic = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/**
	 * 图片的HashMap缓存
	 */
	public static HashMap<String, Bitmap> cacheHashMap = new HashMap<String, Bitmap>();
	/**
	 * LrucCache的缓存
	 */
	static LruCache<String, Bitmap> lruCachePic = new LruCache<String, Bitmap>((int) (Runtime
			.getRuntime().maxMemory() / 8)) {

		// Weighs each entry by its pixel bytes, so the limit of one eighth of maxMemory counts
		// bytes. For example, a 100x200 ARGB_8888 bitmap has 400 row bytes and weighs 80,000.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
				Bitmap newValue) {
			// 被LRU淘汰的图片移入软引用缓存
			if (evicted) {
				// evicted is false when put replaces a key or remove deletes one, so only bitmaps
				// dropped for space are kept, as soft references the garbage collector may clear.
				SoftReference<Bitmap> soft = new SoftReference<Bitmap>(oldValue);
				sofeCachePic.put(key, soft);
			}
			super.entryRemoved(evicted, key, oldValue, newValue);
		}

	};

	/**
	 * 下载照片
	 * 
	 * @param context
	 * @param photoUrl
	 * @param image
	 */
	public static void downLoadPhoto(Context context, String photoUrl, ImageView image) {
		image.setImageResource(R.drawable.imagedefault);
		// The full string built here is the key in both memory caches and the view's tag, which
		// SetBitmapTask compares before showing a late result.
		photoUrl = com.draladex.sdk.ActionBase.url("http://203.0.113.1/AppServer") + photoUrl;
		image.setTag(photoUrl);

		// 读取LRUcache中的文件
		Bitmap bitmap = lruCachePic.get(photoUrl);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			// 从软引用取缓存
			SoftReference<Bitmap> sofe = sofeCachePic.get(photoUrl);
			if (sofe != null) {
				bitmap = sofe.get();
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
					// A soft hit is put back into the LRU so that later calls find it at the first
					// level.
					lruCachePic.put(photoUrl, bitmap);
					return;
				}
			}
			File file = getImagePath(context, photoUrl);
			if (file != null && file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				// If the file exists but does not decode, the placeholder stays and no download
				// starts.
				if (bitmap != null) {
					file.setLastModified(System.currentTimeMillis());// 修改时间
					image.setImageBitmap(bitmap);
					lruCachePic.put(photoUrl, bitmap);

				}
			} else {
				downLoadBitmap(context, photoUrl, image);
			}
		}
	}

	/**
	 * 得到Url对应的文件
	 * 
	 * @param context
	 * @param photoUrl
	 * @return
	 */
	static File getImagePath(Context context, String photoUrl) {
		File cacheDir = getCacheDir(context);

		// Only the last path segment names the file, so .../img/a.jpg becomes a.jpg, and two URLs
		// that end in the same name share one cache file.
		String[] spilt = photoUrl.split("/");
		String name = spilt[spilt.length - 1];
		return new File(cacheDir, name);
	}

	/**
	 * 得到缓存的文件夹
	 * 
	 * @param context
	 * @return File
	 */

	public static File getCacheDir(Context context) {
		File cacheDir = null;
		// The external cache is used only while external storage is mounted; otherwise the
		// internal cache directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = context.getExternalCacheDir();
		} else {
			cacheDir = context.getCacheDir();
		}

		return cacheDir;
	}

	/**
	 * @param photoUrl
	 *            图片的完整url
	 * @param image
	 */
	private static void downLoadBitmap(Context context, String photoUrl, ImageView image) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread, where the result is later posted.
		Handler handler = new Handler();
		poolPic.execute(new DownloadTask(photoUrl, image, context, handler));
	}

	/**
	 * 删除CacheDir中 10M限制
	 * 
	 * @param context
	 */

	protected static void deleteCacheImageFile(Context context) {
		// 当缓存文件夹中的文件超过10M的时候
		File fileDir = getCacheDir(context);
		File[] listFiles = fileDir.listFiles();
		long count = 0;
		for (int i = 0; i < listFiles.length; i++) {
			count += listFiles[i].length();// 文件的大小
		}
		// 10 * 1024 * 1024 is 10,485,760 bytes. Past that, files are sorted oldest modification
		// first and the first third is deleted, so 10 files lose the 3 oldest and fewer than 3
		// files lose none.
		if (count > 10 * 1024 * 1024) {
			// 此时需要将文件按照时间的顺序从小到大的排列
			Arrays.sort(listFiles, new Comparator<File>() {

				@Override
				public int compare(File lhs, File rhs) {
					return Long.compare(lhs.lastModified(), rhs.lastModified());
				}
			});
			// 删除其中的三分之一
			for (int i = 0; i < listFiles.length / 3; i++) {
				listFiles[i].delete();
			}
		}
	}

	/**
	 * 清除所有的缓存
	 * 
	 * @param context
	 */

	public static void deleteAllCacheImageFile(Context context) {
		// 清除缓存文件夹中所有的文件
		File fileDir = getCacheDir(context);
		File[] listFiles = fileDir.listFiles();
		// 此时需要将文件按照时间的顺序从小到大的排列
		Arrays.sort(listFiles, new Comparator<File>() {

			@Override
			public int compare(File lhs, File rhs) {
				return Long.compare(lhs.lastModified(), rhs.lastModified());
			}
		});
		for (int i = 0; i < listFiles.length; i++) {
			listFiles[i].delete();
		}
	}

	/**
	 * 保存图片到SD卡
	 */
	public static void saveToSDCade(Context context, String name, Bitmap bitmap) {
		// 保存到SDcade
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 得到目录
			File paths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			Log.i("Text", paths.getAbsolutePath() + name + "SD保存路径");
			// 判断文件是否存在,避免重复保存
			File[] lisFiles = paths.listFiles();
			// A file of the same name already in the pictures directory counts as saved, so
			// nothing is rewritten and the success toast is still shown.
			for (int i = 0; i < lisFiles.length; i++) {
				if (lisFiles[i].getName().equals(name)) {
					Toast.makeText(context, "图片已保存成功!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			File file = new File(paths, name);

			try {
				FileOutputStream boStream = new FileOutputStream(file);
				// PNG is lossless and ignores the quality value. Write errors are only printed,
				// with no toast.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, boStream);
				boStream.close();
				Toast.makeText(context, "保存成功:" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
