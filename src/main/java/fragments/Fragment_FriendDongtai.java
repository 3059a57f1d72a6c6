/*
 * Shows a paged, pull-to-refresh list of friends' posts fetched from the server and cached in a
 * local database keyed by the request URL. Each load builds an ActionGet, saves the request text
 * in the shared url field, then either starts it online or, offline, parses the cached response
 * for that same URL. onActionSuccess routes by action id: 0 goes to MyAsy (replace list), 1 to
 * MyAddAsy (append page) and 2 to MyAddsAsy (replace list). onCreate must run before any load,
 * since dbUtils and the dialog are made there. findView must run before setListener, since the
 * first load needs the adapter and list view.
 */
package fragments;

import adapters.FindDongtai_refreshAdapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import models.CacheItem;
import models.Dynamic;
import models.DynamicServlet;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

public class Fragment_FriendDongtai extends Fragment implements
		OnActionListener {
	private PullToRefreshListView pullToRefreshListView;
	public FindDongtai_refreshAdapter adapter;
	public  boolean isCreat;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only acts once onCreate has run, so the list view may exist; it reuses onResume's reload
		// check when the page becomes visible.
		if (isCreat && isVisibleToUser) {
			onResume();
		}
	}

	/**
	 * Static, so any code can ask every instance to reload; onResume clears it after one reload.
	 */
	public static boolean flag;
	DbUtils dbUtils;
	ProgressDialog progressDialog;
	/**
	 * Holds the last request built; onActionSuccess stores responses under this key, so it is also
	 * the cache key for the offline lookups.
	 */
	String url;
	int page_index = 1;
	int page_size = Utils.PAGE_SIZE;
	/**
	 * Cleared when the server reports an empty feed; while false, moreData sends nothing until
	 * initData or initNewData sets it back.
	 */
	boolean moreFlage = true;

	/**
	 * Restarts paging at page 1; actionId picks how the reply is shown: 0 gives first-load
	 * handling, 2 gives pull-down handling with a toast.
	 */
	public void initData(int actionId) {
		page_index = 1;
		moreFlage = true;
		ActionGet actionGet = new ActionGet(actionId,
				"FlashDynamicServlet");
		actionGet.setString("user_id", Utils.USERID + "");
		actionGet.setString("page_index", page_index + "");
		actionGet.setString("page_size", page_size + "");
		actionGet.setOnActionListener(this);
		url = actionGet.toString();
		if (moreFlage) {
			if (Utils.isNetworkConnected(getActivity())) {
				System.out.println("初始化动态圈+网络正常");
				actionGet.startAction();
			} else {
				try {
					// The url text includes page_index, so only a cached reply for exactly this
					// request and page matches.
					CacheItem cacheItem = dbUtils.findFirst(Selector.from(
							CacheItem.class).where("name", "=", url));
					if (cacheItem != null) {
						System.out.println("初始化动态圈+网络异常+数据库缓存");
						DynamicServlet ds = ParseHelper
								.parJsonDynamic(cacheItem.getContent());
						ArrayList<Dynamic> dynamics = new ArrayList<>();
						int status = ds.getStatus();
						if (status == 1) {
							dynamics = ds.getDynamics();
							adapter.setDaArrayList(dynamics);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Offline no request answers, so the pull ends here, cache or not.
				pullToRefreshListView.onRefreshComplete();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 加载更多数据
	public void moreData() {
		// Bumps the page before the request, so from page 1 the first pull-up asks for page 2;
		// onActionException steps it back on failure.
		if (moreFlage) {
			page_index++;
			ActionGet actionGet = new ActionGet(1, "FlashDynamicServlet");
			actionGet.setString("user_id", Utils.USERID + "");
			actionGet.setString("page_index", page_index + "");
			actionGet.setString("page_size", page_size + "");
			actionGet.setOnActionListener(this);
			url = actionGet.toString();
			if (Utils.isNetworkConnected(getActivity())) {
				System.out.println("更多动态圈+网络正常");
				actionGet.startAction();
			} else {
				try {
					CacheItem cacheItem = dbUtils.findFirst(Selector.from(
							CacheItem.class).where("name", "=", url));
					if (cacheItem != null) {
						System.out.println("更多动态圈+网络异常+缓存");
						DynamicServlet ds = ParseHelper
								.parJsonDynamic(cacheItem.getContent());
						ArrayList<Dynamic> dynamics = new ArrayList<>();
						int status = ds.getStatus();
						if (status == 1) {
							dynamics = ds.getDynamics();
							// Offline, the cached page replaces the whole list, while the online
							// path through MyAddAsy appends it.
							adapter.setDaArrayList(dynamics);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void initNewData() {
		page_index = 1;
		moreFlage = true;
		// Asks for posts newer than the list's first item; the reply comes back as action 2 and
		// replaces the list through MyAddsAsy.
		ActionGet actionGet = new ActionGet(2, "LoadMyNewDynamicServlet");
		actionGet.setString("user_id", Utils.USERID + "");
		// 获得当前数据最晚获取的id
		ArrayList<Dynamic> dynamics_array = adapter.getDaArrayList();
		// With an empty list, or a first item whose share id is 0, no request is sent and nothing
		// else happens.
		if (dynamics_array != null && dynamics_array.size() != 0) {
			if (dynamics_array.get(0) != null
					&& dynamics_array.get(0).getShareId() != 0) {
				int lastDynamicId = dynamics_array.get(0).getShareId();
				actionGet.setString("last_dynamic_id", lastDynamicId + "");
				System.out.println("lastID:" + lastDynamicId);
				actionGet.setOnActionListener(this);
				url = actionGet.toString();
				if (Utils.isNetworkConnected(getActivity())) {
					System.out.println("初始化动态圈+网络正常");
					actionGet.startAction();
				} else {
					try {
						CacheItem cacheItem = dbUtils.findFirst(Selector.from(
								CacheItem.class).where("name", "=", url));
						if (cacheItem != null) {
							System.out.println("初始化动态圈+网络异常+数据库缓存");
							DynamicServlet ds = ParseHelper
									.parJsonDynamic(cacheItem.getContent());
							ArrayList<Dynamic> dynamics = new ArrayList<>();
							int status = ds.getStatus();
							if (status == 1) {
								dynamics = ds.getDynamics();
								adapter.setDaArrayList(dynamics);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return pullToRefreshListView;
	}

	public void setPullToRefreshListView(
			PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
	}

	public FindDongtai_refreshAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(FindDongtai_refreshAdapter adapter) {
		this.adapter = adapter;
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public static Fragment_FriendDongtai Instance() {
		return new Fragment_FriendDongtai();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate; getActivity already works because the fragment is attached
		// before onCreate.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在加载数据，请稍后...");

		super.onCreate(savedInstanceState);
		isCreat = true;
		// Offline lookups and onActionSuccess both need this, so no load may run before onCreate.
		dbUtils = DbUtils.create(getActivity());
	}

	@Override
	public void onResume() {
		System.out.println("onResume:Friend");
		// Reloads only when flag was set elsewhere and a user is logged in (USERID not 0), then
		// scrolls to the first item after the list headers.
		if (flag) {
			flag = false;
			if (Utils.USERID != 0) {
				initData(0);
				pullToRefreshListView.getRefreshableView().setSelection(
						pullToRefreshListView.getRefreshableView()
								.getHeaderViewsCount());
			}
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_dongtaiactivity_ui,
				container, false);
		// findView creates the adapter that setListener's first initData(0) fills, so this order
		// is needed.
		findView(view);
		setListener();
		return view;
	}

	private void setListener() {
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 刷新
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Uses action 2, so the reply replaces the list and shows the
								// refreshed toast.
								initData(2);
							}
						}, 500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 更多数据
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Ends the pull-up right away; MyAddAsy ends it again after the
								// reply arrives.
								moreData();
								pullToRefreshListView.onRefreshComplete();
							}
						}, 500);
					}
				});
		// Logged-out users get no load; findView shows the login layout as the empty view instead.
		if (Utils.USERID != 0) {
			initData(0);
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Restores paging so a recreated fragment starts from page 1.
		page_index = 1;
		page_size = Utils.PAGE_SIZE;
		super.onDestroy();
	}

	private void findView(View view) {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.finddongtai_pulltorefresh);
		// Picks the empty view by login state: a login prompt whose button calls Utils.isLogin, or
		// a text-only empty message.
		if (Utils.USERID == 0) {
			LinearLayout emptyV = (LinearLayout) view
					.findViewById(R.id.loginLayout);
			TextView loginBtn = (TextView) view.findViewById(R.id.loginBtn);
			loginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.isLogin(getActivity());
				}
			});
			pullToRefreshListView.getRefreshableView().setEmptyView(emptyV);
		} else {
			TextView emptyV = (TextView) view
					.findViewById(R.id.empty_conversation_tv);
			emptyV.setText(getResources().getString(
					R.string.main_empty_haoyoudongtai));
			pullToRefreshListView.getRefreshableView().setEmptyView(emptyV);
		}
		// 下拉刷新上拉翻页
		Utils.setRefreshType(pullToRefreshListView, PullToRefreshBase.Mode.BOTH);
		Utils.setBar(pullToRefreshListView.getRefreshableView());
		// Starts with no data; rows appear only after a load calls setDaArrayList.
		adapter = new FindDongtai_refreshAdapter(getActivity(), null, 3);
		pullToRefreshListView.getRefreshableView().setAdapter(adapter);
		pullToRefreshListView.getRefreshableView().setDividerHeight(
				Utils.Dp2Px(getActivity(), 1));
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// Every successful reply is cached under url before parsing, whatever its status, so a
			// later offline load of the same request can replay it.
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			new MyAsy().execute(ret.getObject().toString());
			break;
		case 1:
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			new MyAddAsy().execute(ret.getObject().toString());
			break;
		case 2:
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			new MyAddsAsy().execute(ret.getObject().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// Turns an HTTP failure into the exception path, so both end the refresh the same way.
		onActionException(actionId, "HttpStatus" + httpStatus);
	}

	@Override
	public void onActionException(int actionId, String exception) {
		// A failed load-more asks for the same page again next time.
		if (actionId == 1) {
			page_index--;
		}
		// Runs for every action id, so a failed request never leaves the refresh header showing.
		pullToRefreshListView.onRefreshComplete();
	}

	public class MyAsy extends AsyncTask<String, Integer, ArrayList<Dynamic>> {
		String msg;

		@Override
		protected ArrayList<Dynamic> doInBackground(String... stringResult) {//在这进行解析
			// Parsing runs off the UI thread; a status other than 1 returns null, which leaves the
			// list as it was.
			ArrayList<Dynamic> dynamics = null;
			String result = stringResult[0];
			DynamicServlet ds = ParseHelper.parJsonDynamic(result);//解析成对象
			int status = ds.getStatus();
			msg = ds.getMsg();
			if (status == 1) {
				dynamics = ds.getDynamics();//返回所有的数据
			}
			return dynamics;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result_arr) {

			// The list changes only on status 1; the refresh header still hides 500 ms later
			// either way.
			if (result_arr != null) {
				adapter.setDaArrayList(result_arr);//将数据进行装载
				adapter.notifyDataSetChanged();
			}
			// 取消刷新
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 500);
			super.onPostExecute(result_arr);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	// 加载更多
	public class MyAddAsy extends AsyncTask<String, Integer, ArrayList<Dynamic>> {
		int status;// 加载返回的状态值
		String msg;// 加载返回的消息

		@Override
		protected ArrayList<Dynamic> doInBackground(String... params) {
			ArrayList<Dynamic> re_dynamics = null;
			String result = params[0];
			DynamicServlet ds = ParseHelper.parJsonDynamic(result);
			status = ds.getStatus();
			msg = ds.getMsg();
			if (status == 1) {
				// The server's empty-feed message counts as a status-1 reply with no rows: paging
				// stops and null is returned.
				if (msg.toString().trim().equals("没有动态")) {
					moreFlage = false;
				} else {
					re_dynamics = ds.getDynamics();
				}
			} else if (status == 0) {
			}
			return re_dynamics;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result_arr) {
			if (result_arr != null) {
				// Adds the new page after the rows already shown instead of replacing them.
				adapter.addDaArrayList(result_arr);
				adapter.notifyDataSetChanged();
			}
			// 取消刷新
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					// Reads msg set in doInBackground to choose between the no-more-posts toast
					// and the success toast.
					if (msg.toString().trim().equals("没有动态")) {
						Utils.MyToast(getActivity(), "没有更多动态");
					} else {
						Utils.MyToast(getActivity(), "加载动态成功");
					}
				}
			}, 500);
			super.onPostExecute(result_arr);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	// 下拉刷新
	public class MyAddsAsy extends
			AsyncTask<String, Integer, ArrayList<Dynamic>> {
		int status;// 加载返回的状态值
		String msg;// 加载返回的消息

		@Override
		protected ArrayList<Dynamic> doInBackground(String... params) {
			ArrayList<Dynamic> re_dynamics = null;
			String result = params[0];
			DynamicServlet ds = ParseHelper.parJsonDynamic(result);
			status = ds.getStatus();
			msg = ds.getMsg();
			if (status == 1) {
				if (msg.toString().trim().equals("没有动态")) {
					// Sets the same stop flag as load-more, so a pull-down that finds no posts
					// also blocks pull-up until the next initData.
					moreFlage = false;
				} else {
					re_dynamics = ds.getDynamics();
				}
			} else if (status == 0) {
			}
			return re_dynamics;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result_arr) {
			if (result_arr != null) {
				// Replaces the list with the reply, which is used both for pull-down (initData(2))
				// and for initNewData.
				adapter.setDaArrayList(result_arr);
				adapter.notifyDataSetChanged();
			}
			// 取消刷新
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					// Same toast choice as MyAddAsy, but the success text reports a refresh
					// instead of a loaded page.
					if (msg.toString().trim().equals("没有动态")) {
						Utils.MyToast(getActivity(), "没有更多动态");
					} else {
						Utils.MyToast(getActivity(), "数据刷新成功");
					}
				}
			}, 500);
			super.onPostExecute(result_arr);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
