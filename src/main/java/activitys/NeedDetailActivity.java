/*
 * Shows the detail screen for one market entry, whose id comes from the launching intent. It loads
 * the entry from the server, fills a header view of fields, a horizontal applicant strip and a
 * pull-to-refresh message list, and lets the viewer sign up, follow the publisher, leave a
 * message, or cancel the entry if they published it. Every network call is started with a numeric
 * action id and answers through the OnActionListener methods, which route each reply by that id to
 * a matching AsyncTask. Parsing runs in doInBackground, or the input is just passed through, and
 * onPostExecute updates the views on the main thread. The tasks and click handlers share the
 * fields isHost, actionState, baomingFlag, guanzhuFlag, baomingNum, moreFlag and page_index, so a
 * tap before the first load finishes sees their -1 or default values.
 */
package activitys;

import adapters.NeedDetail_msgAdapter;
import adapters.Needdetail_recyclerAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import application.ECApplication;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;
import fragments.FindFragment_Huodong1;
import fragments.FindFragment_Huodong2;
import fragments.FindFragment_Yaoyue1;
import fragments.FindFragment_Yaoyue2;
import fragments.Fragment_FriendDongtai;
import fragments.MainFragment_FIND2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import models.BmInfo;
import models.MarketDetail;
import models.MarketMsg;
import models.MarketMsgs;

import my.test.models_app.R;

import myviews.RoundAngleImageView;
import myviews.SpacesItemDecoration_Horizontal;

import tools.DownLoad;
import tools.ParseHelper;
import tools.Utils;

