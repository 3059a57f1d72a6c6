/*
 * Shows a two-page feed, same-city and friends. The tab labels switch pages and change colour on
 * swipe, and the city label opens Citychange. The city comes from the static areaName when set,
 * otherwise from Utils.ADDRESS. The public statics flag and areaName act as a handoff set from
 * outside. onResume consumes flag, shows the name and writes it into Fragment_AroundDongtai's
 * static area_name and flag.
 */
package fragments;

import adapters.MainCenterAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.activitys.Citychange;

import java.util.ArrayList;

import my.test.models_app.R;

import tools.Utils;

/**
 * 动态: the same-city feed and the friends' feed in a pager; the city is chosen through Citychange.
 */
public class MainFragment_DT extends Fragment {
	/**
	 * Set to true from outside to make onResume apply areaName; onResume clears it.
	 */
	public static boolean flag;
	/**
	 * A chosen city; when null or empty, the located Utils.ADDRESS is used instead.
	 */
	public static String areaName;
	private ViewPager viewPager;
	private TextView aroundTextView, friendTextView, cityTextView;
	private Fragment around;

	public static MainFragment_DT Instances() {
		return new MainFragment_DT();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dtq, container, false);
		// The city is passed into the same-city feed only at creation; later changes reach it only
		// through Fragment_AroundDongtai's statics.
		String city = areaName == null || areaName.equals("") ? Utils.ADDRESS : areaName;
		cityTextView = (TextView) view.findViewById(R.id.Dongtaiquan_city);
		showCity(city);
		view.findViewById(R.id.Dongtaiquan_cityLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Citychange.class);
				intent.putExtra("fragmentType", "dongtai");
				startActivity(intent);
			}
		});
		ArrayList<Fragment> data = new ArrayList<Fragment>();
		// around is kept so that onHiddenChanged can refresh that page when the tab shows again.
		data.add(around = Fragment_AroundDongtai.Instance(city));
		data.add(Fragment_FriendDongtai.Instance());
		viewPager = (ViewPager) view.findViewById(R.id.dongtai_viewpager);
		viewPager.setAdapter(new MainCenterAdapter(getChildFragmentManager(), data));
		aroundTextView = (TextView) view.findViewById(R.id.dongtai_around);
		friendTextView = (TextView) view.findViewById(R.id.dongtai_friend);
		aroundTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		friendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeTextColor(position);
			}
		});
		// Page 0 is shown first, so its label starts dark.
		changeTextColor(0);
		return view;
	}

	// Runs before the feeds' own onResume, so the same-city feed reloads for the city just chosen,
	// or, none chosen, for a city located since the tab was built.
	@Override
	public void onResume() {
		takeLocatedCity();
		if (flag) {
			// flag is cleared even when areaName is empty, so an empty choice is dropped rather
			// than retried.
			flag = false;
			if (areaName != null && !areaName.equals("")) {
				showCity(areaName);
				Fragment_AroundDongtai.area_name = areaName;
				Fragment_AroundDongtai.flag = true;
			}
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// A feed not yet resumed reloads in its own onResume.
		if (!hidden && takeLocatedCity() && around.isResumed()) {
			around.onResume();
		}
	}

	private boolean takeLocatedCity() {
		// Applies the located city only when no city was chosen, a location exists and the feed is
		// not already using it. It returns true only when it queued a reload, e.g. ADDRESS equal
		// to area_name returns false.
		if ((areaName != null && !areaName.equals("")) || Utils.ADDRESS == null || Utils.ADDRESS.equals("")
				|| Utils.ADDRESS.equals(Fragment_AroundDongtai.area_name)) {
			return false;
		}
		showCity(Utils.ADDRESS);
		Fragment_AroundDongtai.area_name = Utils.ADDRESS;
		Fragment_AroundDongtai.flag = true;
		return true;
	}

	private void showCity(String city) {
		// Null or empty shows the locating text. Otherwise the text before the first 市 is kept and
		// an arrow added, e.g. "杭州市" becomes "杭州 ▼".
		cityTextView.setText(city == null || city.equals("") ? "定位中" : city.split("市")[0] + " ▼");
	}

	private void changeTextColor(int position) {
		// The selected label gets the dark gray and the other the light gray.
		aroundTextView.setTextColor(getResources().getColor(position == 0 ? R.color.gray2b2b2b : R.color.gray999999));
		friendTextView.setTextColor(getResources().getColor(position == 1 ? R.color.gray2b2b2b : R.color.gray999999));
	}
}
