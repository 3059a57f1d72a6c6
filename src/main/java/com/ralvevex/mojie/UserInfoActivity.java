/*
 * Shows one user's profile together with one order between the viewer and that user, and lets the
 * viewer act on the order from a single button. onCreate reads the user id, the order id (extra
 * "invitedId"), inviteFlag and off from the intent and wires the views. If an order id and a flag
 * of 0 or 1 are given, it starts an OrderDetailServlet request with action id 0. onActionSuccess
 * fills the views from that reply and stores state, name, phone and headUrl, which the anniu1
 * handler, changeImageBitmap and openChat read later. The button sends OrderStateChangeServlet
 * requests with action id 1, whose replies only dismiss the progress dialog.
 */
package com.ralvevex.mojie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.moJieserver.OrderDetailServlet;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import fragments.FindFragment_Yaoyue1;
import fragments.FindFragment_Yaoyue2;

import my.test.models_app.R;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

/**
 * Implements OnActionListener so both kinds of ActionGet request report back here; the actionId
 * passed to the callbacks tells the detail load (0) from a state change (1).
 */
public class UserInfoActivity extends Activity implements OnActionListener {

	private ProgressDialog progressDialog;
	private TextView nametext;
	private TextView gradetext;
	private TextView fanstext;
	private TextView attenstext;
	private TextView didian;
	private TextView meilizhi;
	private LinearLayout infoback;
	private TextView huodong;
	private TextView time;
	private String time1;
	private TextView pingluntext;
	private TextView placeTextView;
	private TextView priceTextView;
	private ImageView anniu1;
	/**
	 * Holds only the detail request; state-change requests build their own local ActionGet in the
	 * dialog handlers.
	 */
	ActionGet actionGet;
	private int userid;
	private XCRoundRectImageView head;
	private String headUrl;
	private LinearLayout pinglun;
	/**
	 * Comes from the "invitedId" extra; 0 means no order, and then no detail request is made at
	 * all.
	 */
	private int orderId;
	/**
	 * Is -1 when the extra is missing; only 0 and 1 start a request and give anniu1 any behavior,
	 * and they choose between the invite_id and invited_id parameters.
	 */
	private int inviteFlag;
	/**
	 * Stays 0 until a detail reply with status 1 arrives; 0 matches no case in the anniu1 handler,
	 * so the button does nothing before then.
	 */
	private int state;
	private int off;
	private String name;
	private long currentTimeMillis;
	// 评星控件
	private RatingBar mRatingBar;
	private RatingBar mRatingBar2;
	private TextView mGradeTextView;
	private TextView mGradeTextView2;
	private LinearLayout mTopLayout;
	private ImageView iv_right_arrow;
	/**
	 * Toggles between 0 and 1 so that repeated presses within the same loaded state alternate
	 * between two dialogs; state itself is not reloaded after a state change, so click is what
	 * tracks it.
	 */
	int click = 0;
	private String phone;
	private int isatten;
	private int usertype;
	private ImageView idcard2;
	private ImageView maa;
	private LinearLayout bottom;

	/**
	 * When Utils.USERID is 0 it defers to Utils.isLogin; otherwise phone, name and headUrl are
	 * passed to the chat screen, and these are filled only by a successful detail load, so they
	 * are null before that.
	 */
	private void openChat() {
		if (Utils.USERID == 0) {
			Utils.isLogin(UserInfoActivity.this);
		} else {
			// 跳转至消息界面
			Intent intent = new Intent(UserInfoActivity.this,
					ChattingActivity.class);
			intent.putExtra("recipients", phone);
			intent.putExtra("contact_user", name);
			intent.putExtra("userhead", headUrl);
			intent.putExtra("userid", userid);
			startActivity(intent);
		}
	}

