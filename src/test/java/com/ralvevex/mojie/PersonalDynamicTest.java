/*
 * Tests the personal album: opening a dynamic, posting text and photo dynamics, changing the
 * wallpaper image, leaving files that do not decode out of a post, and a failed upload. Pictures
 * is a content provider registered under the MediaStore authority, so the picture picker's query
 * returns exactly the paths a test puts in its static array. Posts go through the same screens the
 * app uses (picker, posting screen, album) and are checked in the stub server's dynamics table and
 * stored files. The static flags on the album and feed are reset first because the screens read
 * them.
 */
package com.ralvevex.mojie;

import static fragments.MainFragment_MOJIETest.idle;
import static fragments.DynamicsTest.row;
import static fragments.MainFragment_USERTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrarel.www.ClipPictureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activitys.Dongtaiquan_photoSent;
import activitys.SelectPictureActivity;
import fragments.Fragment_FriendDongtai;
import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class PersonalDynamicTest {
	private StubServer server;

	/** The device's pictures, as MediaStore lists them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static so a test can set the paths before the provider is built; it starts empty, so the
		 * cursor has no rows until a test fills it.
		 */
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has just the DATA column, with one row per path in paths.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		/**
		 * The provider only answers queries; the other methods return true, null or 0 and change
		 * nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 1;
		Utils.NICK_NAME = "小美";
		Utils.ADDRESS = "北京市";
		// Both static flags are cleared so each test starts from the album's default state.
		PersonalDynamicAtivity.flag = PersonalDynamicAtivity.inflag = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ListView rows(PersonalDynamicAtivity album) {
		return ((PullToRefreshListView) album.findViewById(R.id.lv_personal_dynamic_a)).getRefreshableView();
	}

	private static void menu(PersonalDynamicAtivity album, int item) {
		album.findViewById(R.id.xiangce_photoLayout).performClick();
		// The photo layout opens a list dialog; item 0 opens the text-post dialog and item 2 opens
		// the picture picker.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	private static File picture() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
		// Files.copy fails if the target already exists, so each test calls this at most once. The
		// source path is relative, so tests must run from the module directory.
		Files.copy(Paths.get("src/main/res/drawable/pickphotos_to_camera_normal.png"), picture.toPath());
		return picture;
	}

	/** The posting screen as the picture picker opens it, once its thumbnails are shown. */
	private static Dongtaiquan_photoSent photoSent(final int shown, String... paths) throws InterruptedException {
		Intent sent = new Intent(RuntimeEnvironment.getApplication(), Dongtaiquan_photoSent.class)
				.putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(paths)));
		final Dongtaiquan_photoSent photoSent = Robolectric.buildActivity(Dongtaiquan_photoSent.class, sent).setup().get();
		// Waits until the posting screen shows the given number of thumbnails, which can be fewer
		// than the paths passed.
		idle(() -> ((ViewGroup) photoSent.findViewById(R.id.dongtaiquan_selectedPhoto1)).getChildCount() == shown);
		return photoSent;
	}

	private JSONObject newest() {
		List<JSONObject> d = server.table("dynamics");
		// The newest post is the last row of the dynamics table.
		return d.get(d.size() - 1);
	}

	@Test
	public void albumOpensTheDynamicTapped() throws Exception {
		final PersonalDynamicAtivity album = Robolectric.buildActivity(PersonalDynamicAtivity.class).setup().get();
		idle(() -> row(rows(album), "今天的外景拍摄很开心") != null);
		ListView list = rows(album);
		// The position passed is getHeaderViewsCount(), the first data row after the
		// pull-to-refresh headers; the started intent must carry dynamicId 1.
		list.performItemClick(row(list, "今天的外景拍摄很开心"), list.getHeaderViewsCount(), 0);
		Intent intent = shadowOf(album).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("dynamicId", 0));
		final PersonalDynamicDetailAtivity detail = Robolectric.buildActivity(PersonalDynamicDetailAtivity.class, intent).setup().get();
		idle(() -> row((ListView) detail.findViewById(R.id.listView1111), "今天的外景拍摄很开心") != null);
		assertEquals("小美", ((TextView) detail.findViewById(R.id.name111)).getText().toString());
	}

	@Test
	public void postingTextAndPhotoDynamicsReachAlbumAndFeed() throws Exception {
		ActivityController<PersonalDynamicAtivity> controller = Robolectric.buildActivity(PersonalDynamicAtivity.class).setup();
		final PersonalDynamicAtivity album = controller.get();
		menu(album, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.budget_dialogEdit1)).setText("今天休息");
		// The text dialog is submitted with its negative button, which must add a row with this
		// text for user 1.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(() -> "今天休息".equals(newest().getString("content")));
		assertEquals(1, newest().getIntValue("userId"));

		File picture = picture();
		Pictures.paths = new String[] { picture.getAbsolutePath() };
		// Registers the fake provider under MediaStore.AUTHORITY only after paths is set, so the
		// picker sees exactly the one copied picture.
		Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
		menu(album, 2);
		final SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) select.findViewById(R.id.gridView);
		// With one path the grid has two children; the test picks child 1, and the button must
		// then read the count 1 of 6.
		idle(() -> grid.getChildCount() == 2);
		grid.getChildAt(1).findViewById(R.id.photoselected_imageView1).performClick();
		idle(() -> "完成(1/6)".equals(text(select.getWindow().getDecorView(), R.id.btn_ok)));
		assertEquals("完成(1/6)", text(select.getWindow().getDecorView(), R.id.btn_ok));
		select.findViewById(R.id.btn_ok).performClick();
		Intent sent = shadowOf(select).getNextStartedActivity();
		assertEquals(picture.getAbsolutePath(), sent.getStringArrayListExtra("photos").get(0));
		final Dongtaiquan_photoSent photoSent = Robolectric.buildActivity(Dongtaiquan_photoSent.class, sent).setup().get();
		idle(() -> ((ViewGroup) photoSent.findViewById(R.id.dongtaiquan_selectedPhoto1)).getChildCount() == 1);
		((TextView) photoSent.findViewById(R.id.dongtaiquan_photoText)).setText("新照片");
		photoSent.findViewById(R.id.dongtaiquan_photosend).performClick();
		idle(photoSent::isFinishing);
		assertEquals("新照片", newest().getString("content"));
		// The upload stores the file on the server, and the post's first image URL must resolve to
		// it.
		assertNotNull(server.file(newest().getJSONArray("imgUrls").getString(0)));

		// Pausing and resuming the album makes it show the new post, with a picture count of one.
		controller.pause().resume();
		idle(() -> row(rows(album), "新照片") != null);
		assertEquals("共1张", text(row(rows(album), "新照片"), R.id.tv_pic_number));
		// The feed's static flag is cleared before the fragment is created; commitNow attaches it
		// right away, so both new posts must appear in the feed.
		Fragment_FriendDongtai.flag = false;
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final Fragment_FriendDongtai feed = Fragment_FriendDongtai.Instance();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
		idle(() -> row(feed.getPullToRefreshListView().getRefreshableView(), "今天休息") != null);
		assertNotNull(row(feed.getPullToRefreshListView().getRefreshableView(), "新照片"));
	}

	@Test
	public void changingWallpaperCropsAndUploadsIt() throws Exception {
		PersonalDynamicAtivity album = Robolectric.buildActivity(PersonalDynamicAtivity.class).setup().get();
		album.findViewById(R.id.imageView1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(album).getNextStartedActivity();
		// Returning a file Uri makes the album start the crop screen, and the crop screen's own
		// result code is then handed back with no data.
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		Intent clip = shadowOf(album).getNextStartedActivity();
		ClipPictureActivity crop = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
		crop.findViewById(R.id.clipsure11).performClick();
		shadowOf(album).receiveResult(clip, shadowOf(crop).getResultCode(), null);
		// Waits until the user's topDynamicImg points under /upload/, then checks the server holds
		// that file.
		idle(() -> server.find("users", 1).getString("topDynamicImg").startsWith("/upload/"));
		assertNotNull(server.file(server.find("users", 1).getString("topDynamicImg")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no bitmap for what is no picture
	public void filesThatAreNoPicturesAreLeftOutOfThePost() throws Exception {
		// Worker-thread exceptions are collected here instead of ending the test run; the previous
		// handler is restored in finally so later tests keep it.
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			File small = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.jpg");
			File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
			// Both files are zeros only, at 1000 bytes and 800 × 1024 = 819200 bytes, so neither
			// decodes; only the real picture gives a thumbnail.
			Files.write(small.toPath(), new byte[1000]);
			Files.write(big.toPath(), new byte[800 * 1024]);
			final Dongtaiquan_photoSent photoSent = photoSent(1, small.getAbsolutePath(), big.getAbsolutePath(), picture().getAbsolutePath());
			((TextView) photoSent.findViewById(R.id.dongtaiquan_photoText)).setText("三选一");
			photoSent.findViewById(R.id.dongtaiquan_photosend).performClick();
			idle(photoSent::isFinishing);
			assertEquals("三选一", newest().getString("content"));
			// The post keeps its text, has one image URL for the one valid picture, and no thread
			// may have crashed.
			assertEquals(1, newest().getJSONArray("imgUrls").size());
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void failedUploadClosesTheDialogAndSaysSo() throws Exception {
		Dongtaiquan_photoSent photoSent = photoSent(1, picture().getAbsolutePath());
		// Changed after the screen is built, so only the upload goes to the bad path.
		System.setProperty("app.server", server.url() + "/gone"); // the upload answers 404
		photoSent.findViewById(R.id.dongtaiquan_photosend).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The progress dialog shows at once, closes when the upload fails, and a failure toast
		// follows.
		idle(() -> !dialog.isShowing());
		assertFalse(dialog.isShowing());
		assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
		assertFalse(photoSent.isFinishing());
		// The screen stays open and no row is added, so the table keeps five rows.
		assertEquals(5, server.table("dynamics").size());
	}
}
