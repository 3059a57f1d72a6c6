/*
 * Holds app-wide state in public static fields, such as screen sizes, the logged-in user, its
 * token and the located city, plus stateless helpers for toasts, dialogs, pull-to-refresh labels,
 * sharing, clipboard, logout, the offline cache, camera bitmaps and location setup. logot resets
 * the login fields to 0 or null and also removes the matching keys from the "login" preferences,
 * so memory and storage agree after logout.
 */
package tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draladex.sdk.util.ResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;

import models.CacheItem;

/**
 * 全局数值与常用方法
 */
public class Utils {

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int TITLE_WIDTH;
	public static int TITLE_HEIGHT;
	public static int MoJieItem_WIDTH;
	public static int MoJieItem_HEIGHT;
	/** 登录用户的id, 0为未登录 */
	public static int USERID;
	public static String NICK_NAME;
	public static String USERHEADURL;
	/** 定位到的城市, 如"北京市" */
	public static String ADDRESS;
	public static long EXPIRES_IN;
	public static String ACCESS_TOKEN;
	/** 即时通讯的应用凭据 */
	public static final String AppKey = "";
	public static final String Token = "";
	/**
	 * Mode for the "login" preferences file, used when logot clears it.
	 */
	public static final int LoginShareMode = Context.MODE_PRIVATE;
	public static final int PAGE_SIZE = 10;
	/** 间距(dp) */
	public static final int Big_Space = 10;
	public static final int Small_Space = 1;

	public static void MyToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** false: 点击按钮后对话框不关闭; true: 可以关闭 */
	public static void canCloseDialog(DialogInterface dialog, boolean close) {
		// Sets the dialog's private mShowing flag; with false, the dismiss that follows a button
		// click sees the dialog as not showing and leaves it up, so call again with true before
		// dismissing it for good. Throws IllegalStateException if the platform lacks the field.
		try {
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, close);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest, e.g. 3 dp at density 1.5 is 4.5 + 0.5 = 5
		// px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null, reported as not connected.
		return info != null && info.isConnected();
	}

	/** 未登录时打开登录界面 */
	public static void isLogin(Context context) {
		// Starts the login screen unconditionally; checking login state is left to the caller.
		context.startActivity(new Intent(context, com.example.load1.LoginActivity.class));
	}

	public static void SimpleDialog(Context context, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// A null listener still lets that button close the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
	}

	public static void setRefreshType(PullToRefreshBase<?> view, PullToRefreshBase.Mode mode) {
		view.setMode(mode);
		// Proxy (true, false) labels the pull-down header and (false, true) the pull-up footer;
		// which of them shows depends on mode.
		view.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		view.getLoadingLayoutProxy(true, false).setReleaseLabel("释放以刷新");
		view.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		view.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		view.getLoadingLayoutProxy(false, true).setReleaseLabel("释放以加载");
		view.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
	}

	public static void setBar(ListView listView) {
		listView.setHorizontalScrollBarEnabled(false);
		listView.setVerticalScrollBarEnabled(true);
	}

	/** 系统分享 */
	public static void showShare(Context context, String title, String titleUrl, String text,
			String imageUrl, String comment, String site, String siteUrl) {
		// Subject is the title; the body is text, titleUrl and imageUrl on separate lines.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text + "\n" + titleUrl + "\n" + imageUrl);
		context.startActivity(Intent.createChooser(send, title));
	}

	public static void copy(String text, Context context) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** 退出登录: 清除登录信息 */
	public static void logot(Context context) {
		USERID = 0;
		NICK_NAME = null;
		USERHEADURL = null;
		ACCESS_TOKEN = null;
		EXPIRES_IN = 0;
		// commit writes synchronously, so the keys are gone before this returns.
		context.getSharedPreferences("login", LoginShareMode).edit().remove("login").remove("userId")
				.remove("userNickName").remove("expiresIn").remove("accessToken").remove("userHeadUrl")
				.remove("lastTime").remove("phone").commit();
	}

	/** 清除离线缓存 */
	public static void deleteAllDBCache(Context context) {
		try {
			// Database errors are printed and swallowed, so the cache may remain.
			DbUtils.create(context).deleteAll(CacheItem.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static class DBHelpers {

		/** 以url为键保存请求结果 */
		public static void saveToDb(DbUtils db, String url, ResponseParam ret) {
			try {
				// Upsert keyed by url in the name column: the first save inserts a row, and later
				// saves overwrite only its content column.
				CacheItem item = db.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
				if (item == null) {
					item = new CacheItem();
					item.setName(url);
					item.setContent(ret.getObject().toString());
					db.save(item);
				} else {
					item.setContent(ret.getObject().toString());
					db.update(item, WhereBuilder.b("name", "=", url), "content");
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public static class CameraBitmap {

		/** 拍照保存的文件, 每次相同 */
		public static String getPhotopath() {
			// Same path on every call, so each new photo replaces the last one.
			return new File(Environment.getExternalStorageDirectory(), "camera.jpg").getAbsolutePath();
		}

		/** 按比例缩小读入, 使其不大于 w x h */
		public static Bitmap getBitmapFromUrl(String path, double w, double h) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the size; no pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Smallest whole factor that fits both sides, at least 1; e.g. 4000x3000 into 800x600
			// gives 5. An unreadable file reports size -1, which gives 1, and the second decode
			// then returns null.
			options.inSampleSize = Math.max(1, (int) Math.ceil(Math.max(options.outWidth / w, options.outHeight / h)));
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}
	}

	public static class LocationHelper {

		public static void initLocation(LocationClient client) {
			LocationClientOption option = new LocationClientOption();
			// Asks the client to include address details with each fix.
			option.setIsNeedAddress(true);
			client.setLocOption(option);
		}
	}
}
