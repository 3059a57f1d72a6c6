/*
 * Shows another user's profile page. onCreate binds the views, sizes them from
 * Utils.SCREEN_HEIGHT, wires the click handlers and sends ActionGet id 0 to PersonInfoServlet.
 * onActionSuccess then fills the labels, the album carousel and two horizontal lists from the
 * parsed reply. Following and unfollowing send ids 1 and 2 to AttentionServlet; their replies set
 * the static initflag and call onResume, which repeats the profile request. initDots, the
 * Handler-posted timer task and GuidePageChangeListener share mList, mImageViews and mImageIndex,
 * so mList and the dot array must be rebuilt together before the timer runs.
 */
package com.ralvevex.mojie;

import activitys.PersonInviteActivity;
import activitys.Test_Find_AttentionActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.activitys.JiluActivity;
import com.example.homeuser.PersonInfoServlet;
import com.example.homeuser.User;
import com.ralvevex.mojie.adapter.DynamicAdapter;
import com.ralvevex.mojie.adapter.MyAdapter;
import com.ralvevex.mojie.adapter.VPPicsAdapter;
import com.ralvevex.mojie.utils.FixedSpeedScroller;
import com.ralvevex.mojie.utils.SpacesItemDecoration;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;
import fragments.Fragment_FriendDongtai;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import my.test.models_app.R;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

/**
 * 获取个人资料
 */
public class MainActivity extends Activity implements OnActionListener {

	/**
	 * Static, so it is shared by every instance of the page; it is set to true when a follow or
	 * unfollow reply arrives and is read in onResume.
	 */
	static boolean initflag = false;

	// 粉丝
	private LinearLayout fengsi;

	// 关注布局
	private LinearLayout guanzhu;

	private ImageView gz;

	private TextView modeltype;

	/**
	 * Comes from the chatFlag extra; when true, onCreate hides the bottom bar lin. Viewing your
	 * own profile hides it the same way.
	 */
	private boolean chatFlag;

	private LinearLayout lin;

	private LinearLayout yaoyue;

	private ViewPager mPicsViewPager;
	private VPPicsAdapter mVPicsAdapter;

	private LayoutInflater mInflater;

	private ImageView mImageView = null;

	private ImageView[] mImageViews = null;

	private ViewGroup mGroup;

	/**
	 * Follow state read by gz's click handler. 1 means not followed, so a tap offers to follow; 2
	 * means followed, so a tap offers to unfollow. The profile reply sets it to 2 when
	 * getIsAtten() is 1, and each confirmed dialog flips it.
	 */
	private int click = 1;

	/** 个人信息页面返回键 */
	private LinearLayout mPersonalInfoLeftArrow;

	/** 标题栏中间的文字 */
	private TextView mTopName;

	/** 评分值 */
	private TextView mGradeTextView;

	/** 评分控件 */
	private RatingBar mRatingBar;

	/** 标题栏布局 */
	private LinearLayout mTopLayout;

	// 相册对应的View
	private List<String[]> mList;
	private TextView collapsibleTextView;

	// 轮播
	private Handler mHandler = new Handler();
	/**
	 * Index of the carousel page; the timer task increments it and wraps it with mList.size(), and
	 * onPageSelected overwrites it with the chosen page.
	 */
	private int mImageIndex = 0;
	private boolean flag;

	ActionGet actionGet;
	private int usertype;
	private RecyclerView recyclerView;

	// 头像
	private XCRoundRectImageView touxiang;
	/**
	 * Both come from the profile reply and are forwarded to the chat screen as userhead and
	 * recipients.
	 */
	String headUrl, phone;

	private RecyclerView mDynamicRecyclerView;

	// 昵称
	private TextView name;
	private TextView noDynamicText;
	private TextView noInviteText;
	private TextView heigh;
	private TextView weight;
	private TextView sanwei;
	private TextView cupsize;

