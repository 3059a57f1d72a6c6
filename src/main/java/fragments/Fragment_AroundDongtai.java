/*
 * Shows a paged feed of nearby posts for an area, with pull-down to reload and pull-up to load the
 * next page. Instance stores the area in a static field shared by every instance. onCreateView
 * finds the views, creates the adapter and starts the first load. Each request carries an action
 * id that comes back in onActionSuccess: 0 for the first load, 1 for load-more and 2 for
 * pull-down. Each id caches the reply under the request string and hands the JSON to MyAsy,
 * MyAddAsy or MyAddsAsy. page_index and moreFlage are shared paging state; initData resets them
 * and moreData advances them. When offline, each load reads the cached reply for the same request
 * string instead.
 */
package fragments;

import adapters.FindDongtai_refreshAdapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draladex.sdk.user.ActionPost;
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

/**
 * 动态圈界面 展示
 */
public class Fragment_AroundDongtai extends Fragment implements OnActionListener {
	// 是否已创建
	public boolean isCreat;
	/**
	 * Assigned in findView; every load path and async task ends its refresh animation through it.
	 */
	private PullToRefreshListView pullToRefreshListView;// 展示附近动态集合
	public FindDongtai_refreshAdapter adapter;
	// 分页参数
	int page_index = 1;
	int page_size = Utils.PAGE_SIZE;
	// 数据库存储
	DbUtils dbUtils;
	/**
	 * String form of the most recent request. Each new request overwrites it, and onActionSuccess
	 * uses it as the cache key, so it names whichever request was sent last.
	 */
	String url;
	TextView empView;
	/**
	 * Empty-list text for "no nearby posts". The parse tasks swap it in once a reply arrives,
	 * replacing the "locating" text set in findView.
	 */
	String fujin;
	/**
	 * Static, so every instance shares it and the last Instance call decides which area all of
	 * them load.
	 */
	public static String area_name;
	/**
	 * Cleared when a load-more or pull-down reply carries the "没有动态" message; moreData then only
	 * shows a toast. initData and initNewData set it back.
	 */
	boolean moreFlage = true;
	/**
	 * onResume reloads only while this is true and clears it first, so one set gives one reload
	 * across all instances.
	 */
	public static boolean flag;

	ProgressDialog progressDialog;

