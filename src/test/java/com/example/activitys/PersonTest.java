/*
 * Robolectric tests of the profile edit screen and the type chooser it opens. Edits made in popups
 * and dialogs must reach user 1 on the StubServer and show both on the screen and on a newly
 * opened one. The shared idle and text helpers wait for a condition and read a view's text. Other
 * tests cover the type limit, checks surviving grid scrolling, opening the chooser when the
 * profile failed to load, and picking, clipping and uploading a new head picture.
 */
package com.example.activitys;

import static fragments.MainFragment_USERTest.idle;
import static fragments.MainFragment_USERTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.example.city.CityPicker;
import com.fenrarel.www.ClipPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import my.test.models_app.R;
import stubserver.StubServer;
import tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		System.setProperty("app.server", server.url());
		Utils.USERID = 1;
		Utils.SCREEN_WIDTH = Utils.TITLE_WIDTH = 480;
		Utils.SCREEN_HEIGHT = 800;
		Utils.TITLE_HEIGHT = 68;
		Person.initflag = true;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns user 1's record as the StubServer holds it now, read afresh on each call so waits
	 * see updates.
	 */
	private JSONObject me() {
		return server.find("users", 1);
	}

	private static Person open() throws Exception {
		final Person p = Robolectric.buildActivity(Person.class).setup().get();
		// The profile has loaded once the view with id R.id.id, looked up from the root view,
		// shows text.
		idle(() -> text(p.findViewById(R.id.pv).getRootView(), R.id.id).length() > 0);
		return p;
	}

	/**
	 * Clicks a row and returns the content of the popup window it opened.
	 */
	private static View popup(Person p, int row) {
		p.findViewById(row).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static AlertDialog dialog(Person p, int row) {
		p.findViewById(row).performClick();
		// Idles once so the dialog the row opens is shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void editsReachTheServerAndTheProfile() throws Exception {
		// One profile load, so no reload still on its way can show the old values over the edits.
		Person.initflag = false;
		final Person p = open();
		assertEquals("北京 · 北京市", text(p.getWindow().getDecorView(), R.id.address_person));
		View name = popup(p, R.id.changeid);
		((EditText) name.findViewById(R.id.idedit)).setText("美美");
		name.findViewById(R.id.idsure).performClick();

		AlertDialog city = dialog(p, R.id.addresschange);
		NumberPicker province = (NumberPicker) ((CityPicker) city.findViewById(R.id.citypicker)).getChildAt(0);
		int guangdong = Arrays.asList(province.getDisplayedValues()).indexOf("广东省");
		province.setValue(guangdong);
		// setValue does not notify the listener, so it is called directly to load 广东省's cities
		// before 深圳市 is picked.
		shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, guangdong);
		NumberPicker cities = (NumberPicker) ((CityPicker) city.findViewById(R.id.citypicker)).getChildAt(1);
		cities.setValue(Arrays.asList(cities.getDisplayedValues()).indexOf("深圳市"));
		// The city dialog's negative button applies the choice.
		city.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		AlertDialog price = dialog(p, R.id.price);
		((Spinner) price.findViewById(R.id.sp_price)).setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		View size = popup(p, R.id.size);
		// The size popup's weight field is prefilled from the profile as 50KG.
		assertEquals("50KG", ((EditText) size.findViewById(R.id.weigth)).getText().toString());
		((EditText) size.findViewById(R.id.high)).setText("175");
		((EditText) size.findViewById(R.id.weigth)).setText("52KG");
		((EditText) size.findViewById(R.id.sizeedit2)).setText("61");
		size.findViewById(R.id.sizesure).performClick();

		// Waits until the weight, city and price edits have reached the server before checking
		// every field.
		idle(() -> me().getIntValue("weight") == 52 && "深圳市".equals(me().getString("city")) && me().getIntValue("price") == 4);
		assertEquals("美美", me().getString("nickName"));
		assertEquals(175, me().getIntValue("height"));
		assertEquals("84-61-88", me().getString("sanwei"));
		View shown = p.getWindow().getDecorView();
		assertEquals("美美", text(shown, R.id.id));
		assertEquals("广东省 · 深圳市", text(shown, R.id.address_person));
		assertEquals("2000元以上", text(shown, R.id.pricechange));
		assertEquals("175CM", text(shown, R.id.sizechange0));

		// A fresh screen reloads from the server, and its price text carries the /小时 suffix.
		Person again = open();
		assertEquals("2000元以上/小时", text(again.getWindow().getDecorView(), R.id.pricechange));
		assertEquals("52KG", text(again.getWindow().getDecorView(), R.id.sizechange1));
		assertEquals("广东省 · 深圳市", text(again.getWindow().getDecorView(), R.id.address_person));
	}

	@Test
	public void typesChosenInMotetypeReachTheServerAndTheProfile() throws Exception {
		Person p = open();
		assertEquals("平面 T台 ", text(p.getWindow().getDecorView(), R.id.motechange));
		p.findViewById(R.id.motetype).performClick();
		Intent request = shadowOf(p).getNextStartedActivity();
		final Motetype types = Robolectric.buildActivity(Motetype.class, request).setup().get();
		// The chooser shows the types saved in the profile.
		assertEquals("之前选择为：平面模特 T台模特 ", text(types.getWindow().getDecorView(), R.id.showintype));
		final GridView grid = (GridView) types.findViewById(R.id.gridview_mote);
		// Waits until all eight type cells exist.
		idle(() -> grid.getChildCount() == 8);
		for (int i = 1; i <= 4; i++) {
			grid.getChildAt(i).findViewById(R.id.radioBtn1).performClick();
		}
		// The cells at positions 1 to 4 are clicked, and one click is refused with this toast.
		assertEquals("无法选择更多", ShadowToast.getTextOfLatestToast());
		types.findViewById(R.id.over).performClick();
		// The saved type ids become 1,2,3, which show on the profile as 特定 展会 礼仪 once the result
		// is passed back.
		idle(() -> "1,2,3".equals(me().getString("typeIds")));
		assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
		shadowOf(p).receiveResult(request, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		assertEquals("特定 展会 礼仪", text(p.getWindow().getDecorView(), R.id.motechange));
		p.findViewById(R.id.motetype).performClick();
		// Opening the chooser again passes the third chosen type as mm3.
		assertEquals("礼仪", shadowOf(p).getNextStartedActivity().getStringExtra("mm3"));
	}

	@Test
	@Config(qualifiers = "w320dp-h200dp")
	public void typeChecksStayWithTheirTypesWhenTheGridScrolls() throws Exception {
		final Motetype types = Robolectric.buildActivity(Motetype.class, new Intent().putExtra("usettype", 1)).setup().get();
		final GridView grid = (GridView) types.findViewById(R.id.gridview_mote);
		idle(() -> grid.getChildCount() > 0);
		grid.getChildAt(1).findViewById(R.id.radioBtn1).performClick();
		grid.scrollListBy(grid.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		grid.scrollListBy(-grid.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		// After scrolling down and back, position 1 must still be checked.
		assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.radioBtn1)).isChecked());
		grid.getChildAt(2).findViewById(R.id.radioBtn1).performClick();
		grid.getChildAt(3).findViewById(R.id.radioBtn1).performClick();
		// Three checks stay within the limit, so no toast is shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		types.findViewById(R.id.over).performClick();
		idle(() -> "1,2,3".equals(me().getString("typeIds")));
		assertEquals("1,2,3", me().getString("typeIds"));
	}

	@Test
	public void typeRowOpensTheChooserWhenTheProfileDidNotLoad() {
		// Requests go to a path under the StubServer, so the profile does not load, yet the type
		// row must still open Motetype.
		System.setProperty("app.server", server.url() + "/off");
		Person p = Robolectric.buildActivity(Person.class).setup().get();
		p.findViewById(R.id.motetype).performClick();
		assertEquals(Motetype.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newHeadPictureIsClippedUploadedAndShown() throws Exception {
		// A 400 by 300 JPEG in the cache dir is the picture returned from the album.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		final Person p = open();
		// The picture dialog's negative button opens the album picker, seen here as an ACTION_PICK
		// intent.
		dialog(p, R.id.personimage).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning the file URI must start the clipping screen.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent clip = shadowOf(p).getNextStartedActivity();
		ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		clipper.findViewById(R.id.clipsure11).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
		// Person is given RESULT_OK with no data intent.
		shadowOf(p).receiveResult(clip, Activity.RESULT_OK, null);
		// The head image URL changes from the seed /pics/pink.png once the upload finishes, and
		// the server must hold a file at the new URL.
		idle(() -> !"/pics/pink.png".equals(me().getString("headImgUrl")));
		assertNotNull(server.file(me().getString("headImgUrl")));
		Bitmap shown = ((BitmapDrawable) ((ImageView) p.findViewById(R.id.personimage)).getDrawable()).getBitmap();
		// Although the source was 400 by 300, the shown picture is square.
		assertEquals(shown.getWidth(), shown.getHeight());
	}
}
