/*
 * Builds a home screen: it inflates a layout, sizes its sections from the screen height, and
 * starts a GET action with id 0 named "HomeServlet", with a progress dialog shown while it runs.
 * When onActionSuccess receives the response, it parses it into a HomeServlet object. From that it
 * fills an endless advert carousel with one dot per advert, loads model, photographer and dresser
 * images and texts, and wires tiles to open MainActivity with a userid. The carousel advances
 * through a Handler that posts mImageTimerTask every 4 seconds, and the page-change listener keeps
 * mImageIndex and the dots in step and re-arms the timer. The static flag, set by the search bar
 * click, makes onResume rerun the same request once.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.activitys.More;
import com.example.home.AdvertiseMent;
import com.example.home.HomeDresser;
import com.example.home.HomeServlet;
import com.example.home.Photographer;
import com.ralvevex.mojie.MainActivity;

import java.util.ArrayList;

import my.test.models_app.R;

import myviews.RoundImageView;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

/**
 * 首页
 * 
 */
@SuppressLint("NewApi")
public class MainFragment_HOME extends Fragment implements OnActionListener {
	/**
	 * Recreated on every load; the fragment registers itself as the listener, so results come back
	 * through onActionSuccess, onActionFailed or onActionException with the id passed here.
	 */
	ActionGet actionHome;
	private ViewPager viewPager;
	private ImageView imageView = null;
	/**
	 * One dot per advert, built only in onActionSuccess; setImageBackground and onPageSelected
	 * index into it by page modulo its length.
	 */
	private ImageView[] tips;
	/**
	 * Current pager position: the timer increments it, and onPageSelected overwrites it, so a
	 * manual swipe makes the next automatic step continue from the page the user chose.
	 */
	private int mImageIndex = 0;
	private Handler mHandler = new Handler();
	private LinearLayout main_search, hzgf, nmxf, sytt, maintop_title;
	private ImageView mt1, mt2, mt3, mt4, mt5, mt6;
	private ImageView sy1, sy2, sy3, sy4, sy5, sy6, sy7, sy8, sy9;
	private ImageView hz1, hz2, hz3;
	private RoundImageView headu1, headu2, headu3;
	private TextView name1, place1, name2, place2, name3, place3, name4,
			place4, name5, place5, name6, place6, name7, place7, name8, place8,
			name9, place9, moreTextView1, moreTextView2, moreTextView3;
	/**
	 * Rows of the three photographers; each opens the matching photographer's page once data has
	 * loaded.
	 */
	private LinearLayout syfirst, sysecond, sythree;
	/**
	 * Holds whichever dialog was shown last, by onCreateView or by onResume, and onActionSuccess
	 * dismisses that one.
	 */
	private ProgressDialog progressDialog;
	private PopupWindow popupWindow;
	private ImageView searchImageView;
	// 顶部图片自动轮播
	private Runnable mImageTimerTask = new Runnable() {
		// Does not re-post itself; the next tick is scheduled only when the resulting page change
		// reaches onPageScrollStateChanged, which calls startImageTimerTask.
		public void run() {
			mImageIndex++;
			viewPager.setCurrentItem(mImageIndex);
		}
	};
	/**
	 * Static, so it is shared by every instance: onResume reloads only while it is true and clears
	 * it, so each set causes exactly one reload.
	 */
	public static boolean flag;
	private RelativeLayout fragment;
	private ViewGroup group;
	/**
	 * Cached instance handed out by Instances.
	 */
	public static MainFragment_HOME home;

	/**
	 * Returns the cached fragment, creating and storing it on the first call; the printed text is
	 * "true" only on that creating call.
	 */
	public static MainFragment_HOME Instances() {

		System.out.println((home == null) + "Destory");
		return home != null ? home : (home = new MainFragment_HOME());
	}

	@Override
	public void onResume() {
		// Only the search click sets the flag, so an ordinary resume does not refetch.
		if (flag) {
			// Indeterminate and cancelable by the back key, but touches outside do not close it.
			progressDialog = ProgressDialog.show(getActivity(), "正在加载中", "请耐心等待...",
					true, true);
			progressDialog.setCanceledOnTouchOutside(false);
			actionHome = new ActionGet(0, "HomeServlet");
			actionHome.setOnActionListener(this);
			actionHome.startAction();
			// Cleared after starting, so a later lifecycle resume does not repeat the request.
			flag = false;

		}

		super.onResume();
	}