/**
 * The SimpleDateFormat lint warning is suppressed because the message time below is formatted with
 * the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class NeedDetailActivity extends BaseActivity implements OnActionListener {

	/**
	 * Read from the intent in onCreate and -1 when the extra is absent; every request sends it as
	 * market_id.
	 */
	private int market_id;
	private ImageView netImageView;
	private LinearLayout backImageView;
	private LinearLayout shareImageView;
	private LinearLayout title_layout;
	private PullToRefreshListView msgListView;
	private FrameLayout menuTotle;
	private LinearLayout menu1Layout;
	private LinearLayout menu2Layout;
	private ImageView quxiaoImageView;
	private ImageView liuyanImageView;
	private ImageView baomingImageView;
	private LinearLayout recyclerView_layout;
	private RecyclerView needdetail_Recycler;
	private RoundAngleImageView headImage;

	private ImageView baozhengjinImageView;
	private TextView sexTextView;
	private TextView title_TextView;
	private TextView timeTextView;
	private TextView budgetTextView1;
	private TextView budgetTextView2;
	private TextView perNumTextView;
	private TextView typeTextView;
	private TextView addressTextView;
	private TextView remark_TextView;
	private TextView yibaomingNum;
	private TextView yibaomingMoreTextView;
	private ImageView guanzhuImageView;

	private Needdetail_recyclerAdapter adapter;
	private NeedDetail_msgAdapter msgAdapter;

	private ProgressDialog dialog;

	/**
	 * The publisher's user id from the last detail load, the same value as atted_id; the cancel
	 * request and the avatar tap send it, not the viewer's Utils.USERID.
	 */
	private int userid;
	/**
	 * Copied from the loaded entry and only forwarded as extras to NeedDetail_MoreActivity.
	 */
	private int needMan, employMan;
	/**
	 * After a load this equals the server's isAtten: 1 when already followed, 0 when not. At -1,
	 * before any load, a tap on the follow icon matches neither branch and does nothing.
	 */
	private int guanzhuFlag = -1;
	private boolean baozhengjinFlag = false;
	/**
	 * True when the loaded publisher id equals the logged-in Utils.USERID; it decides which menu
	 * shows and what the signup and message buttons do.
	 */
	private boolean isHost;
	/**
	 * Cleared when a message page comes back shorter than page_size or with status 0, which stops
	 * further pull-up requests.
	 */
	private boolean moreFlag = true;
	/**
	 * Holds the tags value the next signup tap sends: 1 to sign up, 0 to cancel. changebaomingIcon
	 * stores the inverse of its argument, so a server isBaoMy of 0 ends here as 1.
	 */
	private int baomingFlag = -1;
	/**
	 * Applicant count from the server, -1 until the first load; the add and remove tasks adjust it
	 * locally by one without reloading.
	 */
	private int baomingNum = -1;
	/**
	 * Entry state from the server. The code treats 1 as the only state where signup and cancel
	 * dialogs are offered; 2 and 3 only show notices or hide the menu. At -1 the switch statements
	 * fall to default.
	 */
	private int actionState = -1;
	/**
	 * Target of the follow request, set from the publisher's user id.
	 */
	private int atted_id = -1;
	/**
	 * One-based page number for message paging; page 1 arrives inside the detail reply, so the
	 * first pull-up asks for page 2.
	 */
	private int page_index = 1;
	/**
	 * Used both as the request size and as the threshold that marks the last page.
	 */
	private int page_size = 5;
	/**
	 * Captured when a message is submitted so the action-4 success branch can build the local list
	 * entry without reloading.
	 */
	private String msgTime;
	private String msgContent;
	/**
	 * Only carries the delayed load from onResume, so onPause can drop it with
	 * removeCallbacksAndMessages.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.addActivity(this);
		setContentView(R.layout.needdetail_ui);
		// A single spinner reused by all requests. PoseRequest and the signup tasks show it; the
		// end of the load tasks, the follow task, failures and exceptions dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在努力加载数据...");
		dialog.setCanceledOnTouchOutside(false);
		Intent intent = getIntent();
		if (intent != null) {
			market_id = intent.getIntExtra("market_id", -1);
		}
		// findView must run first because setRefreshType and setListener use the views it looks
		// up, and it adds the header before setListener sets the list adapter.
		findView();
		setRefreshType();
		setListener();
	}

	@Override
	protected void onResume() {
		// Waits one second before checking the network and loading. The reload runs on every
		// resume, so the data is fresh after returning from signup or profile screens; it shows the
		// first message page again, so paging starts over. onPause drops a load not yet started.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (Utils.isNetworkConnected(NeedDetailActivity.this)) {
					msgListView.setVisibility(View.VISIBLE);
					netImageView.setVisibility(View.GONE);
					moreFlag = true;
					page_index = 1;
					PoseRequest(0);
				} else {
					netImageView.setVisibility(View.VISIBLE);
					msgListView.setVisibility(View.GONE);
				}
			}
		}, 1000);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Only drops runnables posted on this field's handler; the pull-to-refresh callbacks post
		// on their own new Handler instances.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	/**
	 * Requests the entry detail with the viewer's id and the market id. The reply goes to
	 * onActionSuccess under the given id, and only 0 is passed here, which routes it to MyAsy.
	 */
	private void PoseRequest(int actionId) {
		dialog.show();
		ActionGet post = new ActionGet(actionId, "MarketDetailServlet");
		post.setString("user_id", Utils.USERID + "");
		post.setString("market_id", market_id + "");
		post.setOnActionListener(this);
		post.startAction();
	}

	private void setListener() {
		quxiaoImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only state 1 opens the confirm dialog that sends the cancel request; states 2
				// and 3 just explain why cancelling is refused.
				switch (actionState) {
				case 1:
					AlertDialog dialog = new AlertDialog.Builder(
							NeedDetailActivity.this)
							.setTitle("取消活动")
							.setMessage("是否确定取消活动?")
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Action 5 asks the server to set the entry's
											// market_state to 3; onActionSuccess case 5 closes the
											// screen when the status is 1.
											ActionGet post = new ActionGet(
													5,
													"CancelMarketServlet");
											post.setString("user_id",
													userid + "");
											post.setString("market_id",
													market_id + "");
											post.setString("market_state", "3");
											post.setOnActionListener(NeedDetailActivity.this);
											post.startAction();
											Utils.canCloseDialog(dialog, true);
										}
									})
							.setPositiveButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Utils.canCloseDialog(dialog, true);
										}
									}).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case 2:
					AlertDialog dialog1 = new AlertDialog.Builder(
							NeedDetailActivity.this)
							.setTitle("取消活动")
							.setMessage("活动已完成，无法取消活动")
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Utils.canCloseDialog(dialog, true);
										}
									}).create();
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.show();
					break;
				case 3:
					AlertDialog dialog2 = new AlertDialog.Builder(
							NeedDetailActivity.this)
							.setTitle("取消活动")
							.setMessage("活动已取消，无法取消活动")
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Utils.canCloseDialog(dialog, true);
										}
									}).create();
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
					break;
				default:
					break;
				}
			}
		});
		// Opens another activity for the publisher, using userid from the last load, which is 0
		// before the first load.
		headImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NeedDetailActivity.this,
						com.ralvevex.mojie.MainActivity.class);
				intent.putExtra("userid", userid);
				startActivity(intent);
			}
		});
		// Sizes the applicant strip to the screen width, with a height of one fifth of the width
		// minus 90dp plus 30dp. For example, with a 1080px screen where 90dp is 270px and 30dp is
		// 90px, the height is 810 / 5 + 90 = 252px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, (Utils.SCREEN_WIDTH - Utils.Dp2Px(this, 90))
						/ 5 + Utils.Dp2Px(this, 30));
		recyclerView_layout.setLayoutParams(params);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NeedDetailActivity.this.finish();
			}
		});
		shareImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.showShare(
						NeedDetailActivity.this,
						"测试",
						"www.baidu.com",
						"hehehe",
						"http://g.hiphotos.baidu.com/image/pic/item/cf1b9d16fdfaaf51ddcdd4b58e5494eef01f7a89.jpg",
						"site", "www.baidu.com", "www.baidu.com");
			}
		});
		// Both adapters start with null data; MyMsgAsy1 and MyImgAsy fill them after the detail
		// reply.
		msgAdapter = new NeedDetail_msgAdapter(this, null);
		msgListView.setAdapter(msgAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		needdetail_Recycler.setLayoutManager(linearLayoutManager);
		adapter = new Needdetail_recyclerAdapter(this, null);
		needdetail_Recycler.addItemDecoration(new SpacesItemDecoration_Horizontal(30,2));
		needdetail_Recycler.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		guanzhuImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A Utils.USERID of 0 is treated as not logged in, so the login prompt is shown
				// instead of a request.
				if (Utils.USERID == 0) {
					Utils.isLogin(NeedDetailActivity.this);
				} else {
					// Built once per tap and shared by both confirm handlers; the flag parameter
					// is set only when the user confirms, so dismissing the dialog sends nothing.
					final ActionGet post = new ActionGet(
							2, "AttentionServlet");
					post.setOnActionListener(NeedDetailActivity.this);
					post.setString("user_id", Utils.USERID + "");
					post.setString("atted_id", atted_id + "");
					// guanzhuFlag 1 offers unfollowing and sends flag 0; guanzhuFlag 0 offers
					// following and sends flag 1.
					if (guanzhuFlag == 1) {
						Utils.SimpleDialog(NeedDetailActivity.this, "关注",
								"是否取消关注?", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										post.setString("flag", "0");
										post.startAction();
										Utils.canCloseDialog(dialog, true);
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Utils.canCloseDialog(dialog, true);
									}
								});
					} else if (guanzhuFlag == 0) {
						Utils.SimpleDialog(NeedDetailActivity.this, "关注",
								"是否确定关注?", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										post.setString("flag", "1");
										post.startAction();
										Utils.canCloseDialog(dialog, true);
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Utils.canCloseDialog(dialog, true);
									}
								});
					}
				}
			}
		});
		baomingImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.USERID == 0) {
					Utils.isLogin(NeedDetailActivity.this);
				} else {

					// A viewer who is not the publisher gets signup handling, while the publisher
					// is sent to the applicant list instead.
					if (!isHost) {
						switch (actionState) {
						case 1:
							// baomingFlag 0 means the viewer is signed up and is offered
							// cancelling; 1 means they are offered signing up.
							switch (baomingFlag) {
							case 0:
								AlertDialog dialog0 = new AlertDialog.Builder(
										NeedDetailActivity.this)
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Action 1 with tags 0 cancels the signup; pay_now
														// is always sent as 0 from this screen.
														baomingAction(
																1,
																0, 0);
														Utils.canCloseDialog(
																dialog, true);
													}
												})
										.setPositiveButton("取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Utils.canCloseDialog(
																dialog, true);
													}
												}).setTitle("确定取消报名吗？")
										.create();
								dialog0.show();
								dialog0.setCanceledOnTouchOutside(false);
								break;
							case 1:
								AlertDialog dialog1 = new AlertDialog.Builder(
										NeedDetailActivity.this)
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														baomingAction(
																1,
																1, 0);
														Utils.canCloseDialog(
																dialog, true);
													}
												})
										.setPositiveButton("取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														Utils.canCloseDialog(
																dialog, true);
													}
												}).setTitle("是否确定报名？")
										.create();
								dialog1.show();
								dialog1.setCanceledOnTouchOutside(false);
								break;
							default:
								break;
							}
							break;
						case 2:
							Utils.MyToast(NeedDetailActivity.this, "活动已完成");
							break;
						case 3:
							Utils.MyToast(NeedDetailActivity.this, "活动已取消");
							break;
						default:
							break;
						}
					} else if (isHost) {
						// Zero applicants gives a notice instead of the list screen; the same
						// check appears in the more-text listener below.
						if (baomingNum == 0) {
							Utils.MyToast(NeedDetailActivity.this, "暂无人报名");
						} else {
							Intent intent = new Intent(NeedDetailActivity.this,
									NeedDetail_MoreActivity.class);
							intent.putExtra("marketid", market_id);
							intent.putExtra("marketstate", actionState);
							intent.putExtra("needMan", needMan);
							intent.putExtra("employMan", employMan);
							startActivity(intent);
						}
					}
				}
			}
		});
		liuyanImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.USERID == 0) {
					Utils.isLogin(NeedDetailActivity.this);
				} else if (!isHost) {
					// The input view is built in code and set as the dialog's only content.
					final EditText tc = new EditText(NeedDetailActivity.this);
					tc.setEllipsize(TextUtils.TruncateAt.END);
					tc.setMaxHeight(600);
					tc.setHint("请输入留言(不超过600字)..");
					tc.setHintTextColor(Color.rgb(204, 204, 204));
					tc.setEllipsize(TextUtils.TruncateAt.END);
					tc.setHeight(250);
					tc.setBackgroundResource(R.drawable.grayrect);
					tc.setWidth(Utils.SCREEN_WIDTH);
					tc.setTextColor(getResources().getColor(R.color.gray2b2b2b));
					tc.setTextSize(20);
					AlertDialog dialog = new AlertDialog.Builder(
							NeedDetailActivity.this)
							.setView(tc)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The trimmed text must be non-empty before anything is sent.
									if (!tc.getText().toString().trim()
											.equals("")
											&& tc.getText().toString().trim() != null) {
										Date date = Calendar.getInstance()
												.getTime();
										// The pattern gives month, day, hour and minute, for
										// example 03月07日 14:05, and is only shown locally on the
										// appended message.
										SimpleDateFormat formatter = new SimpleDateFormat(
												"MM月dd日 HH:mm");
										msgTime = formatter.format(date);
										msgContent = tc.getText().toString()
												.trim();
										// Action 4 posts the message; the success branch appends
										// it to the list from msgTime and msgContent.
										ActionPost liuyanPost = new ActionPost(
												4,
												"MarketMsg");
										liuyanPost.setString("user_id",
												Utils.USERID + "");
										liuyanPost.setString("market_id",
												market_id + "");
										liuyanPost.setString("message",
												msgContent);
										liuyanPost.setOnActionListener(NeedDetailActivity.this);
										liuyanPost.startAction();
										Utils.canCloseDialog(dialog, true);
									} else {
										Utils.MyToast(NeedDetailActivity.this,
												"你输入的内容为空");
										// Passes false instead of true so the dialog is handled
										// differently when the input is empty.
										Utils.canCloseDialog(dialog, false);
									}
								}
							}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Utils.canCloseDialog(dialog, true);
								}
							}).setTitle("留言").create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
				} else {
					// The publisher gets only a toast here, with no message dialog.
					Utils.MyToast(NeedDetailActivity.this, "取消活动");
				}
			}
		});
		yibaomingMoreTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the publisher can open the full applicant list.
				if (isHost) {
					if (baomingNum == 0) {
						Utils.MyToast(NeedDetailActivity.this, "暂无人报名");
					} else {
						Intent intent = new Intent(NeedDetailActivity.this,
								NeedDetail_MoreActivity.class);
						intent.putExtra("marketid", market_id);
						intent.putExtra("marketstate", actionState);
						intent.putExtra("needMan", needMan);
						intent.putExtra("employMan", employMan);
						startActivity(intent);
					}
				} else {
					Utils.MyToast(NeedDetailActivity.this, "只有发布者可以查看更多!");
				}
			}
		});
		msgListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// After 100ms, resets paging and reloads the whole detail as action 0.
						// onRefreshComplete runs right after the request starts, not when the
						// reply arrives.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								moreFlag = true;
								page_index = 1;
								dialog.show();
								PoseRequest(0);
								msgListView.onRefreshComplete();
							}
						}, 100);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// moreFlag is false once a short page has been seen, so no further
								// pages are requested. Pull-down and the reload on resume reset it
								// and page_index.
								if (moreFlag) {
									// page_index advances before the request, so the first pull-up
									// after a load requests page 2.
									page_index += 1;
									ActionGet post = new ActionGet(
											3,
											"FlashMarketMsgServlet");
									post.setString("page_index",
											page_index + "");
									post.setString("page_size", page_size + "");
									post.setString("market_id", market_id + "");
									post.setOnActionListener(NeedDetailActivity.this);
									post.startAction();
									msgListView.onRefreshComplete();
								} else {
									msgListView.onRefreshComplete();
								}
							}
						}, 100);
					}
				});
	}

	/**
	 * State 1 shows the selected cancel image; states 2 and 3 hide the whole bottom menu.
	 */
	private void setQuxiaoImage() {
		switch (actionState) {
		case 1:
			quxiaoImageView
					.setImageResource(R.drawable.quxiaohuodong_selected);
			break;
		case 2:
			menuTotle.setVisibility(View.GONE);
			break;
		case 3:
			menuTotle.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a signup change: tags 1 signs up, tags 0 cancels. The reply goes to MyBaomingAsy when
	 * actionid is 1.
	 */
	private void baomingAction(int actionid, int tags, int pay_now) {
		ActionGet baomingPost = new ActionGet(actionid, "BaoMyServlet");
		baomingPost.setString("user_id", Utils.USERID + "");
		baomingPost.setString("market_id", market_id + "");
		baomingPost.setString("tags", tags + "");
		baomingPost.setString("pay_now", pay_now + "");
		baomingPost.setOnActionListener(this);
		baomingPost.startAction();
	}

	/**
	 * Stores the inverse of its argument: 0 shows the selected icon and sets guanzhuFlag to 1, and
	 * 1 shows the unselected icon and sets it to 0. Any other value only makes the icon visible.
	 */
	private void changeguanzhuIcon(int flag) {
		guanzhuImageView.setVisibility(View.VISIBLE);
		if (flag == 0) {
			guanzhuFlag = 1;
			guanzhuImageView.setImageResource(R.drawable.guanzhu_selected);
		} else {
			if (flag == 1) {
				guanzhuFlag = 0;
				guanzhuImageView.setImageResource(R.drawable.guanzhu_unselected);
			}
		}
	}

	/**
	 * For a non-host in state 1, status 0 sets baomingFlag to 1 with the signup image, and status
	 * 1 sets it to 0 with the other image. States 2 and 3 make the button unclickable. For the
	 * host it becomes the applicant-list button.
	 */
	private void changebaomingIcon(int status) {
		baomingImageView.setVisibility(View.VISIBLE);
		if (!isHost) {
			switch (actionState) {
			case 1:
				baomingImageView.setClickable(true);
				if (status == 0) {
					baomingFlag = 1;
					baomingImageView.setImageResource(R.drawable.baoming_1);
				} else {
					if (status == 1) {
						baomingFlag = 0;
						baomingImageView.setImageResource(R.drawable.baoming_2);
					}
				}
				break;
			case 2:
				baomingImageView.setClickable(false);
				baomingImageView.setImageResource(R.drawable.baoming_0);
				break;
			case 3:
				baomingImageView.setClickable(false);
				baomingImageView.setImageResource(R.drawable.baoming_0);
				break;
			default:
				break;
			}
		} else {
			if (isHost) {
				baomingImageView.setClickable(true);
				baomingImageView.setImageResource(R.drawable.luyong_selected);
			}
		}
	}

	/**
	 * false shows baozhengjin_2 and true shows baozhengjin_1, and the field is kept in step with
	 * the flag.
	 */
	private void changebaozhengjinIcon(boolean flag) {
		baozhengjinImageView.setVisibility(View.VISIBLE);
		if (flag == false) {
			baozhengjinFlag = false;
			baozhengjinImageView.setImageResource(R.drawable.baozhengjin_2);
		} else {
			if (flag == true) {
				baozhengjinFlag = true;
				baozhengjinImageView.setImageResource(R.drawable.baozhengjin_1);
			}
		}
	}

	/**
	 * The detail fields live in a header view added to the message list, so they scroll together
	 * with the messages.
	 */
	private void findView() {
		menuTotle = (FrameLayout) findViewById(R.id.needdetail_menuTotle);
		menu1Layout = (LinearLayout) findViewById(R.id.needdetail_menu1);
		menu2Layout = (LinearLayout) findViewById(R.id.needdetail_menu2);
		quxiaoImageView = (ImageView) findViewById(R.id.needdetail_quxiaohuodongImageView);
		netImageView = (ImageView) findViewById(R.id.noNet);
		baomingImageView = (ImageView) findViewById(R.id.needdetail_baomingImageView);
		liuyanImageView = (ImageView) findViewById(R.id.needdetail_liuyanImageView);
		title_layout = (LinearLayout) findViewById(R.id.needdetail_title);
		title_layout.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		msgListView = (PullToRefreshListView) findViewById(R.id.needdetail_pulltorefreshView);
		backImageView = (LinearLayout) findViewById(R.id.needdetail_back);
		shareImageView = (LinearLayout) findViewById(R.id.needdetail_share);
		// An invisible view receives no taps, so the share listener set later is not reachable
		// from the screen.
		shareImageView.setVisibility(View.INVISIBLE);

		View view = LayoutInflater.from(this).inflate(
				R.layout.needdetail_headview, null);
		sexTextView = (TextView) view.findViewById(R.id.needdetail_sex1);
		title_TextView = (TextView) view.findViewById(R.id.needdetail_titleText);
		timeTextView = (TextView) view.findViewById(R.id.needdetail_time);
		budgetTextView1 = (TextView) view
				.findViewById(R.id.needdetail_budget1);
		budgetTextView2 = (TextView) view
				.findViewById(R.id.needdetail_budget2);
		perNumTextView = (TextView) view
				.findViewById(R.id.needdetail_personNum);
		typeTextView = (TextView) view.findViewById(R.id.needdetail_type);
		addressTextView = (TextView) view.findViewById(R.id.needdetail_address);
		recyclerView_layout = (LinearLayout) view
				.findViewById(R.id.needdetail_recyclerView_layout);
		headImage = (RoundAngleImageView) view
				.findViewById(R.id.needdetail_headimage);
		needdetail_Recycler = (RecyclerView) view
				.findViewById(R.id.needdetail_recyclerView);
		msgListView.getRefreshableView().addHeaderView(view);
		remark_TextView = (TextView) view.findViewById(R.id.needdetail_remark);
		guanzhuImageView = (ImageView) view
				.findViewById(R.id.needdetail_headguanzhu);
		baozhengjinImageView = (ImageView) view
				.findViewById(R.id.needdetail_headbaozhangjin);
		yibaomingMoreTextView = (TextView) view
				.findViewById(R.id.needdetail_yibaomingmore);
		yibaomingNum = (TextView) view
				.findViewById(R.id.needdetail_yibaomingNum);
		msgListView.getRefreshableView().setDividerHeight(0);
	}

	/**
	 * BOTH enables pull-down, which reloads, and pull-up, which loads more; the (true, false)
	 * proxy labels the top indicator and (false, true) the bottom one.
	 */
	private void setRefreshType() {
		msgListView.setMode(PullToRefreshBase.Mode.BOTH);
		msgListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");
		msgListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("释放以刷新");
		msgListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		msgListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		msgListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"释放以加载");
		msgListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			MyAsy myAsy = new MyAsy();
			myAsy.execute(ret.getObject().toString());
			break;
		case 1:
			MyBaomingAsy baomingAsy = new MyBaomingAsy();
			baomingAsy.execute(ret.getObject().toString());
			break;
		case 2:
			MyGuanzhuAsy guanzhuAsy = new MyGuanzhuAsy();
			guanzhuAsy.execute(ret.getObject().toString());
			break;
		case 3:
			MyMsgAsy msgAsy = new MyMsgAsy();
			msgAsy.execute(ret.getObject().toString());
			break;
		case 4:
			// status 1 appends the just-posted message locally; status 0 shows the server's msg
			// text.
			JSONObject object = JSONObject.parseObject(ret.getObject()
					.toString());
			int status = object.getIntValue("status");
			if (status == 1) {
				MarketMsg marketMsg = new MarketMsg();
				marketMsg.setHeadUrl(Utils.USERHEADURL);
				marketMsg.setUserId(Utils.USERID);
				marketMsg.setMarketId(market_id);
				marketMsg.setNickName(Utils.NICK_NAME);
				marketMsg.setState(0);
				marketMsg.setMsgTime(msgTime);
				marketMsg.setMsgContent(msgContent);
				msgAdapter.addDatas(marketMsg);
				msgAdapter.notifyDataSetChanged();
				Utils.MyToast(this, "留言成功");
			} else {
				if (status == 0) {
					Utils.MyToast(this, object.getString("msg"));
				}
			}
			break;
		case 5:
			JSONObject object1 = JSONObject.parseObject(ret.getObject().toString());
			int status1 = object1.getIntValue("status");
			if(status1 == 1){
				// After a 100ms delay this sets the static flag fields on the listed fragment
				// classes and finishes the screen.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						MainFragment_FIND2.flag = true;
						FindFragment_Huodong1.flag = true;
						FindFragment_Huodong2.flag = true;
						FindFragment_Yaoyue1.flag = true;
						FindFragment_Yaoyue2.flag = true;
						NeedDetailActivity.this.finish();
					}
				}, 100);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// Every failure dismisses the spinner, but only the detail load (id 0) shows the HTTP
		// status.
		if (dialog.isShowing())
			dialog.dismiss();
		switch (actionId) {
		case 0:
			Utils.MyToast(this, "HttpStatus" + httpStatus);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionException(int actionId, String exception) {
		if (dialog.isShowing())
			dialog.dismiss();
		Utils.MyToast(this, exception);
	}

	/**
	 * Parses the detail reply off the main thread, then fills every header field and state field;
	 * a null parse result leaves the screen unchanged.
	 */
	public class MyAsy extends AsyncTask<String, Integer, MarketDetail> {

		@Override
		protected MarketDetail doInBackground(String... params) {
			return ParseHelper.parJsonMarketDetail(params[0]);
		}

		@Override
		protected void onPostExecute(MarketDetail result) {
			if (result != null) {
				DownLoad.downLoadPhoto(NeedDetailActivity.this,
						result.getMarketVo().getHeadUrl(), headImage);
				atted_id = result.getMarketVo().getMarket().getUserId();
				// actionState must be set before setQuxiaoImage and changebaomingIcon, both of
				// which switch on it.
				actionState = result.getMarketVo().getMarket().getState();
				guanzhuFlag = result.getMarketVo().getIsAtten();
				// Passing the inverse keeps guanzhuFlag equal to isAtten: isAtten 0 calls
				// changeguanzhuIcon(1), which sets guanzhuFlag back to 0.
				if (guanzhuFlag == 0) {
					changeguanzhuIcon(1);
				} else {
					if (guanzhuFlag == 1) {
						changeguanzhuIcon(0);
					}
				}
				setQuxiaoImage();
				baozhengjinFlag = result.getMarketVo().isIsbond();
				changebaozhengjinIcon(baozhengjinFlag);
				userid = result.getMarketVo().getMarket().getUserId();
				needMan = result.getMarketVo().getMarket().getNeedMan();
				employMan = result.getMarketVo().getMarket().getEmployNum();

				// isHost is set here, before changebaomingIcon, which reads it to choose the host
				// or viewer look.
				if (atted_id == Utils.USERID) {
					isHost = true;
					menu1Layout.setVisibility(View.GONE);
					menu2Layout.setVisibility(View.VISIBLE);
					guanzhuImageView.setVisibility(View.INVISIBLE);
				} else {
					isHost = false;
					menu2Layout.setVisibility(View.GONE);
					menu1Layout.setVisibility(View.VISIBLE);
					guanzhuImageView.setVisibility(View.VISIBLE);
				}
				// isBaoMy 0 calls changebaomingIcon(0), which sets baomingFlag to 1, so a
				// non-host's next tap offers signing up.
				if (result.getMarketVo().getIsBaoMy() == 0) {
					baomingFlag = 0;
					changebaomingIcon(baomingFlag);
				} else {
					baomingFlag = 1;
					changebaomingIcon(baomingFlag);
				}
				if (!isHost) {
					liuyanImageView.setImageResource(R.drawable.liuyan_2);
				}
				sexTextView
						.setText(result.getMarketVo().getMarket().getNeedGender());
				title_TextView.setText(result.getMarketVo().getMarket()
						.getTitle());
				timeTextView.setText(result.getMarketVo().getMarket()
						.getActDate());
				budgetTextView1.setText(result.getMarketVo().getMarket().getPreFees()
						+ "元");
				budgetTextView2.setText(result.getMarketVo().getMarket()
						.getTotalTime()
						+ result.getMarketVo().getMarket().getUnit());
				typeTextView.setText(result.getMarketVo().getShootType());
				perNumTextView.setText(result.getMarketVo().getMarket()
						.getPlanMan()
						+ "人");
				// Splits on the province character and shows the part after its first occurrence,
				// so 'X省Y' shows 'Y'; an address without it is shown whole.
				String address = result.getMarketVo().getMarket().getAddress();
				String[] split = address.toString().split("省");
				if (split.length == 1) {
					addressTextView.setText(split[0]);
				} else {
					addressTextView.setText(split[1]);
				}
				remark_TextView.setText(result.getMarketVo().getMarket()
						.getRemarks());
				baomingNum = result.getMarketVo().getBaomyNums();
				yibaomingNum.setText(baomingNum + "");
				// Hides the applicant strip when the server reports zero applicants.
				if (result.getMarketVo().getBaomyNums() == 0) {
					recyclerView_layout.setVisibility(View.GONE);
				} else {
					recyclerView_layout.setVisibility(View.VISIBLE);
				}
				// No messages clears the list here and dismisses the spinner. The non-null branch
				// below replaces the data and dismisses it too.
				if (result.getMarketVo().getMarketMsgs() == null
						|| result.getMarketVo().getMarketMsgs().size() == 0) {
					msgAdapter.setDatas(null);
					msgAdapter.notifyDataSetChanged();
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				// MyImgAsy loads the applicant strip and dismisses the spinner.
				if (result.getMarketVo().getBmInfos() != null) {
					MyImgAsy imgAsy = new MyImgAsy();
					imgAsy.execute(result.getMarketVo().getBmInfos());
				}
				// MyMsgAsy1 replaces the message list with the first page and dismisses the
				// spinner.
				if (result.getMarketVo().getMarketMsgs() != null) {
					MyMsgAsy1 msgAsy = new MyMsgAsy1();
					msgAsy.execute(result.getMarketVo().getMarketMsgs());
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Reduces the signup reply to its msg text for status 1 or 0 and to an empty string otherwise;
	 * onPostExecute reacts only to two exact texts.
	 */
	public class MyBaomingAsy extends AsyncTask<String, Integer, String> {
		String msg;

		@Override
		protected String doInBackground(String... params) {
			String json = params[0];
			JSONObject jsonObject = JSONObject.parseObject(json);
			int status = jsonObject.getIntValue("status");
			msg = jsonObject.getString("msg");
			if (status == 1) {
				return msg;
			} else {
				if (status == 0) {
					return msg;
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.trim().equals("已取消报名")) {
				baomingFlag = 0;
				changebaomingIcon(baomingFlag);
				// A single-item list holding the viewer's own id and avatar is what the add and
				// remove tasks apply to the applicant strip.
				ArrayList<BmInfo> params = new ArrayList<BmInfo>();
				BmInfo bmInfo = new BmInfo();
				bmInfo.setUserId(Utils.USERID);
				bmInfo.setHeadUrl(Utils.USERHEADURL);
				params.add(bmInfo);
				dialog.show();
				FindFragment_Huodong1.flag=true;
				FindFragment_Huodong2.flag=true;
				FindFragment_Yaoyue1.flag=true;
				FindFragment_Yaoyue2.flag=true;
				MyDelImgAsy imgAsy = new MyDelImgAsy();
				imgAsy.execute(params);
			} else {
				if (result.trim().equals("已成功报名")) {
					baomingFlag = 1;
					changebaomingIcon(baomingFlag);
					ArrayList<BmInfo> params = new ArrayList<BmInfo>();
					BmInfo bmInfo = new BmInfo();
					bmInfo.setUserId(Utils.USERID);
					bmInfo.setHeadUrl(Utils.USERHEADURL);
					params.add(bmInfo);
					dialog.show();
					FindFragment_Huodong1.flag=true;
					FindFragment_Huodong2.flag=true;
					FindFragment_Yaoyue1.flag=true;
					FindFragment_Yaoyue2.flag=true;
					MyAddImgAsy imgAsy = new MyAddImgAsy();
					imgAsy.execute(params);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Passes the list through unchanged, then inserts its first item at index 0 of the strip and
	 * adds the list size to the count.
	 */
	public class MyAddImgAsy extends
			AsyncTask<ArrayList<BmInfo>, Integer, ArrayList<BmInfo>> {

		@Override
		protected ArrayList<BmInfo> doInBackground(
				ArrayList<BmInfo>... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<BmInfo> result) {
			// Shows the strip unless the count is still -1 from before a load.
			if (baomingNum >= 0) {
				recyclerView_layout.setVisibility(View.VISIBLE);
			}
			adapter.addApplicants(result.get(0), 0);
			adapter.notifyDataSetChanged();
			// For example, a count of 2 becomes 3 after one signup and is shown right away.
			baomingNum += result.size();
			yibaomingNum.setText(baomingNum + "");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Utils.MyToast(NeedDetailActivity.this, "报名成功");
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Removes the viewer from the strip through delApplicants and lowers the count by the list
	 * size.
	 */
	public class MyDelImgAsy extends
			AsyncTask<ArrayList<BmInfo>, Integer, ArrayList<BmInfo>> {

		@Override
		protected ArrayList<BmInfo> doInBackground(
				ArrayList<BmInfo>... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<BmInfo> result) {
			adapter.delApplicants(result.get(0));
			adapter.notifyDataSetChanged();
			baomingNum -= result.size();
			// Hides the strip once the count falls to zero or below, for example from 1 to 0.
			if (baomingNum <= 0) {
				recyclerView_layout.setVisibility(View.GONE);
			}
			yibaomingNum.setText(baomingNum + "");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Utils.MyToast(NeedDetailActivity.this, "报名取消");
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Replaces the strip's data with the server's applicant list, then always dismisses the
	 * spinner.
	 */
	public class MyImgAsy extends
			AsyncTask<ArrayList<BmInfo>, Integer, ArrayList<BmInfo>> {

		@Override
		protected ArrayList<BmInfo> doInBackground(
				ArrayList<BmInfo>... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<BmInfo> result) {
			if (result != null) {
				adapter.setApplicants(result);
				adapter.notifyDataSetChanged();
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Reduces the follow reply to its msg text; onPostExecute compares it with fixed reply
	 * strings.
	 */
	public class MyGuanzhuAsy extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = params[0];
			JSONObject jsonObject = JSONObject.parseObject(json);
			int status = jsonObject.getIntValue("status");
			if (status == 1) {
				return jsonObject.getString("msg");
			} else {
				if (status == 0) {
					return jsonObject.getString("msg");
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// On a follow success the field is set to 0 and changeguanzhuIcon(0) turns it into 1
			// with the selected icon, so the next tap offers unfollowing.
			if (result.trim().equals("关注成功")) {
				Fragment_FriendDongtai.flag = true;
				FindFragment_Fans_attention.flag = true;
				FindFragment_Friend_attention.flag = true;
				guanzhuFlag = 0;
				changeguanzhuIcon(guanzhuFlag);
				Utils.MyToast(NeedDetailActivity.this, "关注成功");
			} else {
				if (result.trim().equals("取消关注")) {
					Fragment_FriendDongtai.flag = true;
					FindFragment_Fans_attention.flag = true;
					FindFragment_Friend_attention.flag = true;
					guanzhuFlag = 1;
					changeguanzhuIcon(guanzhuFlag);
					Utils.MyToast(NeedDetailActivity.this, "关注取消");
				} else {
					if (result.trim().equals("请勿重复关注")) {
						Utils.MyToast(NeedDetailActivity.this, "请勿重复关注");
					}
				}
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Handles a pull-up page: it appends messages on status 1 and stops paging on a short page or
	 * on status 0.
	 */
	public class MyMsgAsy extends AsyncTask<String, Integer, MarketMsgs> {

		@Override
		protected MarketMsgs doInBackground(String... params) {
			return ParseHelper.parJsonMarketMsg(params[0]);
		}

		@Override
		protected void onPostExecute(MarketMsgs result) {
			int status = result.getStatus();
			if (status == 1) {
				ArrayList<MarketMsg> marketMsgs = result.getMarketMsgs();
				if (marketMsgs != null) {
					msgAdapter.addDatas(marketMsgs);
					msgAdapter.notifyDataSetChanged();
				}
				// With page_size 5, a page of 3 messages, or none at all, clears moreFlag so
				// pull-up sends no more requests.
				if (marketMsgs == null || marketMsgs.size() < page_size) {
					moreFlag = false;
				}
			} else {
				if (status == 0) {
					moreFlag = false;
					Utils.MyToast(NeedDetailActivity.this, result.getMsg());
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Receives the first message page embedded in the detail reply and replaces the list with it.
	 */
	public class MyMsgAsy1 extends
			AsyncTask<ArrayList<MarketMsg>, Integer, ArrayList<MarketMsg>> {

		@Override
		protected ArrayList<MarketMsg> doInBackground(
				ArrayList<MarketMsg>... params) {
			return params[0];
		}

		@Override
		protected void onPostExecute(ArrayList<MarketMsg> result) {
			// A first page with fewer than page_size messages disables pull-up loading.
			if (result.size() < page_size) {
				moreFlag = false;
			}
			// setDatas replaces the list, unlike addDatas in MyMsgAsy, which is why a reload does
			// not duplicate messages.
			msgAdapter.setDatas(result);
			msgAdapter.notifyDataSetChanged();
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}
}
