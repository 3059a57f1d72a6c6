/*
 * Shows the current user's profile page and loads its data from the HomeMeServlet endpoint.
 * onCreateView calls findView to bind every view and then setListener to size the rows and wire
 * their clicks; this order matters because setListener uses the fields that findView fills.
 * onResume shows the logged-in or logged-out panel from Utils.USERID, and while the static flag is
 * true it opens a progress dialog and posts an ActionGet request with this fragment as the
 * listener. onActionSuccess parses the reply, stores the user in Utils' static fields and the
 * "login" SharedPreferences, and fills the views. The failure callbacks set flag again so that the
 * next resume retries.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.activitys.Accountset;
import com.example.activitys.Grade;
import com.example.activitys.Person;
import com.example.activitys.Uservip;
import com.example.activitys.Wxianj;
import com.example.load1.LoginActivity;
import com.example.user.UserServlet;
import com.ralvevex.mojie.PersonalDynamicAtivity;
import com.ralvevex.mojie.XCRoundRectImageView;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import my.test.models_app.R;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

public class MainFragment_USER extends Fragment implements OnActionListener {
	private LinearLayout personal1;// 布局
	private LinearLayout personal2;// 布局
	private LinearLayout xiangce;
	private LinearLayout dangqi;
	private LinearLayout shangcheng;
	private LinearLayout mainuser_qianbao;// 布局
	private LinearLayout vip;// 布局
	public static MainFragment_USER user;
	private LinearLayout mainuser_set;// 布局
	private LinearLayout personal11;// 个人信息
	private LinearLayout mainuser_dengji;// 布局
	private LinearLayout mainuser_title;// 布局
	/**
	 * Binds views only; the title bar is the one view that gets its layout parameters here.
	 */
	private void findView(View view ) {
		personal11 = (LinearLayout) view.findViewById(R.id.personal11);
		idcard1 = (ImageView) view.findViewById(R.id.idcard1);
		shuxing = (ImageView) view.findViewById(R.id.shuxing);
		shangcheng = (LinearLayout) view.findViewById(R.id.mainuser_shangcheng);
		dangqi = (LinearLayout) view.findViewById(R.id.mainuser_dangqi);
		xiangce = (LinearLayout) view.findViewById(R.id.mainuser_xiangce);
		mainuser_title = (LinearLayout) view.findViewById(R.id.mainuser_title);
		mainuser_title.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		mainuser_dengji = (LinearLayout) view
				.findViewById(R.id.mainuser_dengji);
		vip = (LinearLayout) view.findViewById(R.id.vip);
		mainuser_qianbao = (LinearLayout) view
				.findViewById(R.id.mainuser_qianbao);
		mainuser_set = (LinearLayout) view.findViewById(R.id.mainuser_set);
		personal1 = (LinearLayout) view.findViewById(R.id.personal);
		personal2 = (LinearLayout) view.findViewById(R.id.personal1);
		personBtn = view.findViewById(R.id.personalBtn);
		// 评分
		mRatingBar = (RatingBar) view.findViewById(R.id.ratingbar1);
		mGradetTextView = (TextView) view.findViewById(R.id.tv_star_grade1);
		// 本用户信息视图加载
		mojie = (XCRoundRectImageView) view.findViewById(R.id.mojie);
		nickname = (TextView) view.findViewById(R.id.nickname);
		place = (TextView) view.findViewById(R.id.place);
		meili = (TextView) view.findViewById(R.id.meili);
		grade = (TextView) view.findViewById(R.id.grade);
		fans = (TextView) view.findViewById(R.id.fans);
		atten = (TextView) view.findViewById(R.id.atten);
		textView1 = (TextView) view.findViewById(R.id.textView1);
	}
/**
 * Builds three LayoutParams shared by several rows: qianbao_Params (item height, Big_Space top
 * margin), qianbao2_Params (wrap-content height, Big_Space margin) and haoyou_Params (item height,
 * Small_Space margin).
 */
