/*
 * Shows a paged, filterable list of market posts for the current city, with pull-down refresh,
 * pull-up paging and a drop-down grid of filter choices. A location fix or the city chooser's
 * result fills areaName and sets flag, and onResume then reloads page 1 for that city through
 * PostRequest. PostRequest sends the page number and four filter codes (role, type, gender,
 * price). Online, it starts a server call whose MyOnActionListener replaces or appends adapter
 * rows by action id; offline, it replays a response cached in the database under the same request
 * string. One PopupWindow with one grid adapter serves all four filter labels: changeTextViewColor
 * swaps the grid's list and toggles the window and highlight, and initPopWindows closes whichever
 * filter was opened last. Instances() keeps one static instance, and onDestroy resets paging and
 * filters for its reuse.
 */
package fragments;

import activitys.NeedDetailActivity;
import activitys.NeedPublishActivity;

import adapters.MainNeed_PopupWindow_typeAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.draladex.sdk.user.ActionPost;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.activitys.Citychange;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import common.CommonAdapter;
import common.ViewHolder;

import java.util.ArrayList;

import models.CacheItem;
import models.Market;
import models.Markets;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

/**
 * The page number, filter codes and moreFlag are plain fields that PostRequest reads when each
 * request is built, so every handler sets them before calling it.
 */
@SuppressLint({ "ShowToast", "NewApi" })
public class MainFragment_FIND2 extends Fragment {

	private View fragmentView;
	// Created and started in onCreate and stopped in onDestroy; each fix is delivered to
	// myListener.
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private TextView city;
	private LinearLayout locationLayout;
	private PullToRefreshListView needListView;
	private CommonAdapter<Market> needAdapter;
	TextView emptyTextView;
	// Page number of the latest request, starting at 1; PostRequest copies its index argument
	// here, and pull-up increments it before asking for the next page.
	private int pagerindex = 1;
	// Set from the career grid: 0 for 全部, 1 for 模特, 2 for 摄影师, 3 for 化妆师; sent as the "roletyle"
	// parameter.
	private int roletype = 0;
	private int pagerSize = Utils.PAGE_SIZE;
	// Grid position of the chosen type item; the career choices and list 7 reset it to 0.
	private int type_id1 = 0;
	// 0 for 不限, 1 for 男, 2 for 女, set from gender list 8.
	private int gender1 = 0;
	// 0 for 全部, then 1 to 4 for the four price bands in ascending order.
	private int price1 = 0;
	// Pull-up only sends a request while this is true; a status-0 response to a pull-up or refresh
	// clears it, and pull-down or a career choice sets it again.
	private boolean moreFlag = true;
	/** 更多的筛选栏目 */
	public PopupWindow type_PopupWindow;
	private GridView type_gridView;// type取值类型
	private TextView type_Spinner, price_Spinner, career_Spineer, sex_Spineer;// Spinner的点击事件
	private ImageView publishImageView;// 发布的button
	private LinearLayout title1Layout, title2Layout, publishLayout;// 标题版的布局
	// Consumed once: onResume clears it before reloading, so a second onResume without a new city
	// change sends nothing.
	public static boolean flag = false;// 判断城市是否发生改变
	private MainNeed_PopupWindow_typeAdapter typeAdapter;
	private boolean type_flag, price_flag, career_flag, sex_flag;// 各控件选择情况下的标识符
	// Holds the toString of the latest ActionPost; responses are saved under it and the offline
	// path looks it up, so a repeated request with identical parameters reads the same cache row.
	String url = "";// 缓存的数据库用到的string
	// The single instance handed out by Instances().
	public static MainFragment_FIND2 find;

	public void setType_PopupWindow(PopupWindow type_PopupWindow) {
		this.type_PopupWindow = type_PopupWindow;
	}

	// Lazily creates the fragment on the first call and returns that same object on every later
	// call.
	public static MainFragment_FIND2 Instances() {
		System.out.println((find == null) + "是否为空");
		if (find != null) {
			return find;
		} else {
			find = new MainFragment_FIND2();
			return find;
		}
	}

	public PopupWindow getType_PopupWindow() {
		return type_PopupWindow;
	}

