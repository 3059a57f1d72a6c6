/*
 * Robolectric tests of the city change screen opened for the find tab. They cover the located-city
 * button, the city picker, and stopping location when the screen closes. The app.location property
 * supplies a fixed location. The static Utils.ADDRESS and MainFragment_FIND2 fields that the
 * screen writes are reset before each test, so one test's results don't carry into the next.
 */
package com.example.activitys;

import static fragments.MainFragment_USERTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.NumberPicker;

import com.example.city.CityPicker;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fragments.MainFragment_FIND2;
import my.test.models_app.R;
import tools.Utils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitychangeTest {

	@Before
	public void setUp() {
		// A city and a detailed address separated by a bar; the first test expects the city part
		// to end up in Utils.ADDRESS.
		System.setProperty("app.location", "上海市|上海市黄浦区南京东路");
		Utils.ADDRESS = null;
		MainFragment_FIND2.flag = false;
	}

	@After
	public void tearDown() {
		System.clearProperty("app.location");
	}

	private static Citychange open() {
		return Robolectric.buildActivity(Citychange.class, new Intent().putExtra("fragmentType", "find")).setup().get();
	}

	@Test
	public void locatedCityIsStoredAndChosen() throws Exception {
		final Citychange c = open();
		// Waits until the located city has been stored, because locating finishes after setup.
		idle(() -> "上海市".equals(Utils.ADDRESS));
		Button located = (Button) c.findViewById(R.id.cityChange_city);
		assertEquals("上海市", located.getText().toString());
		located.performClick();
		// Choosing the city sets the find fragment's flag and area name and closes the screen.
		assertTrue(MainFragment_FIND2.flag);
		assertEquals("上海市", MainFragment_FIND2.areaName);
		assertTrue(c.isFinishing());
	}

	@Test
	public void pickedCityIsChosen() {
		Citychange c = open();
		CityPicker picker = (CityPicker) c.findViewById(R.id.citypicker);
		NumberPicker province = (NumberPicker) picker.getChildAt(0);
		int guangdong = Arrays.asList(province.getDisplayedValues()).indexOf("广东省");
		province.setValue(guangdong);
		// NumberPicker.setValue does not call the value-change listener, so the listener is called
		// directly to refresh the cities for the new province.
		shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, guangdong);
		c.findViewById(R.id.city_commit).performClick();
		// With only the province changed, the first city and district of 广东省 are chosen.
		assertEquals("广州市", MainFragment_FIND2.areaName);
		assertEquals("广东省广州市荔湾区", picker.getCity_string());
	}

	@Test
	public void leavingTheScreenStopsLocating() {
		ActivityController<Citychange> screen = Robolectric.buildActivity(Citychange.class, new Intent().putExtra("fragmentType", "find")).setup();
		Citychange c = screen.get();
		assertTrue(c.mLocationClient.isStarted());
		c.findViewById(R.id.backed).performClick();
		// Runs the rest of the lifecycle through destroy, after which the location client must be
		// stopped.
		screen.pause().stop().destroy();
		assertFalse(c.mLocationClient.isStarted());
	}
}
