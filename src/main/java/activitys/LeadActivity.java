/*
 * Pages through a fixed list of drawables full screen and then moves on to LoadingActivity. The
 * adapter creates one stretched ImageView per page when it is needed and removes it when it is
 * dropped. The page listener shows the confirm button only on the last page.
 */
package activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import my.test.models_app.R;

/**
 * Guide pages shown on a first run or after a version change; the last page leads on to loading.
 */
public class LeadActivity extends BaseActivity {
	/**
	 * The order of this array is the order of the pages, and its length sets the page count.
	 */
	private final int[] pages = { R.drawable.lead1, R.drawable.lead2, R.drawable.lead3, R.drawable.lead4 };
	private View commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadactivity_ui);
		commit = findViewById(R.id.btn_ok);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LeadActivity.this, LoadingActivity.class));
				// Finishing here keeps Back from returning to the guide.
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the key, so checking identity is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(LeadActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(pages[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With four pages the button is visible only at position 3. On any other page it
				// is GONE, so the layout does not reserve space for it.
				commit.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