	// Cache database opened in onCreate; success responses are written to it and the offline path
	// reads from it.
	DbUtils dbUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		System.out.println("onCreate  FIND");
		type_flag = false;
		price_flag = false;
		career_flag = false;
		sex_flag = false;
		moreFlag = true;
		dbUtils = DbUtils.create(getActivity());
		// The client is built on the application context and registered with myListener before
		// start(), so fixes reach MyLocationListener.
		mLocationClient = new LocationClient(getActivity().getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		Utils.LocationHelper.initLocation(mLocationClient);
		mLocationClient.start();
		// 填充需求适配器
		ArrayList<Market> needDatas = new ArrayList<Market>();

		// Starts empty; rows arrive only through setmDatas (replace) or addmDatas (append) in the
		// response handling.
		needAdapter = new CommonAdapter<Market>(getActivity(), needDatas,R.layout.mainneed_listview_item) {

					@Override
					public void convert(ViewHolder helper, Market item) {
						// Makes the image container a square a quarter of the screen wide, for
						// example 270 px on a 1080 px screen.
						helper.setLayoutParams(
								R.id.mainNeed_listView_itemImage_RelLayout,
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4,
								Utils.Dp2Px(mContext, 20),
								Utils.Dp2Px(mContext, 15), 0,
								Utils.Dp2Px(mContext, 15));
						helper.setImageByUrl(R.id.mainneed_item_image,
								item.getHeadUrl());
						helper.setText(R.id.mainneed_item_name,
								item.getTitle());
						helper.setText(R.id.mainneed_item_modelType,
								item.getShootType());
						helper.setText(R.id.mainneed_item_time,
								item.getActDate());
						// Joins fee, time and unit into one label, for example fee 300, time 2 and
						// unit 小时 give "300元/2 小时".
						helper.setText(R.id.mainneed_item_budget, item
								.getPreFees()
								+ "元"
								+ "/"
								+ item.getTotalTime()
								+ " "
								+ item.getUnit(), null);
						helper.setText(R.id.mainneed_item_personNum, item
								.getPlanMan()
								+ "人", null);
						helper.setText(R.id.mainneed_item_remark,
								item.getRemarks(), null);
					}
				};

		// A single grid adapter shared by all four filter labels; changeTextViewColor swaps which
		// list it shows.
		typeAdapter = new MainNeed_PopupWindow_typeAdapter(getActivity(), 1);
	}

	@Override
	public void onDestroy() {
		// 初始化各项数值各内容
		pagerindex = 1;
		// Instances() keeps this object, so these resets make a later view start at page 1 with no
		// role, type, gender or price filter; areaName is static and is not reset here.
		pagerSize = Utils.PAGE_SIZE;
		roletype = 0;
		type_id1 = 0;
		gender1 = 0;
		price1 = 0;
		// 停止定位
		mLocationClient.stop();
		super.onDestroy();
	}

