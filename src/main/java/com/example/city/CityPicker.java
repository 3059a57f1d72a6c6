/*
 * Three linked NumberPickers for province, city and county. Their values come from
 * CityData.PROVINCES, which is parsed once into static arrays shared by every instance. Changing a
 * higher wheel reloads the lists below it at index 0, and the getters index the arrays with the
 * current wheel values.
 */
package com.example.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 省、市、区三级滚轮选择
 */
public class CityPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
	private static String[] provinces;
	private static String[][] cities;
	/**
	 * Indexed as [province][city], giving the county names for that city.
	 */
	private static String[][][] counties;
	private final NumberPicker province, city, county;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must run before the show calls, which read the static arrays.
		load();
		setOrientation(HORIZONTAL);
		province = add(context);
		city = add(context);
		county = add(context);
		show(province, provinces);
		show(city, cities[0]);
		show(county, counties[0][0]);
	}

	private NumberPicker add(Context context) {
		NumberPicker p = new NumberPicker(context);
		// Blocking descendant focus keeps the pickers' text fields from taking focus, so the
		// wheels only scroll.
		p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		p.setOnValueChangedListener(this);
		addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return p;
	}

	private static void show(NumberPicker p, String[] values) {
		// The old labels are cleared before the range changes, so the range never disagrees with
		// the length of the label array.
		p.setDisplayedValues(null);
		p.setMinValue(0);
		p.setMaxValue(values.length - 1);
		p.setDisplayedValues(values);
		p.setValue(0);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A province change first reloads the cities at 0. The check below then reloads the
		// counties for that province and city 0.
		if (picker == province) {
			show(city, cities[newVal]);
		}
		// A city change reaches only this branch and reloads the counties for the current province
		// and new city. A county change reloads nothing.
		if (picker != county) {
			show(county, counties[province.getValue()][city.getValue()]);
		}
	}

	public String getProvince_string() {
		return provinces[province.getValue()];
	}

	public String getCitys_string() {
		return cities[province.getValue()][city.getValue()];
	}

	public String getcounty_string() {
		return counties[province.getValue()][city.getValue()][county.getValue()];
	}

	/** 省市区连写, 直辖市不重复 */
	public String getCity_string() {
		// For example, with province P, city P and county A the result is PA. With province P,
		// city C and county C it is PC.
		String p = getProvince_string(), c = getCitys_string(), a = getcounty_string();
		return (p.equals(c) ? p : p + c) + (a.equals(c) ? "" : a);
	}

	private static synchronized void load() {
		// Parsing happens only once. provinces is assigned last, so a non-null value means cities
		// and counties are already filled.
		if (provinces != null) {
			return;
		}
		int n = CityData.PROVINCES.length;
		String[] names = new String[n];
		cities = new String[n][];
		counties = new String[n][][];
		for (int i = 0; i < n; i++) {
			// Each entry is name|city;city…, and each city is name:county,county…
			String[] p = CityData.PROVINCES[i].split("\\|");
			String[] cs = p[1].split(";");
			names[i] = p[0];
			cities[i] = new String[cs.length];
			counties[i] = new String[cs.length][];
			for (int j = 0; j < cs.length; j++) {
				// The -1 limit keeps a trailing empty field, so a city written as C: still gives
				// c[1] as an empty string.
				String[] c = cs[j].split(":", -1);
				cities[i][j] = c[0];
				// A city with no counties uses its own name as the only county. For example, C:
				// gives {C}.
				counties[i][j] = c[1].length() == 0 ? new String[] { c[0] } : c[1].split(",");
			}
		}
		provinces = names;
	}
}
