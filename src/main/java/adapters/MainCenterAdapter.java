package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a list of fragments; the list may be set later (null until then).
 */
public class MainCenterAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> datas;

	public MainCenterAdapter(FragmentManager fm, ArrayList<Fragment> datas) {
		super(fm);
		this.datas = datas;
	}

	public void setDatas(ArrayList<Fragment> datas) {
		this.datas = datas;
	}

	@Override
	public Fragment getItem(int position) {
		return datas.get(position);
	}

	@Override
	public int getCount() {
		// While datas is null the count is 0, so the pager asks for no item until a list is set.
		return datas == null ? 0 : datas.size();
	}
}