	/**
	 * 获取适配器
	 * 
	 * @return
	 */
	public FindDongtai_refreshAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(FindDongtai_refreshAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 附近动态数据初始化
	 * 
	 * @param city
	 * @param actionId
	 *            类型是1：加载更多，类型是0：正常加载，类型是2：刷新
	 */
	public void initData(String city, int actionId) {


		// Every fresh load restarts paging, so the next pull-up asks for page 2 again.
		page_index = 1;
		moreFlage = true;

		// The action id comes back in onActionSuccess and picks the parser: 0 gives MyAsy, 2 gives
		// MyAddsAsy; both replace the list.
		ActionPost actionPost = new ActionPost(actionId, "LocalDynamicServlet");

		actionPost.setString("location", city);
		actionPost.setString("user_id", Utils.USERID + "");
		actionPost.setString("page_index", page_index + "");
		actionPost.setString("page_size", page_size + "");

		actionPost.setOnActionListener(this);

		url = actionPost.toString();

		if (Utils.isNetworkConnected(getActivity())) {
			actionPost.startAction();
		} else {
			// 有缓存，取出之后，解析，更新adapter
			try {
				CacheItem cache = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
				// With no cached reply, the adapter keeps whatever it already shows.
				if (cache == null) {

				} else {
					DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(cache.getContent());
					ArrayList<Dynamic> d = new ArrayList<Dynamic>();
					int status = dynamicServlet.getStatus();
					if (status == 1) {// 返回成功
						d = dynamicServlet.getDynamics();
						adapter.setDaArrayList(d);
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

	/**
	 * 下拉刷新动态数据 刷新操作
	 * 
	 * @param city
	 */
	public void initNewData(String city) {

		// Also restarts paging. This request asks only for posts newer than the first item shown.
		page_index = 1;
		moreFlage = true;

		ActionPost actionPost = new ActionPost(2, "LoadNewDynamicServlet");

		actionPost.setString("location", city);

		ArrayList<Dynamic> arrayList = adapter.getDaArrayList();

		// Needs a first item with a nonzero share id as the newest marker. With an empty list
		// nothing is sent, and the refresh animation is not ended here.
		if (arrayList != null && arrayList.size() != 0 && arrayList.get(0) != null && arrayList.get(0).getShareId() != 0) {


			int lastDynamicId = arrayList.get(0).getShareId();

			// For example, if the top item has share id 57, the request sends last_dynamic_id=57.
			actionPost.setString("last_dynamic_id", lastDynamicId + "");
			System.out.println("lastID:" + lastDynamicId);

			// Reuses action id 2, so a reply goes through MyAddsAsy and replaces the adapter's
			// list.
			actionPost.setOnActionListener(this);

			url = actionPost.toString();

			if (Utils.isNetworkConnected(getActivity())) {
				System.out.println("初始化动态圈+网络正常");
				actionPost.startAction();
			} else {
				// 有缓存，取出之后，解析，更新adapter
				try {
					CacheItem cache = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
					if (cache == null) {

					} else {
						System.out.println("初始化动态圈+网络异常+数据库缓存");
						DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(cache.getContent());
						ArrayList<Dynamic> d = new ArrayList<Dynamic>();
						int status = dynamicServlet.getStatus();
						if (status == 1) {// 返回成功
							d = dynamicServlet.getDynamics();
							adapter.setDaArrayList(d);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 上拉加载更多数据
	 * 
	 * @param city
	 */
	public void moreData(String city) {

		if (moreFlage) {
			// page_index advances before the request; onActionException steps it back if the
			// request fails.
			page_index = page_index + 1;

			ActionPost actionPost = new ActionPost(1, "LocalDynamicServlet");


			actionPost.setString("location", city);
			actionPost.setString("user_id", Utils.USERID + "");
			actionPost.setString("page_index", page_index + "");
			actionPost.setString("page_size", page_size + "");

			actionPost.setOnActionListener(this);

			url = actionPost.toString();

			if (Utils.isNetworkConnected(getActivity())) {

				actionPost.startAction();
			} else {
				// 有缓存，取出之后，解析，更新adapter
				try {
					CacheItem cache = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
					if (cache == null) {

					} else {
						DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(cache.getContent());
						ArrayList<Dynamic> d = new ArrayList<Dynamic>();
						int status = dynamicServlet.getStatus();
						if (status == 1) {// 返回成功
							d = dynamicServlet.getDynamics();
							// The cached page is set as the list's data through setDaArrayList.
							adapter.setDaArrayList(d);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				pullToRefreshListView.onRefreshComplete();
			}
		} else if (!moreFlage) {
			Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
			pullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * 上拉加载更多 下拉加载新数据的刷新列表
	 * 
	 * @return
	 */
	public PullToRefreshListView getPullToRefreshListView() {
		return pullToRefreshListView;
	}

	/**
	 * 设置刷新
	 * 
	 * @param pullToRefreshListView
	 */
	public void setPullToRefreshListView(PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
	}

	/**
	 * 加载数据的进度条
	 * 
	 * @return
	 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * 设置加载数据的进度条
	 * 
	 * @param progressDialog
	 */
	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/****************************** 内部使用方法 ************************************/

	public static Fragment_AroundDongtai Instance(String area) {
		// The area goes into the static field rather than into the arguments.
		Fragment_AroundDongtai f = new Fragment_AroundDongtai();
		area_name = area;
		return f;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.i("TAG", "dongtaiquan-Oncreate");
		// Built once per instance; other code reaches it through getProgressDialog and
		// setProgressDialog.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在加载数据，请稍后...");

		super.onCreate(savedInstanceState);
		// Read after super.onCreate; the parse tasks later show it as the empty-list text.
		fujin = getResources().getString(R.string.main_empty_fujindongtai);
		// 初始化数据库
		dbUtils = DbUtils.create(getActivity());
		this.isCreat = true;

	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    // Same gate as in the other tab fragment: no manual onResume before onCreate has run.
	    if (this.isCreat && isVisibleToUser) {
	        this.onResume();
	    }
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		if(flag){
			flag =false;
			// The area is sent as the location parameter, so there is no load until a non-empty
			// area is known.
			if(area_name!=null&&!area_name.equals("")){//判断当前的定位的区域是否为空
				initData(area_name, 0);
				// Scrolls to the first data row past the list's header rows.
				pullToRefreshListView.getRefreshableView().setSelection(pullToRefreshListView.getRefreshableView().getHeaderViewsCount());

			}
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View inflate = inflater.inflate(R.layout.find_dongtaiactivity_ui, container, false);

		// findView must run first, because setListener's first load uses the list view and the
		// adapter it creates.
		findView(inflate);
		setListener();


		return inflate;
	}

	private void setListener() {


		// OnRefreshListener2 gives separate callbacks for pulling down and pulling up, which the
		// list allows because findView sets Mode.BOTH.
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {



				// 每次刷新时延迟执行
				Handler handler = new Handler();
				Runnable r = new Runnable() {
					@Override
					public void run() {
						// 重新加载数据

						initData(area_name, 2);

					}
				};

				// The request starts 500 ms after the pull.
				handler.postDelayed(r, 500);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {



				Handler handler = new Handler();

				Runnable r = new Runnable() {
					@Override
					public void run() {


						// moreData checks moreFlage itself, so a pull-up after the last page only
						// shows the toast.
						moreData(area_name);

					}
				};

				handler.postDelayed(r, 500);

			}
		});

		// 数据初始化
		initData(area_name, 0);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {

		// Restores the paging defaults before the fragment goes away.
		page_index = 1;
		page_size = Utils.PAGE_SIZE;

		super.onDestroy();
	}

	private void findView(View inflate) {
		// 加载界面
		pullToRefreshListView = (PullToRefreshListView) inflate.findViewById(R.id.finddongtai_pulltorefresh);

		empView = (TextView) inflate.findViewById(R.id.empty_conversation_tv);
		empView.setText(getResources().getString(R.string.main_empty_dingweizhong));
		// Set on the inner ListView so the text shows whenever the adapter has no rows.
		pullToRefreshListView.getRefreshableView().setEmptyView(empView);


		Utils.setRefreshType(pullToRefreshListView, PullToRefreshBase.Mode.BOTH);
		Utils.setBar(pullToRefreshListView.getRefreshableView());

		// The adapter starts with no data; the first reply or cached page fills it.
		adapter = new FindDongtai_refreshAdapter(getActivity(), null, 2);
		pullToRefreshListView.getRefreshableView().setAdapter(adapter);

		//设置listview的条目之间的间隔
		pullToRefreshListView.getRefreshableView().setDividerHeight(Utils.Dp2Px(getActivity(), 1));

	}

	/**
	 * 使用异步负责进行json解析操作
	 *
	 */
	public class MyAsy extends AsyncTask<String, Integer, ArrayList<Dynamic>> {
		String msg;

		@Override
		protected ArrayList<Dynamic> doInBackground(String... arg0) {


			ArrayList<Dynamic> result = null;
			String json = arg0[0];

			DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(json);
			ArrayList<Dynamic> d = new ArrayList<Dynamic>();

			int status = dynamicServlet.getStatus();
			msg = dynamicServlet.getMsg();


			if (status == 1) {
				d = dynamicServlet.getDynamics();// 获取到返回的所有的动态信息
				result = d;
			}

			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result) {
			// Any reply, even an empty one, swaps the "locating" text for the "no nearby posts"
			// text.
			empView.setText(fujin);



			if (result != null) {
				adapter.setDaArrayList(result);
				adapter.notifyDataSetChanged();
			}else{
				//当该没有任何数据的时候
				ArrayList<Dynamic> d = new ArrayList<Dynamic>();
				adapter.setDaArrayList(d);
				adapter.notifyDataSetChanged();
			}



			// The refresh animation ends 500 ms after the rows are set.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();

				}
			}, 500);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 利用异步任务实现动态圈下拉 刷新 进行后台数据更新
	 * 
	 * 
	 */
	public class MyAddsAsy extends AsyncTask<String, Integer, ArrayList<Dynamic>> {
		String msg;
		int status;

		@Override
		protected ArrayList<Dynamic> doInBackground(String... arg0) {



			ArrayList<Dynamic> result = null;
			String json = arg0[0];

			DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(json);
			ArrayList<Dynamic> d = new ArrayList<Dynamic>();

			// Kept in a field because the delayed runnable in onPostExecute reads it to decide on
			// the toast.
			status = dynamicServlet.getStatus();
			msg = dynamicServlet.getMsg();


			if (status == 1) {
				// Status 1 with this message means there are no posts. The result stays null, so
				// onPostExecute keeps the current rows.
				if (msg.toString().trim().equals("没有动态"))
					moreFlage = false;
				else {
					d = dynamicServlet.getDynamics();// 获取到返回的所有的动态信息
					result = d;
				}
			} else if (status == 0) {

			}

			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result) {

			empView.setText(fujin);
			if (result != null) {
				adapter.setDaArrayList(result);
				adapter.notifyDataSetChanged();
			}

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					// The screen may have been left while the refresh ran.
					if (status == 1 && getActivity() != null) {
						Utils.MyToast(getActivity(), "数据刷新成功");
					}
				}
			}, 500);

			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 利用异步任务实现动态圈上拉加载数据 实现后台数据更新
	 * 
	 * 
	 */
	public class MyAddAsy extends AsyncTask<String, Integer, ArrayList<Dynamic>> {
		String msg;

		@Override
		protected ArrayList<Dynamic> doInBackground(String... arg0) {


			ArrayList<Dynamic> result = null;
			String json = arg0[0];

			DynamicServlet dynamicServlet = ParseHelper.parJsonDynamic(json);
			ArrayList<Dynamic> d = new ArrayList<Dynamic>();

			int status = dynamicServlet.getStatus();
			msg = dynamicServlet.getMsg();


			if (status == 1) {
				if (msg.toString().trim().equals("没有动态"))
					moreFlage = false;
				else {
					d = dynamicServlet.getDynamics();// 获取到返回的所有的动态信息
					result = d;
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<Dynamic> result) {

			empView.setText(fujin);


			if (result != null) {
				// Load-more appends the new page to the rows already shown.
				adapter.addDaArrayList(result);
				adapter.notifyDataSetChanged();
			}

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					// msg was set in doInBackground, which finishes before onPostExecute, so it is
					// filled in by the time this runs.
					if (msg.toString().trim().equals("没有动态")) {
						Utils.MyToast(getActivity(), "没有更多动态");
					}
				}
			}, 500);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 实现后台数据更新功能
	 * 
	 * 
	 * @param actionId
	 * @param ret
	 */

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// Each case stores the raw reply under url before parsing, so an offline load of the
			// same request finds it.
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			// 初始化数据加载
			new MyAsy().execute(ret.getObject().toString());
			break;
		case 1:
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			// 动态圈的上拉加载
			new MyAddAsy().execute(ret.getObject().toString());
			break;
		case 2:
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			// 动态圈的下拉更新
			new MyAddsAsy().execute(ret.getObject().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// HTTP failures take the exception path, so a failed load-more also rolls back page_index.
		onActionException(actionId, "HttpStatus" + httpStatus);
	}

	@Override
	public void onActionException(int actionId, String exception) {
		// A failed load-more asks for the same page again next time.
		if (actionId == 1) {
			page_index--;
		}
		// Every failure ends the refresh animation, whichever kind of load it was.
		pullToRefreshListView.onRefreshComplete();
	}
}
