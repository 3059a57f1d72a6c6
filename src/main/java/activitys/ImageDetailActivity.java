/*
 * Shows the image URLs from the "data" extra as full-screen pages. Each URL gets a ZoomImageView
 * whose download DownLoad starts. The pager then opens at the "position" extra. Each page change
 * rewrites the indicator, and a click that reaches onClick finishes the activity.
 */
package activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.mojie.adapter.ImageCheckAdapter;

import java.util.ArrayList;

import my.test.models_app.R;

import myviews.ZoomImageView;

import tools.DownLoad;

/**
 * A dynamic's pictures full screen: extras data (urls), position (first shown) and total; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView indicator;
	/**
	 * Comes from the "total" extra and falls back to the number of URLs, so the count it reports
	 * need not match the page count.
	 */
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		ArrayList<String> data = getIntent().getStringArrayListExtra("data");
		total = getIntent().getIntExtra("total", data.size());
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		for (String url : data) {
			// The activity is passed as the second argument, and it is the object that implements
			// OnClickListener.
			ZoomImageView imageView = new ZoomImageView(this, this);
			DownLoad.downLoadPhoto(this, url, imageView);
			views.add(imageView);
		}
		indicator = (TextView) findViewById(R.id.tv_image_indicator);
		ViewPager viewPager = (ViewPager) findViewById(R.id.imageDetail_viewpager);
		viewPager.setAdapter(new ImageCheckAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		// This call is needed for position 0, because the pager does not change page and so does
		// not call onPageSelected.
		showIndicator(position);
	}

	private void showIndicator(int position) {
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, total));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