	private TextView price;
	/**
	 * The three counts are taken from the reply's invite, dynamic and album lists. They size
	 * mDataset and mDynamicData and bound the copy loops at the end of the status == 1 branch.
	 */
	private int inviteCount;
	private int dynamicCount;
	private int albumCount;
	private String nickName;
	private RelativeLayout framelayout;

	private ImageView iv_right_arrow;
	private LinearLayout jilu, jiange, map;

	private MyAdapter myAdapter;
	private DynamicAdapter mDynamicAdapter;
	private String[] mDataset;
	private String[] mDynamicData;
	private TextView fans1, attens, place1, meili1, grade1;
	private TextView cishu;

	private ImageView idcard;

	private ImageView paizi;

	/**
	 * 1 when this page was opened from the dynamic page; tapping a dynamic then calls finish and
	 * returns there instead of opening yet another dynamic page.
	 */
	private int chongfu;

	/**
	 * Nickname from the reply, inserted into the follow and unfollow confirmation text.
	 */
	private String nametop;

	/**
	 * Id of the profile being shown, from the userid extra; while it is 0 no profile request is
	 * sent.
	 */
	private int userid;

	private ProgressDialog progressDialog;

	private ImageView chatImageView;

	// 返回重新请求页面
	@Override
	protected void onResume() {
		// initflag is static, so it is shared by every instance of this page; the follow and
		// unfollow replies set it so the profile is requested again, and it is cleared here so
		// that only one refresh happens.
		if (initflag) {
			if (userid != 0) {
				actionGet = new ActionGet(0, "PersonInfoServlet");
				actionGet.setString("userid", userid + "");
				if (Utils.USERID != 0) {
					// my_id is added only when someone is logged in, that is when Utils.USERID is
					// nonzero.
					actionGet.setString("my_id", Utils.USERID + "");
				}
				actionGet.setOnActionListener(MainActivity.this);
				actionGet.startAction();
			}
			initflag = false;
		}
		super.onResume();
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// initView must run first: viewOperate and every listener below dereference the views it
		// looks up.
		initView();

		viewOperate();
		chongfu = getIntent().getIntExtra("chongfu", 0);
		userid = getIntent().getIntExtra("userid", 0);
		chatFlag = getIntent().getBooleanExtra("chatFlag", false);

		if (chatFlag) {
			lin.setVisibility(View.GONE);
		}
		// Viewing your own profile hides the bar that holds the follow, chat and invite actions,
		// the same as opening from chat.
		if (userid == Utils.USERID) {
			lin.setVisibility(View.GONE);
		}

		// 请求个人资料
		if (userid != 0) {
			// Action id 0 routes the reply to the profile case of onActionSuccess.
			actionGet = new ActionGet(0, "PersonInfoServlet");
			actionGet.setString("userid", userid + "");
			if (Utils.USERID != 0) {
				actionGet.setString("my_id", Utils.USERID + "");
			}
			actionGet.setOnActionListener(MainActivity.this);
			actionGet.startAction();
		}

		/**
		 * 加载进度条
		 */
		progressDialog = ProgressDialog.show(MainActivity.this, "正在加载中", "请耐心等待...",
				true, true);
		// The dialog can still be closed with the back key because cancelable was passed as true.
		progressDialog
				.setCanceledOnTouchOutside(false);/** 按其它地方不会消失,只能按返回键消失 */
		mTopName.setText("个人资料");
		// 点击关注、粉丝、fans

		fengsi = (LinearLayout) findViewById(R.id.fengsi);

		guanzhu = (LinearLayout) findViewById(R.id.guanzhu);
		gz = (ImageView) findViewById(R.id.gz);

		// Opens the invite record list for this user; tapping an invite avatar in recyclerView
		// opens the same screen.
		jilu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this,
						JiluActivity.class);
				intent.putExtra("userId", userid);
				startActivity(intent);

			}
		});

		// initView makes this arrow INVISIBLE, and invisible views receive no clicks, so this
		// share action fires only if something shows the arrow.
		iv_right_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.showShare(
						MainActivity.this,
						"kitty",
						"www.baidu.com",
						"",
						com.draladex.sdk.ActionBase.url("http://203.0.113.3:8080/ExampleServer/images/headphoto/user_1_head_1.jpg"),
						"", "www.baidu.com", "www.baidu.com");
			}
		});
		// 点击关注或取消关注

		gz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a login, Utils.isLogin is called and no follow request is sent.
				if (Utils.USERID == 0) {
					Utils.isLogin(MainActivity.this);
				} else if (click == 1) {
					Utils.SimpleDialog(MainActivity.this, "", "是否关注" + nametop,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {
									// 改图片
									gz.setImageDrawable(getResources()
											.getDrawable(R.drawable.guanzhu2));

									// Id 1 with flag "1" follows. The icon, click and fan count
									// change before the reply arrives; for example, fans1 showing
									// "12" becomes "13". parseInt works here because fans1 is
									// filled from a number.
									ActionGet post = new ActionGet(1,
											"AttentionServlet");

									post.setString("user_id", Utils.USERID
											+ "");
									post.setString("atted_id", userid + "");
									post.setString("flag", "1");
									post.setOnActionListener(MainActivity.this);
									post.startAction();
									click = 2;
									int num = Integer.parseInt(fans1.getText()
											.toString()) + 1;

									fans1.setText(num + "");
								}
							},
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				}

				else if (click == 2) {
					// Mirror of the follow branch: id 2 with flag "0" unfollows, click returns to
					// 1, and the fan count drops by one, for example from "13" to "12".
					Utils.SimpleDialog(MainActivity.this, "", "是否取消关注"
							+ nametop, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							// 改图片
							gz.setImageDrawable(getResources().getDrawable(
									R.drawable.guanzhu1));

							// 取消关注请求
							ActionGet post = new ActionGet(2,
									"AttentionServlet");

							post.setString("user_id", Utils.USERID + "");
							post.setString("atted_id", userid + "");
							post.setString("flag", "0");
							post.setOnActionListener(MainActivity.this);
							post.startAction();
							click = 1;
							int num = Integer.parseInt(fans1.getText()
									.toString()) - 1;
							fans1.setText(num + "");
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

				}
			}

		});
		chatImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.USERID == 0) {
					Utils.isLogin(MainActivity.this);
				} else {
					// The chat screen gets the phone as the recipient, the displayed nickname, the
					// head URL and the user id.
					Intent chatIntent = new Intent(MainActivity.this,
							ChattingActivity.class);
					chatIntent.putExtra("recipients", phone);
					chatIntent.putExtra("contact_user", name.getText()
							.toString().trim());
					chatIntent.putExtra("userhead", headUrl);
					chatIntent.putExtra("userid", userid);
					startActivity(chatIntent);
				}
			}
		});

		// 点击粉丝的人数
		fengsi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						Test_Find_AttentionActivity.class);
				// The fensi extra set to 1 asks for the fans list; the guanzhu handler below opens
				// the same activity without it.
				intent.putExtra("fensi", 1);
				intent.putExtra("userid", userid);
				startActivity(intent);

			}
		});

		// 点击关注的人数
		guanzhu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						Test_Find_AttentionActivity.class);

				intent.putExtra("userid", userid);
				startActivity(intent);

			}
		});

		framelayout = (RelativeLayout) this.findViewById(R.id.framelayout);
		// Height is computed in units of a 1294-unit screen. The product SCREEN_HEIGHT*800 is an
		// int before the float division; for example, SCREEN_HEIGHT 1920 gives 1536000/1294 = 1187
		// px.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (Utils.SCREEN_HEIGHT * (1294 - 494) / 1294.0F));
		param1.setMargins(0, 0, 0, 0);
		framelayout.setLayoutParams(param1);

		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (Utils.SCREEN_HEIGHT * 150 / 1294.0F));
		// Places lin's 150-unit bar at the bottom of a 1294-unit screen. With SCREEN_HEIGHT 1920
		// the height is 222 and the top margin is 1697, so the bar ends at pixel 1919.
		param3.setMargins(0, (int) (Utils.SCREEN_HEIGHT * (1294 - 150) / 1294.0F),
				0, 0);

		lin.setLayoutParams(param3);

		mList = new ArrayList<String[]>();
		// Starts with an empty list, so the pager has no pages until the profile reply rebuilds
		// the adapter.
		mVPicsAdapter = new VPPicsAdapter(getViews(mList), MainActivity.this);
		mPicsViewPager.setAdapter(mVPicsAdapter);
		mPicsViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Any touch other than ACTION_UP stops the timer, and lifting the finger restarts it. A
		// cancelled gesture leaves it stopped until the page scroll settles. Returning false lets
		// the ViewPager still handle the swipe.
		mPicsViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					startImageTimerTask();
					break;
				default:
					stopImageTimerTask();
					break;
				}
				return false;
			}
		});

		// Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller, so page
		// changes animate over 800 ms. Any exception is swallowed and the default scroller stays.
		try {
			// 获取mScroller属性
			Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
			fieldScroller.setAccessible(true);// 允许访问私有属性

			// 构造加速插值器
			AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
			// 构造Scroller
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					this.getBaseContext(), sInterpolator);
			// 给属性重新赋值
			fieldScroller.set(mPicsViewPager, scroller);
			// 设置动画间隔
			scroller.setmDuration(800);
		} catch (Exception e) {

		}

		// With the list still empty, no dots are created; the timer is still posted, but the task
		// does nothing while mList is empty.
		initDots();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		recyclerView.setLayoutManager(linearLayoutManager);

		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new SpacesItemDecoration(10, 1));
		// 最新动态
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mDynamicRecyclerView.setLayoutManager(manager);
		mDynamicRecyclerView.setHasFixedSize(true);
		mDynamicRecyclerView.addItemDecoration(new SpacesItemDecoration(12, 2));

		yaoyue = (LinearLayout) this.findViewById(R.id.yaoyue);
		// Opens the invite screen for this user, passing the id as invitedId, after the same login
		// check as follow and chat.
		yaoyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.USERID == 0) {
					Utils.isLogin(MainActivity.this);
				} else {
					Intent intent = new Intent(MainActivity.this,
							PersonInviteActivity.class);
					intent.putExtra("invitedId", userid);
					startActivity(intent);
				}
			}
		});

	}

	private void viewOperate() {
		// 设置标题栏的高度根据屏幕得失进行适配
		mTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		mPersonalInfoLeftArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 评分状态初始化并操作
		 */
		mGradeTextView.setText(mRatingBar.getRating() + "分");
		// The label is refreshed on every rating change, including the setRating call made with
		// the reply's comment score. For example, 4.5 shows as "4.5分".
		mRatingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						mGradeTextView.setText(mRatingBar.getRating() + "分");
					}
				});
		// Consuming every touch makes the rating bar display-only; only setRating can change it.
		mRatingBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				return true;
			}
		});

		flag = true;
	}

	// 创建圆点
	private void initDots() {

		// Builds one 23x23 dot per mList entry, with the first one pink. It must run after mList
		// is replaced, because onPageSelected indexes mImageViews by page position.
		mGroup.removeAllViews();
		int imageCount = mList.size();
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(MainActivity.this);
			LayoutParams lp = new LayoutParams(23, 23);
			lp.setMargins(10, 5, 10, 5);
			mImageView.setLayoutParams(lp);
			mImageViews[i] = mImageView;
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.drawable.dot_pink);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.dot_white);
			}
			mGroup.addView(mImageViews[i]);
		}
		startImageTimerTask(); // 开始轮播效果
	}

	/** 开始轮播图切换 */
	private void startImageTimerTask() {
		// Removing any pending task first means repeated calls never leave two advances queued.
		stopImageTimerTask();
		// 图片每4秒中切换一次
		mHandler.postDelayed(mImageTimerTask, 4000);
	}

	/** 停止轮播图切换 */
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/** 轮播图片跳转 */
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {

			if (mList != null && mList.size() != 0) {
				mImageIndex++;
				mPicsViewPager.setCurrentItem(mImageIndex % mList.size());
			}

		}
	};

	private void initView() {

		idcard = (ImageView) this.findViewById(R.id.idcard);

		map = (LinearLayout) this.findViewById(R.id.map);
		paizi = (ImageView) this.findViewById(R.id.paizi);

		// 间隔
		jiange = (LinearLayout) this.findViewById(R.id.jiange);
		jilu = (LinearLayout) this.findViewById(R.id.jilu);
		lin = (LinearLayout) this.findViewById(R.id.lin111);

		name = (TextView) this.findViewById(R.id.name);

		noDynamicText = (TextView) this.findViewById(R.id.text); // 动态
		noInviteText = (TextView) this.findViewById(R.id.textt); // 约会js

		place1 = (TextView) this.findViewById(R.id.placetext);
		meili1 = (TextView) this.findViewById(R.id.meili1);
		grade1 = (TextView) this.findViewById(R.id.grade1);
		fans1 = (TextView) this.findViewById(R.id.fans1);
		attens = (TextView) this.findViewById(R.id.attens1);
		cishu = (TextView) this.findViewById(R.id.cishu); // 被邀请的次数
		touxiang = (XCRoundRectImageView) this.findViewById(R.id.touxiang);
		mInflater = LayoutInflater.from(this);

		// 右箭头
		iv_right_arrow = (ImageView) this.findViewById(R.id.iv_right_arrow);
		iv_right_arrow.setVisibility(View.INVISIBLE);

		modeltype = (TextView) this.findViewById(R.id.modeltype);

		chatImageView = (ImageView) this.findViewById(R.id.personDetail_chat);

		collapsibleTextView = (TextView) findViewById(R.id.collapsibletextview);
		recyclerView = (RecyclerView) findViewById(R.id.my_recyclerview);
		mDynamicRecyclerView = (RecyclerView) findViewById(R.id.rv_personal_dynamic);

		// Heights and margins scale with SCREEN_HEIGHT, using integer division for the margins.
		// With 1920, the height is 296, the top margin is 44 and the bottom margin is -29, which
		// pulls the next view up.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (Utils.SCREEN_HEIGHT * 200 / 1294.0F));
		params.setMargins(0, Utils.SCREEN_HEIGHT * 30 / 1294, 0, -Utils.SCREEN_HEIGHT * 20 / 1294);
		recyclerView.setLayoutParams(params);

		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (Utils.SCREEN_HEIGHT * 200 / 1294.0F));
		param1.setMargins(0, 0, 0, 0);
		noInviteText.setLayoutParams(param1);

		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (Utils.SCREEN_HEIGHT * 200 / 1294.0F));
		param2.setMargins(0, 0, 0, 0);
		mDynamicRecyclerView.setLayoutParams(param2);
		// The same params object sizes both the dynamic list and its empty-state text. After a
		// reply with no dynamics, only the text stays visible.
		noDynamicText.setLayoutParams(param2);

		mPicsViewPager = (ViewPager) this.findViewById(R.id.vp_personal_pics);
		heigh = (TextView) this.findViewById(R.id.height);
		price = (TextView) this.findViewById(R.id.pricetext);
		weight = (TextView) this.findViewById(R.id.weight);
		sanwei = (TextView) this.findViewById(R.id.sanwei);
		cupsize = (TextView) this.findViewById(R.id.cupsize);

		mGroup = (ViewGroup) this.findViewById(R.id.ll_viewGroup_dots);
		mPersonalInfoLeftArrow = (LinearLayout) findViewById(R.id.iv_left_arrow);
		mTopName = (TextView) findViewById(R.id.tv_top_name);
		mRatingBar = (RatingBar) findViewById(R.id.ratingbar1);
		mGradeTextView = (TextView) findViewById(R.id.tv_star_grade1);
		mTopLayout = (LinearLayout) findViewById(R.id.rl_toplayout);

	}

	// 返回图片集合
	private List<View> getViews(List<String[]> list) {
		List<View> mViewList = null;
		if (list != null) {
			mViewList = new ArrayList<View>();
			for (int j = 0; j < list.size(); j++) {

				String[] urls = list.get(j);
				final int index = j;
				switch (urls.length) {
				case 1:
					View view1 = mInflater.inflate(R.layout.first_style, null);
					ImageView imageView1 = (ImageView) view1
							.findViewById(R.id.iv_first_1);
					DownLoad.downLoadPhoto(this, urls[0], imageView1);
					// The image's position in the list and its URL go to the full-screen viewer.
					setClickListener(j, list.get(index)[0] + "", imageView1);
					mViewList.add(view1);
					break;
				default:
					break;
				}
			}
			return mViewList;
		}
		return mViewList;
	}

	// 设置图片点击事件
	private void setClickListener(final int position, final String url,
			View view) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("userid", userid);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	/**
	 * Keeps the dot highlight and mImageIndex in step with the pager. Restarting the timer when a
	 * scroll settles to idle is what keeps the carousel cycling.
	 */
	private final class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {

				startImageTimerTask();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			mImageIndex = pos;
			// Wraps a position beyond the list size; for example, with 3 images, pos 4 becomes 1
			// before the dots are recoloured.
			if (pos >= mList.size()) {
				pos %= mList.size();
			}
			mImageViews[pos].setBackgroundResource(R.drawable.dot_pink);
			for (int i = 0; i < mImageViews.length; i++) {
				if (pos != i) {
					mImageViews[i].setBackgroundResource(R.drawable.dot_white);
				}
			}
		}
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {

		// The loading dialog is closed on any successful response, including follow and unfollow,
		// which then request the profile again. The failure callbacks do nothing, so after a
		// failure the dialog stays until the back key is pressed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Id 0 is the profile reply; ids 1 and 2 are the follow and unfollow replies.
		switch (actionId) {

		case 0:
			final PersonInfoServlet parJsonperson = ParseHelper
					.parJsonPerson(ret.getObject().toString());
			int status = parJsonperson.getStatus();
			// mList is reset before the status check, so a reply whose status is not 1 still
			// rebuilds the carousel and dots, but empty.
			mList = new ArrayList<String[]>();
			if (status == 1) {

				if (parJsonperson.getInvite() != null) {
					inviteCount = parJsonperson.getInvite().size(); // 约会次数
				}

				// With no invites, the invite avatars, the record link and the divider are hidden
				// and the placeholder text is shown.
				if (parJsonperson.getInvite() == null || parJsonperson.getInvite().size() == 0) {

					recyclerView.setVisibility(View.GONE);
					noInviteText.setVisibility(View.VISIBLE);
					jilu.setVisibility(View.GONE);
					jiange.setVisibility(View.GONE);

				}
				if (parJsonperson.getUser().getUserInfo().getIdCard() != null) {

					// The ID badge is shown only when the value equals "1"; no branch here hides
					// it again.
					if (parJsonperson.getUser().getUserInfo().getIdCard()
							.equals("1")) {
						idcard.setVisibility(View.VISIBLE);
					}
				} else {
					Log.d("ssssssssssssssssss", "空");
				}
				if (parJsonperson.getDynamic() != null) {
					dynamicCount = parJsonperson.getDynamic().size();

				}
				if (parJsonperson.getAlbums() != null) {
					albumCount = parJsonperson.getAlbums().size();
				}

				usertype = parJsonperson.getUser().getUsertype();

				// usertype picks the badge image: 1 to 4 each have one, and only 1 also shows the
				// map row. Other values leave the badge unchanged.
				switch (usertype) {
				
				case 1:
					map.setVisibility(View.VISIBLE);
					paizi.setImageResource(R.drawable.iocnm);
					break;
				case 2:
					paizi.setImageResource(R.drawable.sys);
					
					break;
				case 3:
					paizi.setImageResource(R.drawable.hzs);
					break;
				case 4:
					paizi.setImageResource(R.drawable.huiy);
					break;

				default:
					break;
				}
				
				if (parJsonperson.getDynamic() == null || parJsonperson.getDynamic().size() == 0) {
					mDynamicRecyclerView.setVisibility(View.GONE);
					noDynamicText.setVisibility(View.VISIBLE);

				}

				User user = parJsonperson.getUser();
				if (user.getTypes() != null) {
					modeltype.setText(parJsonperson.getUser().getTypes() + "");
				}
				headUrl = user.getUserInfo().getHeadImgUrl();
				phone = user.getPhone();

				mDataset = new String[inviteCount];
				mDynamicData = new String[dynamicCount];

				cishu.setText(inviteCount + "");
				if (user.getUserInfo().getNickName() != null) {
					name.setText(parJsonperson.getUser().getUserInfo()
							.getNickName()
							+ "");
					nametop = parJsonperson.getUser().getUserInfo()
							.getNickName();
				}



				// The city is shown only when province and city are both non-null and the province
				// is not empty.
				if (user.getCity().getProvince() != null
						&& parJsonperson.getUser().getCity().getCity() != null) {
					if (!parJsonperson.getUser().getCity().getProvince()
							.equals("")) {
						place1.setText(parJsonperson.getUser().getCity()
								.getCity());
					}

				}
				mRatingBar.setRating(parJsonperson.getUser().getUserInfo()
						.getCommentScore());

				meili1.setText(parJsonperson.getUser().getUserInfo()
						.getCharmValue()
						+ "");

				grade1.setText(parJsonperson.getUser().getUserInfo().getLevel()
						+ "");
				fans1.setText(parJsonperson.getUser().getUserInfo().getFans()
						+ "");
				
				
				
				if(user.getUserInfo().getHeadImgUrl()!=null) {
					DownLoad.downLoadPhoto(MainActivity.this, user
							.getUserInfo().getHeadImgUrl(), touxiang);

				}
				// Only an isAtten of 1 changes the follow state; any other value leaves click and
				// the icon as they were.
				if (parJsonperson.getUser().getIsAtten() == 1) {
					gz.setImageDrawable(getResources().getDrawable(
							R.drawable.guanzhu2));
					click = 2;
				}
				attens.setText(user.getUserInfo().getAttens() + "");

				// A height of 0 shows "EMPTY"; for example, 170 shows "170CM". The weight below
				// follows the same rule with "KG".
				if (user.getUserInfo().getHeight() == 0) {
					heigh.setText("EMPTY");
					Log.d("heigh", user.getUserInfo().getHeight() + "CM");

				} else {
					heigh.setText(user.getUserInfo().getHeight() + "CM");
				}

				if (user.getUserInfo().getWeight() == 0) {
					weight.setText("EMPTY");
					Log.d("weight", user.getUserInfo().getWeight() + "KG");
				} else {
					weight.setText(user.getUserInfo().getWeight() + "KG");

				}

				// A null or empty value shows "EMPTY"; the cup size below checks only for null.
				if (parJsonperson.getUser().getUserInfo().getSanwei() != null
						&& !parJsonperson.getUser().getUserInfo().getSanwei()
								.equals("")) {

					sanwei.setText(user.getUserInfo().getSanwei() + "");

				} else {
					Log.d("sanwei", String.valueOf(user.getUserInfo().getSanwei()));
					sanwei.setText("EMPTY");
				}
				if (parJsonperson.getUser().getUserInfo().getCupSize() != null) {
					cupsize.setText(user.getUserInfo().getCupSize() + "");

				} else {
					cupsize.setText("EMPTY");
				}

				price.setText(user.getUserInfo().getPrice());

				if (user.getUserInfo().getRemarks() != null) {

					collapsibleTextView.setText(parJsonperson.getUser()
							.getUserInfo().getRemarks()
							+ "");
				}

				// Each album URL is wrapped as a one-element array, so getViews builds one page
				// per image.
				for (int i = 0; i < albumCount; i++) {
					mList.add(new String[] { parJsonperson.getAlbums().get(i)
							.getAlbumUrl() });

				}
				for (int i = 0; i < inviteCount; i++) {
					mDataset[i] = parJsonperson.getInvite().get(i)
							.getHead_url();

				}
				for (int i = 0; i < dynamicCount; i++) {
					mDynamicData[i] = parJsonperson.getDynamic()
							.get(i);

				}
			}

			// This rebuild runs whether or not the status was 1. It gives the pager a new adapter
			// and new listeners built from the fresh mList.
			mVPicsAdapter = new VPPicsAdapter(getViews(mList), MainActivity.this);
			mPicsViewPager.setAdapter(mVPicsAdapter);
			mPicsViewPager.setOnPageChangeListener(new GuidePageChangeListener());
			mPicsViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						startImageTimerTask();
						break;
					default:
						stopImageTimerTask();
						break;
					}
					return false;
				}
			});

			// Kept in a field so the dynamic item click can forward it.
			if (parJsonperson.getUser() != null) {
				nickName = parJsonperson.getUser().getUserInfo().getNickName();
			}
			myAdapter = new MyAdapter(mDataset, this);
			mDynamicAdapter = new DynamicAdapter(mDynamicData, this);

			mDynamicRecyclerView.setAdapter(mDynamicAdapter);

			// A click listener for dynamics is attached only when the reply has a dynamic list.
			if (parJsonperson.getDynamic() != null) {
				mDynamicAdapter
						.setOnItemClickListener(new DynamicAdapter.OnItemClickListener() {
							@Override
							public void onItemClickListener(View view,
									int position) {
								if (chongfu == 1) {
									finish();
								} else {

									Intent intent = new Intent(
											MainActivity.this,
											PersonalDynamicAtivity.class);
									intent.putExtra("user_id", userid);
									intent.putExtra("nickName", nickName);
									intent.putExtra("headurl", parJsonperson
											.getUser().getUserInfo()
											.getHeadImgUrl());
									intent.putExtra("topDynamicImg",
											parJsonperson.getUser()
													.getUserInfo()
													.getTopDynamicImg());
									intent.putExtra("chongfu", 1);
									startActivity(intent);
								}

							}
						});
			}
			// Any invite avatar opens the same record list as the jilu row.
			myAdapter
					.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
						@Override
						public void onItemClickListener(View view, int position) {
							Intent intent = new Intent(MainActivity.this,
									JiluActivity.class);
							intent.putExtra("userId", userid);
							startActivity(intent);
						}
					});

			recyclerView.setAdapter(myAdapter);
			// The dots are rebuilt after mList is replaced, so their count matches the new pages
			// and the timer restarts.
			initDots();

			break;
		case 1:
		case 2:
			// On status 1, the static flags of three fragments are set so each one reloads.
			// initflag and the refresh run whatever the status.
			if (JSONObject.parseObject(ret.getObject().toString()).getIntValue("status") == 1) {
				FindFragment_Friend_attention.flag = true;
				FindFragment_Fans_attention.flag = true;
				Fragment_FriendDongtai.flag = true;
			}
			initflag = true;
			// Calling onResume directly runs its initflag block at once and re-requests the
			// profile, refreshing the counts after the change.
			onResume();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}

}