	// type is the action id that picks the response handling: 0 replaces the rows, 1 appends a
	// page, 2 refreshes. last_market_id of -1 or 0 asks MarketServlet for a page, and any other
	// value asks LoadNewMarketServlet for posts after that id.
	private void PostRequest(int type, int index, int pagersize, int roletyle,
			int typeid, int gender, int price, int last_market_id,
			String areaName) {
		ActionPost actionPost;

		if (last_market_id == -1) {
			actionPost = new ActionPost(type, "MarketServlet");
			actionPost.setString("pageIndex", index + "");
			actionPost.setString("pageSize", pagersize + "");
		} else {
			if (last_market_id == 0) {
				actionPost = new ActionPost(type, "MarketServlet");
				actionPost.setString("pageIndex", index + "");
				actionPost.setString("pageSize", pagersize + "");
			} else {
				actionPost = new ActionPost(type, "LoadNewMarketServlet");
				actionPost
						.setString("last_market_id", last_market_id + "");
			}
		}

		// Keeps pagerindex in step with the page actually requested, whichever caller passed it.
		pagerindex = index;
		actionPost.setString("roletyle", roletyle + "");
		actionPost.setString("type_id", typeid + "");
		actionPost.setString("gender", gender + "");
		actionPost.setString("price", price + "");
		actionPost.setString("area_name", areaName);
		
		MyOnActionListener listener = new MyOnActionListener();
		actionPost.setOnActionListener(listener);

		// The request string is read after every parameter is set, so it differs for each page,
		// filter and city and serves as the cache key.
		url = actionPost.toString();
		// Online, the listener completes the refresh after the response; offline, the cache is
		// replayed here and the refresh completes at the end of this block.
		if (Utils.isNetworkConnected(getActivity())) {
			actionPost.startAction();
		} else {
			CacheItem cache;
			try {
				cache = dbUtils.findFirst(Selector.from(CacheItem.class)
						.where("name", "=", url));
				// A missing row or empty content shows 没有数据 and leaves the current rows as they
				// are.
				if (cache != null && !cache.getContent().equals("")) {
					System.out.println("数据库缓存");
					Markets parJson = ParseHelper.parJsonMarkets(cache
							.getContent());
					// As online, a pull-up (type 1) appends its page, or keeps the rows and stops
					// paging when the page is past the end.
					if (parJson.getStatus() == 1 && type == 1) {
						needAdapter.addmDatas(parJson.getMarkets());
						needAdapter.notifyDataSetChanged();
					} else if (parJson.getStatus() == 0 && type == 1) {
						moreFlag = false;
						Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
					} else if (parJson.getStatus() == 1) {
						needAdapter.setmDatas(parJson.getMarkets());
						needAdapter.notifyDataSetChanged();
					} else if (parJson.getStatus() == 0) {
						ArrayList<Market> d = new ArrayList<Market>();
						needAdapter.setmDatas(d);
						needAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Without this the pull-to-refresh header would stay visible, because the offline path
			// never reaches the listener.
			needListView.onRefreshComplete();
		}

	}

	@Override
	public void onResume() {
		// Reloads only after a city change; with an empty areaName the flag is still cleared, but
		// no request is sent.
		if (flag) {
			flag = false;
			if (areaName != null && !areaName.equals("")) {
				// Cuts the name at the first 市, so 北京市 shows as "北京 ▼".
				String[] split = areaName.split("市");
				city.setText(split[0] + " ▼");
				System.out.println(areaName + "城市");
				pagerindex = 1;
				PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
						gender1, price1, -1,areaName);
			}
		}
		// Depends on findView having created the popup, which happens in onCreateView before the
		// fragment resumes.
		type_PopupWindow.dismiss();
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView   Find");
		// Builds the views, wires the listeners and attaches the adapter, then sends the first
		// load if a city is known.
		fragmentView = inflater.inflate(R.layout.mainfragment_need_ui,
				container, false);

		findView(fragmentView);
		setListener(fragmentView);
		Utils.setRefreshType(needListView, Mode.BOTH);

		needListView.getRefreshableView().setAdapter(needAdapter);
		needAdapter.notifyDataSetChanged();

			// With no known address the label reads 定位失败 and no request is sent; a later location
			// fix fills areaName and triggers the load.
			if (Utils.ADDRESS == null || Utils.ADDRESS.equals("")) {
				city.setText("定位失败");
			}
			else{
				// Keeps a city already chosen in areaName and falls back to the located address
				// only when none is set.
				if (areaName.equals("")) {
					areaName = Utils.ADDRESS;
				}
				// The first load is posted to the main thread 100 ms later, after this method has
				// returned the view.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
								gender1, price1, -1,areaName);
					}
				}, 100);
			