	/**
	 * Sets the action buttons for the order state. inviteFlag 0 and 1 choose different tables of
	 * states. Any other flag, including the -1 default from onCreate, and any state not listed
	 * here leave the views as they are.
	 */
	public void changeImageBitmap(int inviteFlag, int state) {
		// The cases only ever hide bottom or show pinglun, never the reverse; they rely on
		// onCreate having made bottom visible and pinglun gone before the reply arrives.
		switch (inviteFlag) {
		case 0:
			switch (state) {
			case 1:
				anniu1.setImageDrawable(getResources().getDrawable(
						R.drawable.accept));
				break;
			case 2:
				anniu1.setImageDrawable(getResources().getDrawable(
						R.drawable.quxiao_userinfo));
				break;
			case 3:
				anniu1.setImageDrawable(getResources().getDrawable(
						R.drawable.shoukuan_userinfo));
				break;
			case 4:
				bottom.setVisibility(View.GONE);
				anniu1.setImageDrawable(getResources().getDrawable(
						R.drawable.quxiao_userinfo));
				break;
			case 5:
				bottom.setVisibility(View.GONE);
				break;

			case 6:
				bottom.setVisibility(View.GONE);
				break;
			case 7:
				bottom.setVisibility(View.GONE);
				// State 7 is where pinglun appears, showing the comment text that onActionSuccess
				// writes into pingluntext.
				pinglun.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			break;
		case 1:
			switch (state) {
			case 1:
				bottom.setVisibility(View.GONE);
				break;
			case 3:
				bottom.setVisibility(View.GONE);
				break;
			case 5:
				anniu1.setImageDrawable(getResources().getDrawable(
						R.drawable.pinglun));
				break;
			case 6:
				bottom.setVisibility(View.GONE);
				break;
			case 7:
				bottom.setVisibility(View.GONE);
				pinglun.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		inviteFlag = getIntent().getIntExtra("inviteFlag", -1);
		idcard2 = (ImageView) findViewById(R.id.idcard2);
		orderId = getIntent().getIntExtra("invitedId", 0);
		bottom = (LinearLayout) findViewById(R.id.bottom50);
		pinglun = (LinearLayout) findViewById(R.id.pinglun);
		pingluntext = (TextView) findViewById(R.id.pingluntext);
		maa = (ImageView) findViewById(R.id.maa);
		anniu1 = (ImageView) findViewById(R.id.anniu1);
		userid = getIntent().getIntExtra("userid", 0);
		off = getIntent().getIntExtra("off", 0);
		head = (XCRoundRectImageView) findViewById(R.id.head);
		// Indeterminate and cancelable with Back but not by touching outside. Only onActionSuccess
		// dismisses it, so if no request starts or the request fails, it stays until the user
		// backs out.
		progressDialog = ProgressDialog.show(this, "正在加载中", "请耐心等待...", true,
				true);
		progressDialog.setCanceledOnTouchOutside(false);

		anniu1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads inviteFlag, state and click at press time. Example: inviteFlag 0, state 1,
				// click 0 opens the accept dialog; OK sends order_state 2 and sets click to 1, so
				// the next press offers cancel, which sends 1 and resets click to 0.
				switch (inviteFlag) {
				case 0:
					switch (state) {
					case 1:
						// These static flags are set as soon as the button is pressed, before the
						// dialog is answered, so they are also set when the user picks the
						// negative button.
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;

						if (click == 0) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否接受"
									+ name + "的邀约",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// The image is swapped before the request is sent,
											// whatever the reply turns out to be.
											anniu1.setImageDrawable(getResources().getDrawable(R.drawable.quxiao_userinfo));
											// Action id 1 has no case in onActionSuccess, so the
											// reply only dismisses the progress dialog and no view
											// is refreshed.
											ActionGet actionGet = new ActionGet(1, "OrderStateChangeServlet");

											actionGet.setString("order_id", orderId	+ "");
											actionGet.setString("order_state", "2");
											actionGet.setOnActionListener(UserInfoActivity.this);
											actionGet.startAction();
											click = 1;
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						} else if (click == 1) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否取消"
									+ name + "的邀约",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											anniu1.setImageDrawable(getResources().getDrawable(	R.drawable.accept));
											ActionGet actionGet = new ActionGet(1,	"OrderStateChangeServlet");
											actionGet.setString("order_id", orderId + "");
											actionGet.setString("order_state", "1");
											actionGet.setOnActionListener(UserInfoActivity.this);
											actionGet.startAction();
											click = 0;
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						}
						break;
					case 2:
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;
						if (click == 0) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否取消"
									+ name + "的邀约",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											anniu1.setImageDrawable(getResources().getDrawable(R.drawable.accept));
											ActionGet actionGet = new ActionGet(1,"OrderStateChangeServlet");
											actionGet.setString("order_id", orderId + "");
											// From state 2 the first confirmed press sends order
											// state 6, not 1; the next press offers accept and
											// sends 2 again.
											actionGet.setString("order_state", "6");
											actionGet.setOnActionListener(UserInfoActivity.this);
											actionGet.startAction();
											click = 1;
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						} else if (click == 1) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否接受"
									+ name + "的邀约",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											anniu1.setImageDrawable(getResources().getDrawable(R.drawable.quxiao_userinfo));
											ActionGet actionGet = new ActionGet(1,	"OrderStateChangeServlet");
											actionGet.setString("order_id", orderId + "");
											actionGet.setString("order_state", "2");
											actionGet.setOnActionListener(UserInfoActivity.this);
											actionGet.startAction();
											click = 0;
										}
									}, new DialogInterface.OnClickListener() {										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						}
						break;
					case 3:
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;
						// State 3 sends no request: confirming only swaps the image and sets click
						// to 1, and with click 1 there is no branch, so later presses do nothing.
						if (click == 0) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否确认收款",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											anniu1.setImageDrawable(getResources().getDrawable(
													R.drawable.back_shoukuan_userinfo));
											click = 1;
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						}
						break;
					case 4:
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;
						// In state 4, confirming swaps the image and finishes the activity without
						// sending any request.
						if (click == 0) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否取消关注"+ name,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0,	int arg1) {
											anniu1.setImageDrawable(getResources().getDrawable(R.drawable.back_quxiao_userinfo));
											click = 1;
											finish();
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {

										}
									});
						} else if (click == 1) {
							Utils.SimpleDialog(UserInfoActivity.this, "", "是否关注"+ name,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// Disabling anniu1 stops any further press from
											// reaching this handler.
											anniu1.setEnabled(false);
											click = 0;
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {

										}
									});
						}
						break;
					}
					break;
				// For inviteFlag 1 only states 5 and 6 react. State 5 opens Comment with the
				// viewed user's id as invited_id and the order id.
				case 1:
					switch (state) {
					case 5:
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;
						Utils.SimpleDialog(UserInfoActivity.this, "", "是否评论"	+ name,
						new DialogInterface.OnClickListener() {										@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										Intent intent = new Intent(UserInfoActivity.this, Comment.class);
										intent.putExtra("invited_id", userid);
										intent.putExtra("order_id", orderId);
										startActivity(intent);

									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										
									}
								});
						
						break;
					case 6:
						// Pressing in state 6 just hides the bottom bar; changeImageBitmap already
						// hides it for this state on load.
						bottom.setVisibility(View.GONE);
						break;
					}
					break;
				}

			}
		});
		// Tapping the avatar opens MainActivity with the same user id that this screen was opened
		// with.
		head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserInfoActivity.this,
						MainActivity.class);
				intent.putExtra("userid", userid);
				startActivity(intent);
			}
		});
		// With flag 0 the viewed user is sent as invite_id, with flag 1 as invited_id; in both
		// cases the reply is handled by case 0 of onActionSuccess.
		if (orderId != 0 && inviteFlag == 0) {
			actionGet = new ActionGet(0, "OrderDetailServlet");
			actionGet.setString("invite_id", userid + "");
			actionGet.setString("order_id", orderId + "");
			actionGet.setOnActionListener(UserInfoActivity.this);
			actionGet.startAction();
			bottom.setVisibility(View.VISIBLE);
			pinglun.setVisibility(View.GONE);
			// Checked after bottom is made visible, so off == 1 overrides it; changeImageBitmap
			// can hide bottom again but never shows it.
			if (off == 1) {
				bottom.setVisibility(View.GONE);
			}
		}
		if (orderId != 0 && inviteFlag == 1) {
			actionGet = new ActionGet(0,
					"OrderDetailServlet");
			actionGet.setString("invited_id", userid + "");
			actionGet.setString("order_id", orderId + "");
			actionGet.setOnActionListener(UserInfoActivity.this);
			actionGet.startAction();
			bottom.setVisibility(View.VISIBLE);
			pinglun.setVisibility(View.GONE);
		}
		// ***********标题头布局****************
		mTopLayout = (LinearLayout) findViewById(R.id.rl_top);
		// RelativeLayout params are used here, so they must match the type of the container that
		// holds rl_top.
		mTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));

		// 返回
		infoback = (LinearLayout) findViewById(R.id.infoback);
		infoback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});
		// 分享按钮
		iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
		iv_right_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The share content is fixed and does not use anything from the loaded profile or
				// order.
				Utils.showShare(UserInfoActivity.this, "kitty", "www.baidu.com",
						"", com.draladex.sdk.ActionBase.url("http://203.0.113.3:8080/MoJieServer/images/headphoto/user_1_head_1.jpg"),
						"", "www.baidu.com", "www.baidu.com");

			}
		});
		// ***********详细布局****************
		huodong = (TextView) findViewById(R.id.huodong);
		time = (TextView) findViewById(R.id.time);
		priceTextView = (TextView) findViewById(R.id.pricetextview);
		didian = (TextView) findViewById(R.id.didian);
		nametext = (TextView) findViewById(R.id.nametext);
		placeTextView = (TextView) findViewById(R.id.placetextview);
		meilizhi = (TextView) findViewById(R.id.meilizhi);
		gradetext = (TextView) findViewById(R.id.gradetext);
		fanstext = (TextView) findViewById(R.id.fanstext);
		attenstext = (TextView) findViewById(R.id.attenstext);
		// 显示评分
		mGradeTextView = (TextView) findViewById(R.id.tv_star_grade2);
		mRatingBar = (RatingBar) findViewById(R.id.ratingbar2);
		// ===星级控件2===
		mGradeTextView2 = (TextView) findViewById(R.id.tv_star_grade3);
		mRatingBar2 = (RatingBar) findViewById(R.id.ratingbar3);
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam response) {
		// Runs for every action id, including state-change replies, and is the only place the
		// dialog is closed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		switch (actionId) {
		case 0:
			// Only status 1 fills the views; any other status leaves everything at layout defaults
			// and state at 0.
			OrderDetailServlet orderDetail = ParseHelper.parJsonOrder(response
					.getObject().toString());
			int status = orderDetail.getStatus();
			if (status == 1) {
				if (orderDetail.getUser().getUserInfo().getHeadImgUrl() != null) {
					DownLoad.downLoadPhoto(this,orderDetail.getUser().getUserInfo().getHeadImgUrl(),head);
					headUrl = orderDetail.getUser().getUserInfo().getHeadImgUrl();

				}
				// changeImageBitmap needs state to be set first.
				state = orderDetail.getOrder().getState();
				System.out.println("邀约详情state:" + state);
				changeImageBitmap(inviteFlag, state);
				if (orderDetail.getUser().getUserInfo().getNickName() != null) {
					nametext.setText(orderDetail.getUser().getUserInfo()
							.getNickName() + "");
					name = orderDetail.getUser().getUserInfo().getNickName();

				}

				// The check needs both province and city non-null and province non-empty, but only
				// the city is shown.
				if (orderDetail.getUser().getCity().getProvince() != null
						&& orderDetail.getUser().getCity().getCity() != null
						&& !orderDetail.getUser().getCity().getProvince().equals("")) {
					// 省市
					placeTextView.setText(orderDetail.getUser().getCity().getCity());
				}
				
				isatten = orderDetail.getUser().getIsAtten();
				// Kept for openChat, which passes it as the chat recipient.
				phone = orderDetail.getUser().getPhone();
				meilizhi.setText(orderDetail.getUser().getUserInfo().getCharmValue() + "");
				gradetext.setText(orderDetail.getUser().getUserInfo().getLevel()+ "");
				fanstext.setText(orderDetail.getUser().getUserInfo().getFans() + "");
				attenstext.setText(orderDetail.getUser().getUserInfo().getAttens() + "");
				// 评论星级
				if (orderDetail.getComment()!= null ){
					if(orderDetail.getComment().getGrade() != null ){
					String grade = orderDetail.getComment().getGrade();
					if (!grade.equals("")) {
						mRatingBar2.setRating(Integer.parseInt(grade));
					}
					mGradeTextView2.setText(mRatingBar2.getRating() + "分");
					}else{
						mRatingBar2.setVisibility(View.GONE);
						mGradeTextView2.setVisibility(View.GONE);
					}
					
					if (orderDetail.getComment().getContent() != null) {
						pingluntext.setText(orderDetail.getComment().getContent() + "");
					}
					}
				if (orderDetail.getOrder().getAct_date() != null) {
					time.setText(orderDetail.getOrder().getAct_date() + "");
					time1 = orderDetail.getOrder().getAct_date();
					
				}
				// 单价
				priceTextView.setText(orderDetail.getOrder().getMoney() + "/小时");
				if (orderDetail.getOrder().getAddress() != null) {
					didian.setText(orderDetail.getOrder().getAddress() + "");
				}
				if (orderDetail.getOrder().getRemarks() != null) {
					huodong.setText(orderDetail.getOrder().getRemarks() + "");
				}

				
				//设置星级
				if(orderDetail.getUser().getUserInfo().getCommentScore() != 0){
					mRatingBar.setRating(orderDetail.getUser().getUserInfo().getCommentScore());
					mGradeTextView.setText(mRatingBar.getRating() + "分");
				}else {
					mRatingBar.setVisibility(View.GONE);
					mGradeTextView.setVisibility(View.GONE);
				}
				mRatingBar.setRating(orderDetail.getUser().getUserInfo().getCommentScore());
				// 显示评论等级
				mRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						mGradeTextView.setText(mRatingBar.getRating() + "分");
					}
				});
				// Returning true consumes every touch, so the bar only displays the score and the
				// user cannot change it.
				mRatingBar.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 不可改变评分
						return true;
					}
				});
				// An idCard value of "1" shows idcard2. A null idCard would throw here.
				if (orderDetail.getUser().getUserInfo().getIdCard().equals("1")) {
					idcard2.setVisibility(View.VISIBLE);
				}
				usertype = orderDetail.getUser().getUsertype();
				// Only user types 1 to 4 have a badge. Any other type leaves maa showing its
				// layout default.
				switch (usertype) {
				case 4:
					maa.setImageResource(R.drawable.huiy);
					break;
				case 1:
					maa.setImageResource(R.drawable.iocnm);
					break;
				case 2:
					maa.setImageResource(R.drawable.sys);
					break;
				case 3:
					maa.setImageResource(R.drawable.hzs);
					break;
				}
				// ===星级控件===
				mRatingBar2.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						mGradeTextView2.setText(mRatingBar2.getRating() + "分");
					}
				});
				mRatingBar2.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 不可改变评分
						return true;
					}
				});
			}
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int errorCode) {

	}

	@Override
	public void onActionException(int actionId, String exceptionMsg) {

	}
}
