/*
 * Shows the invitation records received by one user: the list of times others invited them.
 * Instance puts the user id into the arguments and onCreate reads it back. onCreateView builds the
 * list, and onResume, which setUserVisibleHint also calls, runs initData once per new view or
 * whenever the shared static flag is set. initData sends a GET request. When online,
 * onActionSuccess caches the raw reply under the request string and MyAsy parses it off the main
 * thread. When offline, the same string is used to look up the cached reply, which is parsed in
 * place.
 */
package fragments;

import adapters.FindYaoyue2_ListViewAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvevex.mojie.UserInfoActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import models.CacheItem;
import models.InvitedRecord;

import my.test.models_app.R;

import tools.Utils;

/**
 * 用户我的所有被邀约记录界面
 */
@SuppressLint("ShowToast")
public class FindFragment_Yaoyue2 extends Fragment implements OnActionListener {
	/**
	 * Assigned in onCreateView and dereferenced by initData, so initData can only run once the
	 * view exists.
	 */
	PullToRefreshListView listView;
	public static boolean flag;//默认数据初始化
	// Set with each new list view, which has no adapter yet, so every instance and every rebuilt
	// view loads once.
	boolean isNew;

	private FindYaoyue2_ListViewAdapter adapter;
	/**
	 * String form of the last request, used as the cache key both when the reply is saved in
	 * onActionSuccess and when it is read back offline.
	 */
	private String url;
	
	// 数据库
	private DbUtils dbUtils;
	/**
	 * -1 means no user id came in the arguments; initData then queries for the current user in
	 * Utils.USERID.
	 */
	int userId = -1;
	
	// 是否已创建
	boolean isCreat;
	/**
	 * Passes the id through the arguments bundle rather than a field, so onCreate reads it back
	 * from there.
	 */
	public static FindFragment_Yaoyue2 Instance(int userId) {
		FindFragment_Yaoyue2 newInstance = new FindFragment_Yaoyue2();
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		newInstance.setArguments(args);
		return newInstance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are null when the fragment is built without Instance, and userId then keeps
		// -1.
		Bundle args = getArguments();
		if (args != null) {
			userId = args.getInt("userId");
		}
		// setUserVisibleHint can arrive before onCreate; this gate keeps it from calling onResume,
		// and so initData, before there is a list to fill.
		this.isCreat = true;
		flag = true;
		// 初始化数据库
		dbUtils = DbUtils.create(getActivity());

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		// The static flag is shared by every instance, so whichever fragment resumes first clears
		// it and loads; onCreate sets it true again for a new instance. isNew has each instance
		// load its own new view as well.
		if (flag || isNew) {
			flag = false;
			isNew = false;
			initData();
		}
		super.onResume();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    // Runs onResume by hand when the page becomes visible, so a view pager tab reloads on
	    // selection; initData still runs only while the static flag or isNew is true.
	    if (this.isCreat && isVisibleToUser) {
	        this.onResume();
	    }
	}

	// 数据初始化
	private void initData() {
		// 我的邀约
		ActionGet actionGet = new ActionGet(0, "OrderServlet");
		// 加载我的所有被邀约记录
		if(userId==-1){
			actionGet.setString("invite_id", Utils.USERID + "");
		}else{
			actionGet.setString("invite_id", userId + "");
		}
		actionGet.setOnActionListener(this);

		// A fresh adapter with no data on every load, so old rows disappear until the reply or the
		// cache fills it.
		adapter = new FindYaoyue2_ListViewAdapter(getActivity(), null);
		listView.getRefreshableView().setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);

				// 点击邀请记录跳转到用户信息界面，传递邀约信息
				ArrayList<InvitedRecord> data = adapter.getData();
				// The list's click positions run one ahead of the adapter data, because the
				// pull-to-refresh list puts a header row first, so position 1 is data index 0.
				InvitedRecord invitedRecord = data.get(position - 1);

				intent.putExtra("state", invitedRecord.getState());
				intent.putExtra("invitedId", invitedRecord.getOrder_id());// 邀约服务的Id
				intent.putExtra("inviteFlag", 1);// 被邀约
				intent.putExtra("userid", invitedRecord.getInvited_id());// 发布邀约的Id
				startActivity(intent);
			}
		});

		// Taken after the parameters are set; the same string keys the cache write in
		// onActionSuccess and the lookup below.
		url = actionGet.toString();
		if (Utils.isNetworkConnected(getActivity())) {
			System.out.println("网络通常");
			actionGet.startAction();
		} else {
			System.out.println("网络异常");
			// 有缓存，取出之后，解析，更新adapter
			try {
				CacheItem cache = dbUtils.findFirst(Selector.from(CacheItem.class).where("name", "=", url));
				// No cached row, or an empty one, leaves the list empty, so the empty view text
				// shows.
				if (cache == null || cache.getContent().equals("")) {

				} else {
					JSONObject jsonObject = JSONObject.parseObject(cache.getContent());
					int status = jsonObject.getIntValue("status");
					String msg = jsonObject.getString("msg");

					JSONArray jsonArr = jsonObject.getJSONArray("inviteds");
					// Only status 1 fills the list; any other status leaves it empty.
					if (status == 1) {
						ArrayList<InvitedRecord> dArrayList = (ArrayList<InvitedRecord>) JSONObject.parseArray(
								jsonArr.toJSONString(), InvitedRecord.class);
						adapter.setData(dArrayList);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 界面加载
		View inflate = inflater.inflate(R.layout.find_attention_listview, container, false);

		listView = (PullToRefreshListView) inflate.findViewById(R.id.findattention_recyclerview);
		isNew = true;

		Utils.setBar(listView.getRefreshableView());

		TextView empView = (TextView) inflate.findViewById(R.id.empty_conversation_tv);
		empView.setText(getResources().getString(R.string.main_empty_yaoyue));
		listView.setEmptyView(empView);
		Utils.setRefreshType(listView, PullToRefreshBase.Mode.DISABLED);

		return inflate;
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			// The raw reply is stored before parsing so a later offline load finds it under the
			// same url.
			Utils.DBHelpers.saveToDb(dbUtils, url, ret);
			// Parsing runs on a background thread; onPostExecute hands the rows to the adapter on
			// the main thread.
			new MyAsy().execute(ret.getObject().toString());
			break;

		default:
			break;
		}
	}

	/**
	 * Failures change nothing, so the list keeps the empty adapter set in initData.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}

	@Override
	public void onActionException(int actionId, String exception) {
	}

	class MyAsy extends AsyncTask<String, Integer, ArrayList<InvitedRecord>> {
		String msg;

		@Override
		protected ArrayList<InvitedRecord> doInBackground(String... arg0) {

			ArrayList<InvitedRecord> result = null;
			String json = arg0[0];

			JSONObject jsonObject = JSONObject.parseObject(json);
			int status = jsonObject.getIntValue("status");
			msg = jsonObject.getString("msg");

			JSONArray jsonArr = jsonObject.getJSONArray("inviteds");

			// Any status other than 1 returns null, and onPostExecute then keeps the current rows.
			if (status == 1) {
				result = (ArrayList<InvitedRecord>) JSONObject.parseArray(jsonArr.toJSONString(), InvitedRecord.class);

			}

			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<InvitedRecord> result) {
			if (result != null) {
				adapter.setData(result);
				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}
}
