/*
 * Shows people of one role, taken from the role_type intent extra, in a pull-to-refresh grid that
 * can be filtered by type, price, gender and city. Filter changes and pull-downs send request id 0
 * to HomeMoreDatasServlet for page 1 with page size 10. Pull-ups send request id 1 for the next
 * page. Both replies arrive in onActionSuccess, which replaces the grid contents for id 0 and
 * appends for id 1. The filter fields and pageIndex are shared state that is read whenever a
 * request is built, so each handler stores its new value before it builds its request. Tapping a
 * person opens MainActivity with that person's user id.
 */
package com.example.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import application.ECApplication;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.MoreServer.HomeMoreDatasServlet;
import com.example.MoreServer.MoreDatas;
import com.example.adapter.MoreAdapter;
import com.example.city.CityPicker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralvevex.mojie.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

/**
 * Receives the callbacks for every request it starts. Action id 0 marks a fresh page-1 query and
 * id 1 marks a next-page load, and the callbacks branch on that id.
 */
public class More extends Activity implements OnActionListener {

	/**
	 * Both pull directions are enabled: pull-down reloads page 1 and pull-up loads the next page.
	 */
	private PullToRefreshGridView grid;
	/**
	 * pageIndex is the page sent as page_index. It is 1 for a fresh query and goes up by one for
	 * each pull-up, and back down when that page fails. 0 means the last reply held fewer than 10
	 * items, so pull-up stops. user_type, price and gender hold the picked position in their label
	 * arrays, so 0 always means the first entry.
	 */
	private int role_type,pageIndex = 1, user_type = 0, price = 0, gender = 0;
	private int userid;
	/**
	 * Stays null until a city is confirmed in the picker dialog. From then on it is sent unchanged
	 * in every request, including pull-ups.
	 */
	private String area_name = null;
	/**
	 * Holds the adapter of whichever popup was opened last. The item click handlers read the
	 * tapped label from it, so each popup must assign it before its grid can be clicked.
	 */
	private SimpleAdapter saImageItems;
	/**
	 * Type labels for role 1. The tapped position, not the text, is sent as user_type, so 0 ("全部")
	 * means all types.
	 */
	private String[] models = { "全部", "特定", "展会", "礼仪", "T台", "人体", "平面",
			"肢体" };
	/**
	 * Type labels for role 2. They are indexed the same way as models, so the same user_type
	 * number names a different type for each role.
	 */
	private String[] photographers = { "全部", "肖像", "人体", "广告", "静物", "电影", "舞台",
			"平面", "婚礼" };
	/**
	 * Type labels for role 3.
	 */
	private String[] dressers = { "全部", "剧组", "舞台", "生活", "婚礼", "拍摄" };
	/**
	 * Position 0 is the no-limit choice, so the default gender of 0 asks for both sexes.
	 */
	private String[] sexs = { "不限", "男", "女" };
	/**
	 * The range text is only shown. The request sends the index, for example 2 for "500-1000".
	 */
	private String[] prices = { "全部", "0-500", "500-1000", "1000-2000", "2000以上" };
	private TextView mainNeed_careertype, mainNeed_price, mainNeed_gender,
			type;
	private TextView mainNeed_type;
	private LinearLayout mainNeed_title2, morev, moreback, search,
			lay_more;
	private MoreAdapter moreAdapter;
	/**
	 * The popup shown most recently. Item clicks dismiss this one, which is the popup they belong
	 * to because each open replaces it.
	 */
	private PopupWindow popupWindow1;
	boolean flag = false;

	/**
	 * Starts a fresh query from page 1 with every current filter. Action id 0 makes the reply
	 * replace the grid contents instead of appending to them. It is called at startup and on each
	 * pull-down.
	 */
	private void initData() {
		pageIndex = 1;
		ActionGet actionGet = new ActionGet(0, "HomeMoreDatasServlet");
		actionGet.setString("user_type", user_type + "");
		actionGet.setString("page_index", pageIndex + "");
		actionGet.setString("page_size", "10");
		actionGet.setString("area_name", area_name);
		actionGet.setString("role_type", role_type + "");
		actionGet.setString("price", price + "");
		actionGet.setString("gender", gender + "");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
	}