				String[] split = areaName.split("市");
				city.setText(split[0] + " ▼");
			}
		return fragmentView;
	}

	// Id of the filter label tapped last; it stays 0 until a label is tapped.
	int typeFlag;// 最后点击的控件id

	// Closes whichever filter is open. Setting that label's flag to true makes changeTextViewColor
	// take its closing branch, which grays the label and dismisses the window. Before any label
	// has been tapped, typeFlag is 0, so the call resets all four labels to their default text
	// instead.
	private void initPopWindows() {
		switch (typeFlag) {
		case R.id.mainNeed_careertype:
			career_flag = true;
			break;
		case R.id.mainNeed_price:
			price_flag = true;
			break;
		case R.id.mainNeed_sex:
			sex_flag = true;
			break;
		case R.id.mainNeed_type:
			type_flag = true;
			break;
		}
		changeTextViewColor(typeFlag);
		if (type_PopupWindow.isShowing()) {
			type_PopupWindow.dismiss();
		}
	}

	// 适配GridView，添加监听
	private void setListener(View fragmentView) {

		// Runs after findView, because it uses the grid, layouts and popup that findView creates.
		type_gridView.setAdapter(typeAdapter);
		typeAdapter.notifyDataSetChanged();
		title1Layout.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		title2Layout.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.SCREEN_WIDTH, Utils.TITLE_HEIGHT));
		type_PopupWindow.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.white));

		locationLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the city chooser and passes "find" under "fragmentType".
				Intent intent = new Intent(getActivity(), Citychange.class);
				intent.putExtra("fragmentType", "find");
				startActivity(intent);

			}
		});
		publishLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes any open filter first; a USERID of 0 sends the user to the login flow
				// instead of the publish screen.
				initPopWindows();
				if (Utils.USERID == 0) {
					Utils.isLogin(getActivity());
				} else {
					startActivity(new Intent(getActivity(),
							NeedPublishActivity.class));
				}
				type_PopupWindow.dismiss();
			}
		});

		// Each label's click toggles its own drop-down and then records itself as the last-used
		// filter, which initPopWindows reads.
		type_Spinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				changeTextViewColor(type_Spinner.getId());
				typeFlag = type_Spinner.getId();
			}
		});

		// A grid tap applies the choice to its filter, resets paging to page 1, sends a fresh load
		// (action 0) and closes the window.
		type_gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's current list id tells which filter the tapped cell belongs to.
				switch (typeAdapter.getAdapter_Type()) {
				case 1:// 职业类别
					String career = (String) typeAdapter.getItem(position);
					career_Spineer.setText(career);
					// A career choice also picks which list the type label will show (7, 2, 4 or
					// 5), resets the type label and code, and re-enables paging.
					if (career.equals("全部")) {
						typeDataPoint = 7;
						type_Spinner.setText("类型");
						typeAdapter.setDatas(typeDataPoint);
						typeAdapter.notifyDataSetChanged();
						roletype = 0;
						type_id1 = 0;
						moreFlag = true;
						pagerindex = 1;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					} else if (career.equals("模特")) {
						typeDataPoint = 2;
						type_id1 = 0;
						typeAdapter.setDatas(typeDataPoint);
						type_Spinner.setText("类型");
						typeAdapter.notifyDataSetChanged();
						roletype = 1;
						moreFlag = true;
						pagerindex = 1;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					} else if (career.equals("摄影师")) {
						typeDataPoint = 4;
						type_id1 = 0;
						type_Spinner.setText("类型");
						typeAdapter.setDatas(typeDataPoint);
						typeAdapter.notifyDataSetChanged();
						roletype = 2;
						moreFlag = true;
						pagerindex = 1;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					} else if (career.equals("化妆师")) {
						typeDataPoint = 5;
						type_Spinner.setText("类型");
						typeAdapter.setDatas(typeDataPoint);
						typeAdapter.notifyDataSetChanged();
						roletype = 3;
						type_id1 = 0;
						moreFlag = true;
						pagerindex = 1;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					}
					// The window was opened from the career label, so its flag is set and this
					// call takes the closing branch and grays the label.
					changeTextViewColor(career_Spineer.getId());
					type_PopupWindow.dismiss();
					break;
				case 2:// 拍摄类型
					String modetype = (String) typeAdapter.getItem(position);
					type_Spinner.setText(modetype);
					pagerindex = 1;
					// The code is the grid position itself, so the third cell sends type_id 2.
					type_id1 = position;
					PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
							gender1, price1, -1,areaName);
					type_PopupWindow.dismiss();
					changeTextViewColor(type_Spinner.getId());
					break;
				case 3:// 费用范围
					String price = (String) typeAdapter.getItem(position);
					price_Spinner.setText(price);

					// The band text is matched after trimming; text that matches no band changes
					// the label but sends no request.
					if (price.equals("全部")) {
						price1 = 0;
						pagerindex = 1;
							PostRequest(0, pagerindex, pagerSize, roletype,
									type_id1, gender1, price1, -1,areaName);
						
					} else if (price.toString().trim().equals("0~500")) {
						price1 = 1;
						pagerindex = 1;
							PostRequest(0, pagerindex, pagerSize, roletype,
									type_id1, gender1, price1, -1,areaName);
						
					} else if (price.toString().trim().equals("500~1000")) {
						price1 = 2;
						pagerindex = 1;
							PostRequest(0, pagerindex, pagerSize, roletype,
									type_id1, gender1, price1, -1,areaName);
						
					} else if (price.toString().trim().equals("1000~2000")) {
						price1 = 3;
						pagerindex = 1;
							PostRequest(0, pagerindex, pagerSize, roletype,
									type_id1, gender1, price1, -1,areaName);
						
					} else if (price.toString().trim().equals("2000以上")) {
						price1 = 4;
						pagerindex = 1;
							PostRequest(0, pagerindex, pagerSize, roletype,
									type_id1, gender1, price1, -1,areaName);
					}
					type_PopupWindow.dismiss();
					changeTextViewColor(price_Spinner.getId());
					break;
				case 4:// 摄影师类型
					String photoertype = (String) typeAdapter.getItem(position);
					type_Spinner.setText(photoertype);
					pagerindex = 1;
					type_id1 = position;
					PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
							gender1, price1, -1,areaName);
					type_PopupWindow.dismiss();
					changeTextViewColor(type_Spinner.getId());
					break;
				case 5:// 化妆师类型
					String dressertype = (String) typeAdapter.getItem(position);
					type_Spinner.setText(dressertype);
					pagerindex = 1;
					type_id1 = position;
					PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
							gender1, price1, -1,areaName);
					type_PopupWindow.dismiss();
					changeTextViewColor(type_Spinner.getId());
					break;
				// Sets the code from the position like lists 2, 4 and 5, but leaves the type label
				// text unchanged.
				case 6:
					String item = (String) typeAdapter.getItem(position);
					pagerindex = 1;
					type_id1 = position;
					PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
							gender1, price1, -1,areaName);
					type_PopupWindow.dismiss();
					changeTextViewColor(type_Spinner.getId());
					break;
				// List 7 always sends type_id 0, whichever cell is tapped, and only the label
				// changes.
				case 7:
					String mtype = (String) typeAdapter.getItem(position);
					type_Spinner.setText(mtype);
					pagerindex = 1;
					type_id1 = 0;
					PostRequest(0, pagerindex, pagerSize, roletype, type_id1,
							gender1, price1, -1,areaName);
					type_PopupWindow.dismiss();
					changeTextViewColor(type_Spinner.getId());
					break;
				case 8:
					String sexString = (String) typeAdapter.getItem(position);
					sex_Spineer.setText(sexString);
					pagerindex = 1;
					// Gender text is trimmed and matched; each match stores its code before the
					// request reads gender1.
					if (sexString.toString().trim().equals("不限")) {
						gender1 = 0;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					} else if (sexString.toString().trim().equals("男")) {
						gender1 = 1;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					} else if (sexString.toString().trim().equals("女")) {
						gender1 = 2;
						PostRequest(0, pagerindex, pagerSize, roletype,
								type_id1, gender1, price1, -1,areaName);
					}
					type_PopupWindow.dismiss();
					changeTextViewColor(sex_Spineer.getId());
					break;
				default:
					type_PopupWindow.dismiss();
					break;
				}
			}

		});
		price_Spinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTextViewColor(price_Spinner.getId());
				typeFlag = price_Spinner.getId();
			}
		});

		career_Spineer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTextViewColor(career_Spineer.getId());
				typeFlag = career_Spineer.getId();
			}
		});

		sex_Spineer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				changeTextViewColor(sex_Spineer.getId());
				typeFlag = sex_Spineer.getId();
			}
		});
		// Both directions first close any open filter and wait 100 ms before building the request.
		needListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initPopWindows();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// A pull-down starts over at page 1 with action 2, so paging is
								// enabled again.
								moreFlag = true;

								pagerindex = 1;
								PostRequest(2, pagerindex, pagerSize, roletype,
										type_id1, gender1, price1, -1,areaName);

							}
						}, 100);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initPopWindows();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// For example, at page 1 a pull-up requests page 2; if that reply
								// has status 0, moreFlag turns false, and the next pull-up shows
								// 没有更多数据 without sending a request.
								if (moreFlag) {
									pagerindex++;
									PostRequest(1, pagerindex, pagerSize,
											roletype, type_id1, gender1, price1,
											-1,areaName);

								} else {
									Utils.MyToast(getActivity(), "没有更多数据");
									needListView.onRefreshComplete();
								}

							}
						}, 100);

					}
				});
		// Any change in scroll state closes an open filter window.
		needListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				initPopWindows();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		needListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initPopWindows();
				// The list position is one higher than the adapter row, so tapping position 1
				// opens adapter row 0.
				Market item = (Market) needAdapter.getItem(position - 1);
				Intent intent = new Intent(getActivity(),
						NeedDetailActivity.class);
				intent.putExtra("market_id", item.getId());
				startActivity(intent);
			}
		});
		// Starts with all four labels at their default text and gray, with every flag cleared.
		changeTextViewColor(0);// 默认初始化类型为全部，没有display效果；

	}

	// 初始化控件
	private void findView(View fragmentView) {
		// Looks up every view from the inflated layout and builds the filter window, which
		// setListener and onResume then rely on.
		city = (TextView) fragmentView.findViewById(R.id.find_city);
		locationLayout = (LinearLayout) fragmentView
				.findViewById(R.id.mainNeed_point);
		needListView = (PullToRefreshListView) fragmentView
				.findViewById(R.id.mainhome_pullToRefreshListView1);
		emptyTextView = (TextView) fragmentView
				.findViewById(R.id.empty_conversation_tv);
		openLocation = (TextView) fragmentView.findViewById(R.id.loginBtn);
		locationEmptyLayout = (LinearLayout) fragmentView
				.findViewById(R.id.loginLayout);

		needListView.getRefreshableView().setBackground(
				getActivity().getResources().getDrawable(R.drawable.white));
		Utils.setBar(needListView.getRefreshableView());
		title1Layout = (LinearLayout) fragmentView
				.findViewById(R.id.mainNeed_title1);
		title2Layout = (LinearLayout) fragmentView
				.findViewById(R.id.mainNeed_title2);
		type_Spinner = (TextView) fragmentView
				.findViewById(R.id.mainNeed_type);
		career_Spineer = (TextView) fragmentView
				.findViewById(R.id.mainNeed_careertype);
		price_Spinner = (TextView) fragmentView
				.findViewById(R.id.mainNeed_price);
		publishImageView = (ImageView) fragmentView
				.findViewById(R.id.mainNeed_publish);
		publishLayout = (LinearLayout) fragmentView
				.findViewById(R.id.mainNeed_publishLayout);
		sex_Spineer = (TextView) fragmentView.findViewById(R.id.mainNeed_sex);
		// The grid's layout is inflated with no parent and placed in a window that is as wide as
		// the screen and only as tall as its content.
		View type_PopupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mainneed_popup_gridview1, null);
		type_gridView = (GridView) type_PopupView
				.findViewById(R.id.mainNeed_gridView1);
		type_PopupWindow = new PopupWindow(type_PopupView,
				Utils.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The empty view is picked when the views are built: the location prompt layout if no
		// address is known yet, otherwise the plain empty text; a located city switches it later.
		if ( Utils.ADDRESS == null || Utils.ADDRESS.equals("")) {
			needListView.getRefreshableView().setEmptyView(
					locationEmptyLayout);
		}
		else 
		{
			needListView.getRefreshableView().setEmptyView(
					emptyTextView);
		}

	}

	/** 改变控件color */
	public void changeTextViewColor(int typeId) {
		// Each filter case loads that filter's list into the grid and grays and clears the other
		// three labels. If its own flag is set, it closes the window and grays the label;
		// otherwise it highlights the label pink and drops the window below the anchor. Id 0
		// resets all four labels.
		switch (typeId) {
		case R.id.mainNeed_careertype:
			typeAdapter.setDatas(1);
			typeAdapter.notifyDataSetChanged();
			if (career_flag) {
				career_flag = false;
				career_Spineer.setTextColor(getActivity().getResources()
						.getColor(R.color.gray2b2b2b));
				type_PopupWindow.dismiss();
			} else if (!career_flag) {
				career_flag = true;
				career_Spineer.setTextColor(getActivity().getResources()
						.getColor(R.color.pinkff7ea0));
				type_PopupWindow.showAsDropDown(career_Spineer);
			}
			sex_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			type_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			price_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			price_flag = false;
			type_flag = false;
			sex_flag = false;
			break;
		case R.id.mainNeed_type:
			// Shows whichever list the last career choice picked, which is 7 before any choice.
			typeAdapter.setDatas(typeDataPoint);
			typeAdapter.notifyDataSetChanged();
			career_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			career_flag = false;
			price_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			price_flag = false;
			sex_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			sex_flag = false;
			if (type_flag) {
				type_flag = false;
				type_Spinner.setTextColor(getActivity().getResources()
						.getColor(R.color.gray2b2b2b));
				type_PopupWindow.dismiss();
			} else if (!type_flag) {
				type_flag = true;
				type_Spinner.setTextColor(getActivity().getResources()
						.getColor(R.color.pinkff7ea0));
				// The type list drops down below the price label.
				type_PopupWindow.showAsDropDown(price_Spinner);
			}
			break;
		case R.id.mainNeed_sex:
			// List 8 holds the gender choices handled in case 8 of the grid click.
			typeAdapter.setDatas(8);
			typeAdapter.notifyDataSetChanged();
			career_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			career_flag = false;
			type_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			type_flag = false;
			price_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			price_flag = false;
			if (sex_flag) {
				sex_flag = false;
				sex_Spineer.setTextColor(getActivity().getResources().getColor(
						R.color.gray2b2b2b));
				type_PopupWindow.dismiss();
			} else if (!price_flag) {
				sex_flag = true;
				sex_Spineer.setTextColor(getActivity().getResources().getColor(
						R.color.pinkff7ea0));
				type_PopupWindow.showAsDropDown(sex_Spineer);
			}
			break;
		case R.id.mainNeed_price:
			// List 3 holds the price bands handled in case 3 of the grid click.
			typeAdapter.setDatas(3);
			typeAdapter.notifyDataSetChanged();
			career_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			career_flag = false;
			type_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			type_flag = false;
			sex_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			sex_flag = false;
			if (price_flag) {
				price_flag = false;
				price_Spinner.setTextColor(getActivity().getResources()
						.getColor(R.color.gray2b2b2b));
				type_PopupWindow.dismiss();
			} else if (!price_flag) {
				price_flag = true;
				price_Spinner.setTextColor(getActivity().getResources()
						.getColor(R.color.pinkff7ea0));
				type_PopupWindow.showAsDropDown(price_Spinner);
			}
			break;
		case 0:
			career_Spineer.setText("类别");
			career_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			type_Spinner.setText("类型");
			type_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			price_Spinner.setText("价格");
			price_Spinner.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			sex_Spineer.setText("性别");
			sex_Spineer.setTextColor(getActivity().getResources().getColor(
					R.color.gray2b2b2b));
			type_flag = false;
			price_flag = false;
			career_flag = false;
			sex_flag = false;
			type_PopupWindow.dismiss();
			break;
		}
	}

	public TextView getPrice_Spinner() {
		return price_Spinner;
	}

	public void setPrice_Spinner(TextView price_Spinner) {
		this.price_Spinner = price_Spinner;
	}

	public TextView getType_Spinner() {
		return type_Spinner;
	}

	public void setType_Spinner(TextView type_Spinner) {
		this.type_Spinner = type_Spinner;
	}

	public TextView getCareer_Spineer() {
		return career_Spineer;
	}

	public void setCareer_Spineer(TextView career_Spineer) {
		this.career_Spineer = career_Spineer;
	}

	public TextView getSex_Spineer() {
		return sex_Spineer;
	}

	public void setSex_Spineer(TextView sex_Spineer) {
		this.sex_Spineer = sex_Spineer;
	}

	// These flags hold the toggle state, so setting one from outside changes which branch the next
	// changeTextViewColor call takes for that label.
	public boolean isType_flag() {
		return type_flag;
	}

	public void setType_flag(boolean type_flag) {
		this.type_flag = type_flag;
	}

	public boolean isPrice_flag() {
		return price_flag;
	}

	public void setPrice_flag(boolean price_flag) {
		this.price_flag = price_flag;
	}

	public boolean isCareer_flag() {
		return career_flag;
	}

	public void setCareer_flag(boolean career_flag) {
		this.career_flag = career_flag;
	}

	public boolean isSex_flag() {
		return sex_flag;
	}

	public void setSex_flag(boolean sex_flag) {
		this.sex_flag = sex_flag;
	}

	/** 改变popupwindow里面的typeDataPoint */
	private int typeDataPoint = 7;
	 // Shown as the list's empty view while no address is known.
	 LinearLayout locationEmptyLayout;
	 TextView openLocation;
	 // City name sent as area_name with every request; it is static, so it outlives the views and
	 // is shared with the static instance.
	 public static String areaName = "";
	
	// A result with request code 5 and result code 55 carries the new city under "city"; the label
	// is updated and onResume is called directly so the list reloads for that city.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 5:
			if (resultCode == 55) {
				areaName = data.getStringExtra("city");// data中的string
				System.out.println(areaName + "城市");
				String[] split = areaName.split("市");
				city.setText(split[0] + " ▼");
				flag = true;
				onResume();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// Handles each location fix: it picks the city and address text from the result code, shows
	// the city, stores it, and adopts it as areaName when no city has been chosen yet.
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Result codes that match no branch leave both the city and the address empty.
			int code = location.getLocType();
			String city = "";
			String discribe = "";

			// 61 时只取详细地址，其余结果码同时取城市
			if (code == BDLocation.TypeGpsLocation) {
				discribe = location.getAddrStr();
			} else if (code == BDLocation.TypeNetWorkLocation) {
				city = location.getCity();
				discribe = location.getAddrStr();
			} else if (code == BDLocation.TypeOffLineLocation) {
				city = location.getCity();
				discribe = location.getAddrStr();
			} else if (code == BDLocation.TypeServerError) {
				city = location.getCity();
				discribe = location.getAddrStr();
			} else if (code == BDLocation.TypeNetWorkException) {
				city = location.getCity();
				discribe = location.getAddrStr();
			} else if (code == BDLocation.TypeCriteriaException) {
				city = location.getCity();
				discribe = location.getAddrStr();
			}
			// An empty city splits into one empty string, so the label then reads " ▼".
			String[] cityss = city.split("市");
			MainFragment_FIND2.this.city.setText(cityss[0] + " ▼");
			System.out.println(discribe);
			// The city and the detailed address are saved in the "login" preferences and the city
			// also goes to Utils.ADDRESS, which onCreateView and findView check.
			SharedPreferences login = getActivity().getSharedPreferences(
					"login", Utils.LoginShareMode);
			SharedPreferences.Editor editor = login.edit();
			Utils.ADDRESS = city;
			editor.putString("address", city);
			editor.putString("addressDetail", discribe);
			editor.commit();
			// Once a city is known, an empty list shows the plain empty text instead of the
			// location prompt.
			if (!city.equals("")) {
				needListView.getRefreshableView().setEmptyView(emptyTextView);
			}
			// Only a first fix fills areaName, so a city chosen in the chooser is never replaced;
			// if the city is empty, onResume clears flag and sends nothing.
			if (areaName.equals("")) {
				areaName = city;
				flag = true;
				onResume();
			}
		}
	}
	/**
	 * 回调监听
	 * 
	 */
	public class MyOnActionListener implements OnActionListener {

		/**
		 * Shared between each success call and its delayed runnable; the refresh runnable reads
		 * this field when it runs, not a copy.
		 */
		Markets parJson = null;

	
		/**
		 * Every success saves the raw response under the current url before parsing, so the
		 * offline path can replay it; status 1 carries rows and status 0 means no more data.
		 */
		@Override
		public void onActionSuccess(int actionId, ResponseParam ret) {
			switch (actionId) {
			case 0:// 加载/筛选数据
				
				Utils.DBHelpers.saveToDb(dbUtils, url, ret);
				
				parJson = ParseHelper.parJsonMarkets(ret.getObject()
						.toString());
				if (parJson.getStatus() == 1) {
					// The empty text changes only after a successful load, so an empty first page
					// shows this message.
					emptyTextView.setText("暂无活动信息");
					needAdapter.setmDatas(parJson.getMarkets());
					needAdapter.notifyDataSetChanged();
				} else if (parJson.getStatus() == 0) {
					ArrayList<Market> d = new ArrayList<Market>();
					needAdapter.setmDatas(d);
					needAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				}

				// The refresh header is completed 500 ms after the rows are updated.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						needListView.onRefreshComplete();
					}
				}, 500);

				break;
			case 1:// 上拉加载更多
			
				Utils.DBHelpers.saveToDb(dbUtils, url, ret);
				
				parJson = ParseHelper.parJsonMarkets(ret.getObject()
						.toString());
				if (parJson.getStatus() == 1) {
					needAdapter.addmDatas(parJson.getMarkets());
					needAdapter.notifyDataSetChanged();
					Utils.MyToast(getActivity(), "数据加载成功");
				} else if (parJson.getStatus() == 0) {
					// A page past the end keeps the loaded rows and stops further pull-ups until a
					// pull-down or a career choice.
					moreFlag = false;
					Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				}
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						needListView.onRefreshComplete();
					}
				}, 500);

				break;
			case 2:// 刷新数据
				
				Utils.DBHelpers.saveToDb(dbUtils, url, ret);
				parJson = ParseHelper.parJsonMarkets(ret.getObject()
						.toString());
				if (parJson.getStatus() == 1) {
					needAdapter.setmDatas(parJson.getMarkets());
					needAdapter.notifyDataSetChanged();
				} else if (parJson.getStatus() == 0) {
					// A refresh that returns status 0 keeps the old rows on screen and turns
					// paging off.
					moreFlag = false;
					Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
				}

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The success toast appears only when the stored response still has status
						// 1 at the time the runnable runs.
						if (parJson.getStatus() == 1) {
							Utils.MyToast(getActivity(), "数据刷新成功");
						}

						needListView.onRefreshComplete();
					}
				}, 500);

				break;
			}
		}

		@Override
		public void onActionFailed(int actionId, int httpStatus) {
			// Failures and exceptions show a toast only for ids 0 and 1. Id 2 shows none; every id
			// completes the refresh.
			switch (actionId) {
			case 0:
				Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				break;
			}
			needListView.onRefreshComplete();
		}

		/**
		 * For ids 0 and 1 the exception text itself is shown as the toast message.
		 */
		@Override
		public void onActionException(int actionId, String exception) {
			switch (actionId) {
			case 0:
				Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getActivity(), exception, Toast.LENGTH_SHORT).show();
				break;
			}
			needListView.onRefreshComplete();
		}

		

	}
}