private void setListener() {
	
	
		LinearLayout.LayoutParams qianbao_Params = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.MoJieItem_HEIGHT);
		qianbao_Params.setMargins(0,
				Utils.Dp2Px(getActivity(), Utils.Big_Space), 0, 0);
		LinearLayout.LayoutParams qianbao2_Params = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
		qianbao2_Params.setMargins(0,
				Utils.Dp2Px(getActivity(), Utils.Big_Space), 0, 0);
		LinearLayout.LayoutParams haoyou_Params = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.MoJieItem_HEIGHT);
		haoyou_Params.setMargins(0,
				Utils.Dp2Px(getActivity(), Utils.Small_Space), 0, 0);
		personal1.setLayoutParams(qianbao2_Params);
		personal2.setLayoutParams(qianbao2_Params);
		// Sets the first visibility state; onResume sets the same state again on every resume.
		if (Utils.USERID == 0) {
			personal1.setVisibility(View.GONE);
			personal2.setVisibility(View.VISIBLE);
		} else {
			personal2.setVisibility(View.GONE);
			personal1.setVisibility(View.VISIBLE);

		}
		personBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(
						new Intent(getActivity(), LoginActivity.class));
			}
		});
		xiangce.setLayoutParams(qianbao_Params);
		dangqi.setLayoutParams(haoyou_Params);
		mainuser_qianbao.setLayoutParams(qianbao_Params);
		shangcheng.setLayoutParams(haoyou_Params);
		vip.setLayoutParams(qianbao_Params);
		mainuser_dengji.setLayoutParams(haoyou_Params);
		// 显示评分级别
		mGradetTextView.setText(mRatingBar.getRating() + "分");
		mRatingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Also runs when the code sets the rating, so the setRating call in
						// onActionSuccess updates this text too.
						mGradetTextView.setText(mRatingBar.getRating() + "分");
					}
				});
		// Returning true consumes every touch, so the user can't change the stars; only setRating
		// from code changes them.
		mRatingBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		// 个人头像点击事件
		personal11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), Person.class));
			}
		});
		// 设置中心
		mainuser_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					startActivity(new Intent(getActivity(), Accountset.class));
				}

			}
		});
		// 动态
		xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					Intent intent = new Intent(getActivity() ,PersonalDynamicAtivity.class);
					// topheadurl is null until a reply supplies a non-empty top dynamic image, so
					// the extra can be null.
					intent.putExtra("topDynamicImg", topheadurl);
					startActivity(intent);
				}

			}
		});
		// 魔节币
		mainuser_qianbao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					startActivity(new Intent(getActivity(), Wxianj.class));
				}

			}
		});
		// 会员
		vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					startActivity(new Intent(getActivity(), Uservip.class));
				}

			}
		});
		// 商城、钱包、会员入口关闭
		shangcheng.setEnabled(false);
		mainuser_qianbao.setEnabled(false);
		vip.setEnabled(false);
		// 等级
		mainuser_dengji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					startActivity(new Intent(getActivity(), Grade.class));
				}
			}
		});
	}
	/**
	 * Creates the instance on the first call and returns the same one afterwards while user is
	 * non-null.
	 */
	public static MainFragment_USER Instances() {
		if (user != null) {
			return user;
		} else {
			user = new MainFragment_USER();
			return user;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View userView = inflater.inflate(R.layout.mainfragment_user_ui,
				container, false);
		findView(userView);
		setListener();
		return userView;
	}
	@Override
	public void onResume() {
		// When logged out, only the panels switch; no request is made and the old data is kept.
		if (Utils.USERID == 0) { // 未登录
			personal1.setVisibility(View.GONE);
			personal2.setVisibility(View.VISIBLE);

		} else {
			// flag is a public static switch, so the profile request runs only once per
			// set-to-true from outside or by a failed request; later resumes reuse the views
			// already filled.
			if (flag) {
				flag = false;
				personal2.setVisibility(View.GONE);
				personal1.setVisibility(View.VISIBLE);
				// The last two arguments make the dialog indeterminate and cancelable with back;
				// the next line stops a touch outside from closing it.
				progressDialog = ProgressDialog.show(getActivity(), "正在加载中",
						"请耐心等待...", true, true);
				progressDialog.setCanceledOnTouchOutside(false);
				// Posting from the main thread defers the request until onResume has returned and
				// the dialog can appear; the 1 ms delay is just the scheduling gap.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Action id 0 matches the case 0 branch in onActionSuccess.
						actionHomeMe = new ActionGet(0, "HomeMeServlet");
						actionHomeMe.setString("userid", Utils.USERID + "");
						actionHomeMe.setOnActionListener(MainFragment_USER.this);
						actionHomeMe.startAction();
					}
				}, 1);
			}
		}
		super.onResume();
	}
	// 中间登录按钮
	private View personBtn;
	private ImageView idcard1;// 身份布局
	private TextView textView1;
	private ImageView shuxing;// 用户类型
	// 评分功能组件
	private RatingBar mRatingBar;
	private TextView mGradetTextView;
	// 本用户视图加载
	private XCRoundRectImageView mojie;// 头像
	private TextView place;// 地址
	private TextView meili;// 魅力
	private TextView grade;// 等级
	private TextView fans;// 粉丝
	private TextView atten;// 关注
	// 动态头像
	private String topheadurl;
	private TextView nickname;// 昵称
	private int usertype;// 用户类型
	// 接口
	ActionGet actionHomeMe;
	/**
	 * Starts as false, so no request is made until something sets it to true.
	 */
	public static boolean flag;

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		// The check is needed because a back press may already have cancelled the dialog.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (actionId) {
		case 0: // HomeMeServlet
			// The same "login" file also supplies the phone number read below.
			SharedPreferences sp = getActivity().getSharedPreferences("login",
					Utils.LoginShareMode);
			UserServlet serlet = ParseHelper.parJsonUser(ret.getObject()
					.toString());
			// Only status 1 is handled; any other status leaves the dialog closed with the old
			// views unchanged.
			if (serlet.getStatus() == 1) {
				SharedPreferences.Editor edit = sp.edit();
				// Replaces the process-wide user fields before persisting them, so other screens
				// see the reply's id, nickname and head URL at once.
				Utils.USERID = serlet.getUser().getId();
				Utils.NICK_NAME = serlet.getUser().getUserInfo().getNickName();
				Utils.USERHEADURL = serlet.getUser().getUserInfo()
						.getHeadImgUrl();
				edit.putInt("userId", Utils.USERID);
				edit.putString("userNickName", Utils.NICK_NAME);
				edit.putString("userHeadUrl", Utils.USERHEADURL);
				// commit writes synchronously on the main thread before the views are filled.
				edit.commit();
				// Defaults to "", so IMessageSqlManager.checkContact is only called when a
				// non-blank phone number was saved.
				String phone = sp.getString("phone", "");
				if (!phone.toString().trim().equals("")) {
					System.out.println(phone);
					IMessageSqlManager.checkContact(phone, Utils.NICK_NAME,
							Utils.USERHEADURL, Utils.USERID);
				}
				// 本用户显示
				if (serlet.getUser().getUserInfo().getHeadImgUrl() != null) {
					DownLoad.downLoadPhoto(getActivity(), serlet.getUser()
							.getUserInfo().getHeadImgUrl(), mojie);
				}
				if (serlet.getUser().getUserInfo().getNickName() != null) {
					nickname.setText(serlet.getUser().getUserInfo()
							.getNickName() + "");
				}
				// The city is shown only when both province and city are non-null and the province
				// is not empty; for example, province "" leaves the old text in place.
				if (serlet.getUser().getCity().getProvince() != null
						&& serlet.getUser().getCity().getCity() != null
						&& !serlet.getUser().getCity().getProvince()
								.equals("")) {
					place.setText(serlet.getUser().getCity().getCity());
				}
				usertype = serlet.getUser().getUsertype();
				// Types 1 to 4 each pick an icon; any other value keeps whatever icon shuxing
				// already had.
				switch (usertype) {
				case 1:
					shuxing.setImageResource(R.drawable.iocnm);
					break;
				case 2:
					shuxing.setImageResource(R.drawable.sys);
					break;
				case 3:
					shuxing.setImageResource(R.drawable.hzs);
					break;
				case 4:
					shuxing.setImageResource(R.drawable.huiy);
					break;
				}
				// The badge is only ever made visible here, never hidden, so it stays shown once a
				// reply with state "1" arrives.
				if (serlet.getUser().getUserInfo().getIdCardState()
						.equals("1")) {
					idcard1.setVisibility(View.VISIBLE);
				}
				mRatingBar.setRating(serlet.getUser().getUserInfo()
						.getCommentScore());
				// An empty or null value keeps the previous topheadurl rather than clearing it.
				if (serlet.getUser().getUserInfo().getTopDynamicImg() != null
						&& !serlet.getUser().getUserInfo().getTopDynamicImg()
								.equals("")) {
					topheadurl = serlet.getUser().getUserInfo()
							.getTopDynamicImg();
				}
				// Adding "" turns the numeric values into text for setText.
				meili.setText(serlet.getUser().getUserInfo().getCharmValue()
						+ "");
				grade.setText(serlet.getUser().getUserInfo().getLevel() + "");
				fans.setText(serlet.getUser().getUserInfo().getFans() + "");
				atten.setText(serlet.getUser().getUserInfo().getAttens() + "");
			}
			break;
		}
	}
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// The dialog closes and flag is set again, so the next resume asks once more.
		progressDialog.dismiss();
		flag = true;
		Utils.MyToast(getActivity(), "请求失败");
	}
	@Override
	public void onActionException(int actionId, String exception) {
		progressDialog.dismiss();
		flag = true;
		Utils.MyToast(getActivity(), exception);
	}
	/**
	 * Created in onResume before the request starts; the three callbacks rely on it being set by
	 * then.
	 */
	private ProgressDialog progressDialog;
}