	/**
	 * Increments pageIndex before building the request, so it asks for the next page. For example,
	 * after page 1 the first pull-up sends page_index 2. If the request fails, the callbacks
	 * decrement pageIndex again.
	 */
	private void downLoadData() {
		pageIndex++;
		ActionGet actionGet = new ActionGet(1, "HomeMoreDatasServlet");
		actionGet.setString("user_type", user_type + "");
		actionGet.setString("page_index", pageIndex + "");
		actionGet.setString("page_size", "10");
		actionGet.setString("area_name", area_name);
		actionGet.setString("role_type", role_type + "");
		actionGet.setString("price", price + "");
		actionGet.setString("gender", gender + "");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with the application object.
		ECApplication.addActivity(this);
		// Android only accepts window features before the content view is set, so this must come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		// Defaults to 0 when the extra is missing. In that case the role label is left unset and
		// the type popup gets no items.
		role_type = getIntent().getIntExtra("role_type", 0);
		// The first query is sent here with every filter at its default and no city.
		initData();
		type = (TextView) findViewById(R.id.type);
		mainNeed_title2 = (LinearLayout) findViewById(R.id.mainNeed_title22);
		if (role_type == 1) {
			type.setText("模特");
		} else if (role_type == 2) {
			type.setText("摄影师");
		} else if (role_type == 3) {
			type.setText("化妆师");
		}
		mainNeed_type = (TextView) findViewById(R.id.mainNeed_type);
		mainNeed_price = (TextView) findViewById(R.id.mainNeed_price);
		mainNeed_gender = (TextView) findViewById(R.id.mainNeed_gender);
		// Each tap builds a new popup and a new adapter from the prices array.
		mainNeed_price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				View popupWindow_view1 = getLayoutInflater().inflate(
						R.layout.gridview_popupwindow, null, false);
				popupWindow1 = new PopupWindow(popupWindow_view1,
						Utils.SCREEN_WIDTH, LayoutParams.WRAP_CONTENT, true);
				popupWindow1.setBackgroundDrawable(new BitmapDrawable());
				popupWindow1.showAsDropDown(mainNeed_title2);

				GridView popgridview = (GridView) popupWindow_view1
						.findViewById(R.id.popgridview);
				ArrayList<HashMap<String, Object>> priceItems = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < prices.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage", prices[i]);
					priceItems.add(map);
				}

