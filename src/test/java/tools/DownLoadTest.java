/*
 * Tests DownLoad's photo loading and cache pruning under Robolectric. The first test serves an
 * image from a local StubServer and checks that the bitmap is downloaded, stored in a file and
 * then found in the memory cache, the soft-reference cache and the file, in that order. The second
 * runs a DownloadTask on a body that is not an image. The third fills the cache folder with files
 * and prunes it. The tests share DownLoad's static caches and the app.server system property.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Null when the view has no drawable or its drawable is not a BitmapDrawable.
	 */
	private static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/**
	 * Reads the view right after the call, so it sees only a bitmap that downLoadPhoto sets at
	 * once from a cache; a downloaded bitmap is shown later.
	 */
	private Bitmap show(String path) {
		ImageView view = new ImageView(context);
		DownLoad.downLoadPhoto(context, path, view);
		return shown(view);
	}

	@Test
	public void looksInMemoryThenSoftThenFileThenDownloads() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		// The cache key the test expects is the server address, then /AppServer, then the path
		// passed to downLoadPhoto.
		String url = server.url() + "/AppServer/pics/red.png";
		ImageView view = new ImageView(context);
		DownLoad.downLoadPhoto(context, "/pics/red.png", view);
		File file = new File(DownLoad.getCacheDir(context), "red.png");
		Bitmap downloaded = null;
		// Polls for up to 300 × 20 ms = 6 s. Each pass runs the main looper so that a result
		// posted from the download thread is applied, and it stops once the view shows the same
		// bitmap object the memory cache holds.
		for (int i = 0; i < 300 && (downloaded == null || downloaded != DownLoad.lruCachePic.get(url)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			downloaded = shown(view);
		}
		server.stop();
		assertNotNull(downloaded);
		assertSame(DownLoad.lruCachePic.get(url), downloaded);
		assertTrue(file.exists());
		assertSame(downloaded, show("/pics/red.png"));

		Bitmap soft = DownLoad.lruCachePic.remove(url);
		// Moves the bitmap from the memory cache into the soft-reference cache; the next load must
		// find it there and put it back.
		DownLoad.sofeCachePic.put(url, new SoftReference<Bitmap>(soft));
		assertSame(soft, show("/pics/red.png"));
		assertSame(soft, DownLoad.lruCachePic.get(url));

		DownLoad.lruCachePic.remove(url);
		DownLoad.sofeCachePic.clear();
		// Both caches are now empty, so the bitmap must be decoded from the cached file;
		// Robolectric records the path each bitmap was decoded from.
		assertEquals(file.getPath(), shadowOf(show("/pics/red.png")).getCreatedFromPath());
		System.clearProperty("app.server");
	}

	@Test
	public void aBodyThatIsNoImageLeavesThePlaceholder() throws Exception {
		StubServer server = StubServer.start(0);
		String url = server.url() + "/AppServer/GetUnitServlet";
		ImageView view = new ImageView(context);
		// As on a device, data that is no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The task the download pool runs for this view, run here so a throw reaches the test.
		new DownloadTask(url, view, context, new Handler()).run();
		server.stop();
		// Nothing is cached, no file is written and no bitmap is shown.
		assertNull(DownLoad.lruCachePic.get(url));
		assertFalse(DownLoad.getImagePath(context, url).exists());
		assertNull(shown(view));
	}

	@Test
	public void over10MbDeletesOldestThird() throws Exception {
		File dir = DownLoad.getCacheDir(context);
		for (int i = 0; i < 6; i++) {
			RandomAccessFile f = new RandomAccessFile(new File(dir, "p" + i + ".jpg"), "rw");
			// Six files of 2 MiB each, 12 MiB in all.
			f.setLength(2 * 1024 * 1024);
			f.close();
			// p0 is the newest at 6,000,000 ms, down to p5, the oldest, at 1,000,000 ms.
			new File(dir, "p" + i + ".jpg").setLastModified(1000000L * (6 - i));
		}
		DownLoad.deleteCacheImageFile(context);
		for (int i = 0; i < 6; i++) {
			// A third of six files is two, so the two oldest, p4 and p5, are gone while p0 to p3
			// remain.
			assertEquals(i < 4, new File(dir, "p" + i + ".jpg").exists());
		}
	}
}