	// 初始化fragment
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Shown before the request starts so that onActionSuccess always has a dialog to dismiss.
		progressDialog = ProgressDialog.show(getActivity(), "正在加载中", "请耐心等待...",
				true, true);
		progressDialog.setCanceledOnTouchOutside(false);

		View v = inflater.inflate(R.layout.mainfragment_home_ui, container,
				false);

		// 第一步 请求Action对象
		actionHome = new ActionGet(0, "HomeServlet");
		// 第二步：设置回调接口
		actionHome.setOnActionListener(this);
		// 第三部：发出请求
		actionHome.startAction();

		// ========== 顶部图片轮播 =========
		group = (ViewGroup) v.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);
		fragment = (RelativeLayout) v.findViewById(R.id.fragment);
		// Height scales a 500-unit band from a 1294-unit-high design: with SCREEN_HEIGHT 1920,
		// 1920 * 500 / 1294.0 is 741.88, and the cast truncates it to 741.
		LinearLayout.LayoutParams fs = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (Utils.SCREEN_HEIGHT * 500 / 1294.0F));
		fs.setMargins(0, 0, 0, 0);
		fragment.setLayoutParams(fs);

		// 下面几个分类的布局
		nmxf = (LinearLayout) v.findViewById(R.id.nmxf);
		// Same scaling with 905 units: 1920 gives 1342.81, truncated to 1342; sytt below uses the
		// same height.
		LinearLayout.LayoutParams nm = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (Utils.SCREEN_HEIGHT * 905 / 1294.0F));
		nm.setMargins(0, 0, 0, 0);
		nmxf.setLayoutParams(nm);
		sytt = (LinearLayout) v.findViewById(R.id.sytt);
		LinearLayout.LayoutParams sy = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (Utils.SCREEN_HEIGHT * 905 / 1294.0F));
		sy.setMargins(0, 0, 0, 0);
		sytt.setLayoutParams(sy);
		hzgf = (LinearLayout) v.findViewById(R.id.hzgf);
		// 1030 units: with 1920, 1977600 / 1294.0 is 1528.28, truncated to 1528.
		LinearLayout.LayoutParams hz = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (Utils.SCREEN_HEIGHT * 1030 / 1294.0F));
		hz.setMargins(0, 0, 0, 0);
		hzgf.setLayoutParams(hz);

		// 头像
		headu1 = (RoundImageView) v.findViewById(R.id.headu1);
		headu2 = (RoundImageView) v.findViewById(R.id.headu2);
		headu3 = (RoundImageView) v.findViewById(R.id.headu3);
		moreTextView1 = (TextView) v.findViewById(R.id.more1);
		moreTextView2 = (TextView) v.findViewById(R.id.more2);
		moreTextView3 = (TextView) v.findViewById(R.id.more3);
		main_search = (LinearLayout) v.findViewById(R.id.main_search);
		// 三个分类里面的图片
		mt1 = (ImageView) v.findViewById(R.id.mt1);
		mt2 = (ImageView) v.findViewById(R.id.mt2);
		mt3 = (ImageView) v.findViewById(R.id.mt3);
		mt4 = (ImageView) v.findViewById(R.id.mt4);
		mt5 = (ImageView) v.findViewById(R.id.mt5);
		mt6 = (ImageView) v.findViewById(R.id.mt6);
		// 摄影师的九个图片
		sy1 = (ImageView) v.findViewById(R.id.sy1);
		sy2 = (ImageView) v.findViewById(R.id.sy2);
		sy3 = (ImageView) v.findViewById(R.id.sy3);
		sy4 = (ImageView) v.findViewById(R.id.sy4);
		sy5 = (ImageView) v.findViewById(R.id.sy5);
		sy6 = (ImageView) v.findViewById(R.id.sy6);
		sy7 = (ImageView) v.findViewById(R.id.sy7);
		sy8 = (ImageView) v.findViewById(R.id.sy8);
		sy9 = (ImageView) v.findViewById(R.id.sy9);
		// 前面三类图片下面的名字及地址
		name1 = (TextView) v.findViewById(R.id.name1);
		place1 = (TextView) v.findViewById(R.id.place1);
		name2 = (TextView) v.findViewById(R.id.name2);
		place2 = (TextView) v.findViewById(R.id.place2);
		name3 = (TextView) v.findViewById(R.id.name3);
		place3 = (TextView) v.findViewById(R.id.place3);
		name4 = (TextView) v.findViewById(R.id.name4);
		place4 = (TextView) v.findViewById(R.id.place4);
		name5 = (TextView) v.findViewById(R.id.name5);
		place5 = (TextView) v.findViewById(R.id.place5);
		name6 = (TextView) v.findViewById(R.id.name6);
		place6 = (TextView) v.findViewById(R.id.place6);
		name7 = (TextView) v.findViewById(R.id.name7);
		place7 = (TextView) v.findViewById(R.id.place7);
		name8 = (TextView) v.findViewById(R.id.name8);
		place8 = (TextView) v.findViewById(R.id.place8);
		name9 = (TextView) v.findViewById(R.id.name9);
		place9 = (TextView) v.findViewById(R.id.place9);
		// 三个摄影师
		syfirst = (LinearLayout) v.findViewById(R.id.syfirst);
		sysecond = (LinearLayout) v.findViewById(R.id.sysecond);
		sythree = (LinearLayout) v.findViewById(R.id.sythree);
		// 化妆图片
		hz1 = (ImageView) v.findViewById(R.id.hz1);
		hz2 = (ImageView) v.findViewById(R.id.hz2);
		hz3 = (ImageView) v.findViewById(R.id.hz3);

		// The three "more" links differ only in role_type, 1, 2 or 3, which More receives as an
		// int extra.
		moreTextView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), More.class);
				intent.putExtra("role_type", 1);
				startActivity(intent);
			}
		});

		moreTextView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), More.class);
				intent.putExtra("role_type", 2);
				startActivity(intent);
			}
		});
		moreTextView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), More.class);
				intent.putExtra("role_type", 3);
				startActivity(intent);
			}
		});

		// Sets the flag and calls onResume directly, so this reruns the home request with a new
		// dialog.
		main_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flag = true;
				onResume();
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps the timer's index equal to the page now shown; the dot index is the page
				// modulo the advert count, for example page 203 with 3 adverts gives dot 2.
				mImageIndex = arg0;
				setImageBackground(arg0 % tips.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Every scroll state change, including a user drag, restarts the 4-second wait, so
				// automatic advancing pauses while the user is swiping.
				startImageTimerTask();
			}
		});

		maintop_title = (LinearLayout) v.findViewById(R.id.maintop_title);

		// Title bar size comes from fixed values in Utils rather than from the layout file.
		LinearLayout.LayoutParams maintop_lp = new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT);
		maintop_title.setLayoutParams(maintop_lp);

		// Schedules the first tick; later ticks are re-armed from the page-change listener.
		startImageTimerTask();

		return v;

	}

	/**
	 * selectItems is expected in 0 to tips.length - 1; that dot becomes pink and every other one
	 * white.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.dot_pink);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_white);
			}
		}
	}

	/**
	 * 开始轮播图切换
	 */
	private void startImageTimerTask() {
		// Removing any pending tick first keeps at most one in the queue; otherwise each scroll
		// state change would add another post and the carousel would speed up.
		stopImageTimerTask();
		// 图片每4秒中切换一次
		mHandler.postDelayed(mImageTimerTask, 4000);
	}

	/**
	 * 停止轮播图切换
	 */
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	// 第四部：请求获得响应，处理数据
	@Override
	public void onActionSuccess(int actionId, final ResponseParam ret) {
		// The dialog may already be gone if the user cancelled it with the back key.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The screen may have been left while the request ran; with no activity there is nothing
		// left to fill.
		if (getActivity() == null) {
			return;
		}
		SharedPreferences settings = this.getActivity().getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only action id 0, the home request, is handled.
		switch (actionId) {
		case 0:
			// The raw response object is turned into a string and parsed; only status 1 fills the
			// screen, and any other status leaves earlier content in place.
			final HomeServlet parJsonHomes = ParseHelper.parJsonHomes(ret
					.getObject().toString());
			int status = parJsonHomes.getStatus();
			if (status == 1) {
				// 设置点击监听
				mt1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(0).getUserId());
						startActivity(intent);
					}
				});
				mt2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(1).getUserId());
						startActivity(intent);
					}
				});
				mt3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(2).getUserId());
						startActivity(intent);
					}
				});
				mt4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(3).getUserId());
						startActivity(intent);
					}
				});
				mt5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(4).getUserId());
						startActivity(intent);
					}
				});
				mt6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getModel().get(5).getUserId());
						startActivity(intent);
					}
				});
				// Photographer rows map to photographer entries 0, 1 and 2 in the same way.
				syfirst.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid",
								parJsonHomes.getObjects().getPhotographer()
										.get(0).getUserId());
						startActivity(intent);
					}
				});

				sysecond.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid",
								parJsonHomes.getObjects().getPhotographer()
										.get(1).getUserId());
						startActivity(intent);
					}
				});
				sythree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid",
								parJsonHomes.getObjects().getPhotographer()
										.get(2).getUserId());
						startActivity(intent);
					}
				});
				hz1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Fewer dressers than tiles leave a tile with no one to open.
						if (parJsonHomes.getObjects().getDresser().size() < 1) {
							return;
						}
						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getDresser().get(0).getUserId());
						startActivity(intent);
					}
				});
				hz2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Same guard as hz1, one entry further: the second tile needs at least two
						// dressers.
						if (parJsonHomes.getObjects().getDresser().size() < 2) {
							return;
						}
						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getDresser().get(1).getUserId());
						startActivity(intent);
					}
				});
				hz3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// The third tile needs at least three dressers.
						if (parJsonHomes.getObjects().getDresser().size() < 3) {
							return;
						}
						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra("userid", parJsonHomes.getObjects()
								.getDresser().get(2).getUserId());
						startActivity(intent);
					}
				});

				ArrayList<AdvertiseMent> advertisement = parJsonHomes
						.getObjects().getAdvertisement();
				// Setting a new adapter replaces the carousel contents each time the data loads.
				myAdapter = new MyAdapter(advertisement);
				viewPager.setAdapter(myAdapter);
				// One dot per advert, the first pink to match the starting page.
				group.removeAllViews();
				// Built fresh on each load after clearing the group, so reloading does not leave
				// dots from the previous response.
				tips = new ImageView[advertisement.size()];
				for (int i = 0; i < tips.length; i++) {
					imageView = new ImageView(getActivity());
					// 23 by 23 raw pixels with fixed margins, not scaled by screen size like the
					// sections above.
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(23, 23);
					p.setMargins(10, 5, 10, 5);
					imageView.setLayoutParams(p);
					tips[i] = imageView;
					if (i == 0) {
						tips[i].setBackgroundResource(R.drawable.dot_pink);
					} else {
						tips[i].setBackgroundResource(R.drawable.dot_white);
					}
					group.addView(imageView);
				}
				// Starts deep inside the huge page range so the user can also swipe backwards; a
				// multiple of the advert count lines up with the first dot.
				viewPager.setCurrentItem(advertisement.size() * 100);

				// 女模图片
				ImageView[] imgIdArray = { mt1, mt2, mt3, mt4, mt5, mt6 };
				// 摄影图片
				ImageView[] imgIdArray1 = { sy1, sy2, sy3, sy4, sy5, sy6, sy7,
						sy8, sy9 };
				// 化妆图片
				ImageView[] imgIdArray2 = { hz1, hz2, hz3 };
				// 名字，地址
				TextView[] textArray = { name1, place1, name2, place2, name3,
						place3, name4, place4, name5, place5, name6, place6 };
				// Names and places for the three photographers, paired the same way as textArray.
				TextView[] textArray1 = { name7, place7, name8, place8, name9,
						place9 };
				// 头像
				ImageView[] imageViews = { headu1, headu2, headu3 };
				// 女模图片显示
				for (int i = 0; i < 6; i++) {

					// Reads models 0 to 5 and the first image of each, so the response must carry
					// at least six models, each with at least one image URL.
					DownLoad.downLoadPhoto(
							getActivity(),
							parJsonHomes.getObjects().getModel().get(i)
									.getImgUrl().get(0), imgIdArray[i]);
					imgIdArray[i].setScaleType(ImageView.ScaleType.FIT_XY);
					// 设置名字
					String name = parJsonHomes.getObjects().getModel().get(i)
							.getNickName();
					// 设置地址
					String place = parJsonHomes.getObjects().getModel().get(i)
							.getCity();
					// Pairs are interleaved: model i fills index 2i with its name and 2i+1 with
					// its city, so model 2 goes to name3 at index 4 and place3 at index 5.
					textArray[2 * i].setText(name);
					textArray[2 * i + 1].setText(place);
				}
				// 摄影图片显示
				int photoIndex = 0;
				// Reads photographers 0 to 2, each needing a head image and at least three image
				// URLs.
				for (int i = 0; i < 3; i++) {
					// 设置名字
					String name = parJsonHomes.getObjects().getPhotographer()
							.get(i).getNickName();
					// 设置地址
					String place = parJsonHomes.getObjects().getPhotographer()
							.get(i).getCity();
					textArray1[2 * i].setText(name);
					textArray1[2 * i + 1].setText(place);

					// 图片
					DownLoad.downLoadPhoto(
							getActivity(),
							parJsonHomes.getObjects().getPhotographer().get(i)
									.getHeadUrl(), imageViews[i]);
					// photoIndex runs through all nine tiles across the three photographers:
					// photographer 1 with j = 2 lands on index 5, which is sy6.
					for (int j = 0; j < 3; j++) {
						DownLoad.downLoadPhoto(getActivity(), parJsonHomes
								.getObjects().getPhotographer().get(i)
								.getImgUrl().get(j), imgIdArray1[photoIndex]);
						imgIdArray1[photoIndex++].setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
				// Bounded by both the dresser count and the three tiles, so missing dressers leave
				// tiles blank, matching the guards in the hz click listeners.
				for (int i = 0; i < parJsonHomes.getObjects().getDresser()
						.size() && i < imgIdArray2.length; i++) {
					DownLoad.downLoadPhoto(
							getActivity(),
							parJsonHomes.getObjects().getDresser().get(i)
									.getImgUrl().get(0), imgIdArray2[i]);
					imgIdArray2[i].setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
			break;

		default:
			break;
		}
		editor.commit();
	}

	/**
	 * Failures change nothing on screen; the cancelable progress dialog stays until the user
	 * closes it.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {
	}

	/**
	 * Replaced with a new adapter on every successful load.
	 */
	private MyAdapter myAdapter;

	/**
	 * Pages through a fixed list of ImageViews and reports an effectively endless count, reusing
	 * each view for every position that maps to it.
	 */
	public class MyAdapter extends PagerAdapter {
		private ArrayList<ImageView> imageViews;
		// The page each reused view was last added for, so a stale page does not remove it.
		private int[] shownAt;

		public ArrayList<ImageView> getImageViews() {
			return imageViews;
		}

		public void setImageViews(ArrayList<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		/**
		 * Leaves imageViews null, so getCount reports zero pages.
		 */
		public MyAdapter() {

		};

		public MyAdapter(ArrayList<AdvertiseMent> advertiseMents) {
			imageViews = new ArrayList<ImageView>();
			// Fewer than three adverts are repeated, so the page shown and its two neighbours never
			// share one view.
			for (int i = 0; i < advertiseMents.size() * (advertiseMents.size() < 3 ? 3 : 1); i++) {
				// Indexes wrap around the adverts: two adverts give six views, for adverts 0, 1,
				// 0, 1, 0, 1, each downloaded separately.
				AdvertiseMent advertiseMent = advertiseMents.get(i % advertiseMents.size());
				final ImageView iv = new ImageView(getActivity());
				// Integer arithmetic here: 1920 * 500 / 1294 is 741, the same height as the
				// truncated float result used for the carousel area.
				iv.setLayoutParams(new LinearLayout.LayoutParams(
						Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT * 500 / 1294));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				DownLoad.downLoadPhoto(getActivity(), advertiseMent.getImgUrl(), iv);
				imageViews.add(iv);
			}
			// Starts at all zeros; each entry is set when its view is added to the pager.
			shownAt = new int[imageViews.size()];
		}

		// 无限循环轮播
		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages so the carousel can scroll forward with no end;
			// every position maps to a real image by position % size. Null imageViews, which
			// happens only through the empty constructor, or no adverts at all give zero pages.
			return imageViews == null || imageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The view itself is the page key returned by instantiateItem.
			return arg0 == arg1;
		}

		/**
		 * A position picks its view by modulo: with 3 views, position 302 uses view 2.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// 图片视图被重复使用，添加前先从原父容器中移除
			ViewGroup parents = (ViewGroup) imageViews.get(
					position % imageViews.size()).getParent();
			// A view can be attached to only one parent, and adding it again while it is still
			// attached throws, so it is detached first.
			if (parents != null) {
				parents.removeView(imageViews.get(position % imageViews.size()));
			}
			// Records the newest position using this view so that destroyItem can tell stale
			// removals apart.
			shownAt[position % imageViews.size()] = position;

			((ViewPager) container).addView(
					imageViews.get(position % imageViews.size()), 0);

			// Returned as the key that isViewFromObject compares against.
			return imageViews.get(position % imageViews.size());
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes the view only if no later position has reused it: with 3 views, after page
			// 303 takes view 0, destroying page 300 finds 303 recorded and leaves the view
			// attached.
			if (shownAt[position % imageViews.size()] == position) {
				((ViewPager) container).removeView(imageViews.get(position
						% imageViews.size()));
			}
		}
	}

}