				saImageItems = new SimpleAdapter(More.this, priceItems,
						R.layout.item_grid, new String[] { "ItemImage" },
						new int[] { R.id.item_gridview });
				popgridview.setAdapter(saImageItems);
				popgridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// Stored before the request is built, because that request reads the
						// field.
						price = position;
						Log.d("价格+++++++++++", position + "");
						@SuppressWarnings("unchecked")
						HashMap<String, Object> item = (HashMap<String, Object>) saImageItems
								.getItem(position);
						// Restarting at page 1 also clears the 0 left by a short page, so pull-up
						// works again under the new filter.
						pageIndex = 1;
						if (popupWindow1.isShowing()) {
							popupWindow1.dismiss();
						}
						mainNeed_price.setText(item.get("ItemImage") + "");
						// This is the same request that initData builds. Id 0 makes the reply
						// replace the list.
						ActionGet actionGet = new ActionGet(0,
								"HomeMoreDatasServlet");
						actionGet.setString("user_type", user_type + "");
						actionGet.setString("page_index", pageIndex + "");
						actionGet.setString("page_size", "10");
						actionGet.setString("area_name", area_name);
						actionGet.setString("role_type", role_type + "");
						actionGet.setString("price", price + "");
						actionGet.setString("gender", gender + "");
						actionGet.setOnActionListener(More.this);
						actionGet.startAction();
					}
				});
			}
		});
		// Works like the price popup, but over the sexs labels and storing the position in gender.
		mainNeed_gender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				View popupWindow_view1 = getLayoutInflater().inflate(
						R.layout.gridview_popupwindow, null, false);
				popupWindow1 = new PopupWindow(popupWindow_view1,
						Utils.SCREEN_WIDTH, LayoutParams.WRAP_CONTENT, true);
				popupWindow1.setBackgroundDrawable(new BitmapDrawable());
				popupWindow1.showAsDropDown(mainNeed_title2);

				GridView popgridview = (GridView) popupWindow_view1
						.findViewById(R.id.popgridview);
				ArrayList<HashMap<String, Object>> genderItems = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < sexs.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage", sexs[i]);
					genderItems.add(map);
				}

				saImageItems = new SimpleAdapter(More.this, genderItems,
						R.layout.item_grid, new String[] { "ItemImage" },
						new int[] { R.id.item_gridview });
				popgridview.setAdapter(saImageItems);
				popgridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						@SuppressWarnings("unchecked")
						HashMap<String, Object> item = (HashMap<String, Object>) saImageItems
								.getItem(position);
						Log.d("gender", item.get("ItemImage") + "");
						pageIndex = 1;
						gender = position;
						if (popupWindow1.isShowing()) {
							popupWindow1.dismiss();
						}
						mainNeed_gender.setText(item.get("ItemImage") + "");
						ActionGet actionGet = new ActionGet(0,
								"HomeMoreDatasServlet");
						actionGet.setString("user_type", user_type + "");
						actionGet.setString("page_index", pageIndex + "");
						actionGet.setString("page_size", "10");
						actionGet.setString("area_name", area_name);
						actionGet.setString("role_type", role_type + "");
						actionGet.setString("price", price + "");
						actionGet.setString("gender", gender + "");
						actionGet.setOnActionListener(More.this);
						actionGet.startAction();
					}
				});
			}
		});
		// The label list depends on role_type. For roles other than 1 to 3, the popup opens with
		// no items and no click handler.
		mainNeed_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				View popupWindow_view1 = getLayoutInflater().inflate(
						R.layout.gridview_popupwindow, null, false);
				popupWindow1 = new PopupWindow(popupWindow_view1,
						Utils.SCREEN_WIDTH, LayoutParams.WRAP_CONTENT, true);
				popupWindow1.setBackgroundDrawable(new BitmapDrawable());
				popupWindow1.showAsDropDown(mainNeed_title2);

				GridView popgridview = (GridView) popupWindow_view1
						.findViewById(R.id.popgridview);
				// All three branches use TypeClickListener, which reads the label from
				// saImageItems. That is why each branch assigns it.
				if (role_type == 1) {
					ArrayList<HashMap<String, Object>> modelItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < models.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemImage", models[i]);
						modelItems.add(map);
					}

					saImageItems = new SimpleAdapter(More.this, modelItems,
							R.layout.item_grid, new String[] { "ItemImage" },
							new int[] { R.id.item_gridview });
					popgridview.setAdapter(saImageItems);
					popgridview.setOnItemClickListener(new TypeClickListener());

				} else if (role_type == 2) {
					ArrayList<HashMap<String, Object>> photographerItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < photographers.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemImage", photographers[i]);
						photographerItems.add(map);
					}
					saImageItems = new SimpleAdapter(More.this,
							photographerItems, R.layout.item_grid,
							new String[] { "ItemImage" },
							new int[] { R.id.item_gridview });
					popgridview.setAdapter(saImageItems);
					popgridview.setOnItemClickListener(new TypeClickListener());
				} else if (role_type == 3) {
					ArrayList<HashMap<String, Object>> dresserItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < dressers.length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemImage", dressers[i]);
						dresserItems.add(map);
					}
					saImageItems = new SimpleAdapter(More.this, dresserItems,
							R.layout.item_grid, new String[] { "ItemImage" },
							new int[] { R.id.item_gridview });
					popgridview.setAdapter(saImageItems);
					popgridview.setOnItemClickListener(new TypeClickListener());
				}

			}
		});

		// Sizes the filter bar from values held in Utils. The popups drop down below this bar.
		mainNeed_title2.setLayoutParams(new LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));

		morev = (LinearLayout) findViewById(R.id.morev);
		morev.setLayoutParams(new LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		moreback = (LinearLayout) findViewById(R.id.moreback);
		search = (LinearLayout) findViewById(R.id.search);
		mainNeed_careertype = (TextView) findViewById(R.id.mainNeed_careertype);
		mainNeed_careertype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final View view = LayoutInflater.from(More.this).inflate(
						R.layout.activity_main_province, null);
				// The picker view takes four fifths of the screen width.
				view.setLayoutParams(new LayoutParams(Utils.SCREEN_WIDTH * 4 / 5, LayoutParams.WRAP_CONTENT));
				final CityPicker cityPicker = (CityPicker) view
						.findViewById(R.id.citypicker);
				// The button labelled 取消 is the positive button and only closes the dialog. The
				// one labelled 确定 is the negative button and applies the city.
				AlertDialog alertDialog = new AlertDialog.Builder(More.this)
						.setTitle("请选择城市")
						.setView(view)
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								})
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int arg1) {
										// The picked city becomes area_name for this query and for
										// every later one, including pull-ups.
										final String cityName = cityPicker
												.getCitys_string();
										area_name = cityName;
										pageIndex = 1;
										ActionGet actionGet = new ActionGet(
												0, "HomeMoreDatasServlet");
										actionGet.setString("user_type",
												user_type + "");
										actionGet.setString("page_index",
												pageIndex + "");
										actionGet.setString("page_size",
												"10");
										actionGet.setString("area_name",
												area_name);
										actionGet.setString("role_type",
												role_type + "");
										actionGet.setString("price",
												price + "");
										actionGet.setString("gender",
												gender + "");
										actionGet
												.setOnActionListener(More.this);
										actionGet.startAction();
										mainNeed_careertype.setText(cityName);
										// Recolours the city label once a city has been chosen.
										mainNeed_careertype
												.setTextColor(Color
														.parseColor("#FF7EA0"));
										Utils.canCloseDialog(dialog, true);
									}
								}).create();
				alertDialog.show();
				// A touch outside the dialog does not close it, so a button must be pressed.
				alertDialog.setCanceledOnTouchOutside(false);
			}
		});
		// The back row closes this screen.
		moreback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				More.this.finish();

			}
		});
		grid = (PullToRefreshGridView) findViewById(R.id.Grid2);
		// The adapter starts with no data. The first id-0 reply fills it.
		moreAdapter = new MoreAdapter(this, null);
		grid.getRefreshableView().setAdapter(moreAdapter);

		grid.setOnItemClickListener(new PersonClickListener());
		// Turns on both pull-down and pull-up.
		Utils.setRefreshType(grid, Mode.BOTH);
		grid.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<GridView> refreshView) {
				// The reload is delayed by 500 ms. The spinner is ended when the id-0 reply
				// arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				}, 500);
			}

			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<GridView> refreshView) {

				// pageIndex is 0 only after a short page. The spinner is still ended here, because no
				// request follows that would end it.
				if (pageIndex == 0) {
					Toast.makeText(More.this, "无法加载更多", Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							grid.onRefreshComplete();
						}
					}, 500);
				} else {
					downLoadData();
				}
			}
		});

	}

	/**
	 * Shared by the three role label lists. The tapped position becomes user_type, for example
	 * "人体" in the photographer list gives 2. Paging restarts at 1 and the grid contents are
	 * replaced.
	 */
	class TypeClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {

			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) saImageItems
					.getItem(position);
			// This is set before the request is built, because the request reads the field.
			user_type = position;
			pageIndex = 1;
			ActionGet actionGet = new ActionGet(0, "HomeMoreDatasServlet");
			actionGet.setString("user_type", user_type + "");
			actionGet.setString("page_index", pageIndex + "");
			actionGet.setString("page_size", "10");
			actionGet.setString("area_name", area_name);
			actionGet.setString("role_type", role_type + "");
			actionGet.setString("price", price + "");
			actionGet.setString("gender", gender + "");
			actionGet.setOnActionListener(More.this);
			actionGet.startAction();
			mainNeed_type.setText(item.get("ItemImage") + "");
			if (popupWindow1.isShowing()) {
				popupWindow1.dismiss();
			}

		}
	}

	/**
	 * Opens the tapped person. The grid position indexes the adapter's data list directly.
	 */
	class PersonClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			ArrayList<MoreDatas> moreDatas = moreAdapter.getDatas();
			MoreDatas moDatas = moreDatas.get(position);
			Intent intent = new Intent(More.this, MainActivity.class);
			// MainActivity receives the person's id under the "userid" extra.
			intent.putExtra("userid", moDatas.getUserId());
			startActivity(intent);

		}

	}

	/**
	 * Parses each reply and routes it by action id: 0 replaces the grid contents and 1 appends a
	 * page.
	 */
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// The reply object is parsed through its string form.
			HomeMoreDatasServlet parJsonmore = ParseHelper
					.parJsonMore(ret.getObject().toString());
			int status = parJsonmore.getStatus();
			String msg = parJsonmore.getMsg();
			// Only status 1 changes the list. With any other status the previous results stay on
			// screen, but the spinner is still ended.
			if (status == 1) {
				// An exact match on this message clears the grid, so results from the previous
				// filter do not stay visible when the new filter matches nobody.
				if (msg.equals("没有更多数据")) {
					ArrayList<MoreDatas> datas = new ArrayList<>();
					moreAdapter.setDatas(datas);
					moreAdapter.notifyDataSetChanged();
				} else {
					moreAdapter.setDatas(parJsonmore.getMoreDatas());
					moreAdapter.notifyDataSetChanged();
				}
			}
			// The pull-down spinner is ended 500 ms later, whatever the status was.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					grid.onRefreshComplete();
				}
			}, 500);

			break;
		case 1:
			HomeMoreDatasServlet parJsonmore1 = ParseHelper
					.parJsonMore(ret.getObject().toString());
			int status1 = parJsonmore1.getStatus();
			if (status1 == 1) {
				// Fewer than 10 items means this was the last page. For example, a reply of 7 sets
				// pageIndex to 0 and further pull-ups are refused.
				if (parJsonmore1.getMoreDatas() != null
						&& parJsonmore1.getMoreDatas().size() < 10) {
					pageIndex = 0;
				}
				// Items are appended only when the reply carries a list. A full page of 10 leaves
				// pageIndex at its increased value for the next pull-up.
				if (parJsonmore1 != null
						&& parJsonmore1.getMoreDatas() != null) {
					moreAdapter.addLstImageItem(parJsonmore1.getMoreDatas());
					moreAdapter.notifyDataSetChanged();
				}
			} else {
				// The page was not served, so the next pull-up asks for it again.
				pageIndex--;
			}
			// Runs whatever the status is, so the pull-up spinner always ends.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					grid.onRefreshComplete();
				}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * An HTTP failure goes down the same path as an exception, so a failed page load also rolls
	 * pageIndex back and ends the spinner.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		onActionException(actionId, null);
	}

	@Override
	public void onActionException(int actionId, String exception) {
		// A page that failed is asked for again by the next pull-up, and the header ends either way.
		if (actionId == 1) {
			pageIndex--;
		}
		// This runs for both action ids, so a failed fresh query also stops the pull-down spinner.
		grid.onRefreshComplete();
	}

}
