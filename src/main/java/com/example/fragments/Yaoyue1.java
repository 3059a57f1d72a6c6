/*
 * Shows one user's invitation records in a pull-to-refresh list, built from a GET request to
 * OrderServlet with an invited_id parameter. When the network is up, the request runs and
 * onActionSuccess stores the raw reply in a CacheItem table, keyed by the request's string form.
 * MyAsy then parses and filters that reply off the main thread. When the network is down,
 * onCreateView reads the same cache row and parses it inline. Both paths keep only records whose
 * state is 7 and hand that list to the adapter, and tapping a row opens UserInfoActivity for that
 * record.
 */
package com.example.fragments;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.adapter.Yaoyue1_ListViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralvevex.mojie.UserInfoActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

import models.CacheItem;
import models.InvitedRecord;

import my.test.models_app.R;

import tools.Utils;

@SuppressLint("ShowToast")
public class Yaoyue1 extends Fragment implements OnActionListener {

	PullToRefreshListView listView;
	private Yaoyue1_ListViewAdapter adapter;

	/**
	 * -1 means no argument was given; onCreateView then queries with Utils.USERID instead.
	 */
	private int userId = -1;
	/**
	 * Opened in onCreate, which runs before onCreateView, so both the offline lookup and the cache
	 * write find it set.
	 */
	private DbUtils create;
	/**
	 * Cache key, set in onCreateView before the request starts and read again in onActionSuccess,
	 * so the saved row and the offline lookup match on the same string.
	 */
	private String url;

	/**
	 * Puts userId in the arguments bundle rather than a field, so onCreate can read it back
	 * through getArguments().
	 */
	public static Yaoyue1 Instance(int userId) {
		Yaoyue1 fragment = new Yaoyue1();
		// 保存标记
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			userId = args.getInt("userId");
		}
		create = DbUtils.create(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_attention_listview,
				container, false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.findattention_recyclerview);
		Utils.setBar(listView.getRefreshableView());

		TextView empView = (TextView) view
				.findViewById(R.id.empty_conversation_tv);
		empView.setText(getResources().getString(R.string.main_empty_yaoyue));
		listView.setEmptyView(empView);
		adapter = new Yaoyue1_ListViewAdapter(getActivity(), null);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);

				//由于在listview中添加了header，但是adapter没有感知到，所以还是得-1
				System.out.println(position + "邀约记录的位置偏移量"
						+ listView.getRefreshableView().getHeaderViewsCount());
				ArrayList<InvitedRecord> data = adapter.getData();
				// With one header row, list position 1 maps to data index 0, position 2 to index
				// 1, and so on.
				InvitedRecord record = data.get(position - 1);

				System.out.println(record.getState() + "," + record.getOrder_id());

				// The extras carry the record's state, its order id as invitedId and its invite_id
				// as userid, plus two fixed flags.
				intent.putExtra("state", record.getState());
				intent.putExtra("off", 1);
				intent.putExtra("invitedId", record.getOrder_id());
				intent.putExtra("inviteFlag", 0);
				intent.putExtra("userid", record.getInvite_id());

				startActivity(intent);
			}

		});
		Utils.setRefreshType(listView, PullToRefreshBase.Mode.DISABLED);
		ActionGet getActionGet = new ActionGet(0, "OrderServlet");
		if (userId == -1) {
			getActionGet.setString("invited_id", Utils.USERID + "");
		} else {
			getActionGet.setString("invited_id", userId + "");
		}
		getActionGet.setOnActionListener(this);
		url = getActionGet.toString();
		// Online, the reply arrives later through onActionSuccess; offline, the last cached reply
		// for this same url is replayed, or a toast reports that nothing is cached.
		if (Utils.isNetworkConnected(getActivity())) {
			System.out.println("网络通常");
			getActionGet.startAction();
		} else {
			System.out.println("网络异常" + url);
			try {
				CacheItem cacheItem = create.findFirst(Selector.from(
						CacheItem.class).where("name", "=", url));
				System.out.println("cacheItem" + cacheItem);
				if (cacheItem != null) {
					JSONObject parseObject = JSONObject.parseObject(cacheItem
							.getContent());
					int status = parseObject.getIntValue("status");
					String msg = parseObject.getString("msg");
					JSONArray jsonArray = parseObject
							.getJSONArray("invitors");
					// A status other than 1 shows the server's msg and leaves the list as it was.
					if (status == 1) {
						ArrayList<InvitedRecord> list = (ArrayList<InvitedRecord>) JSONObject
								.parseArray(jsonArray.toJSONString(),
										InvitedRecord.class);
						//这里处理下，得到已经同意的
						for (int i = 0; i < list.size(); i++) {
							InvitedRecord invitedRecord = list.get(i);
							// remove(i) shifts later items left, so i-- makes the next pass
							// recheck index i; states [7,3,5,7] become [7,7], with 3 and 5 both
							// checked at index 1.
							if (invitedRecord.getState() != 7) {
								list.remove(i);
								i--;
							}
							
						}
						
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						
					} else {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}

				} else {
					Utils.MyToast(getActivity(), "本地没有缓存");

				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	@Override
	public void onActionSuccess(int code, final ResponseParam ret) {
		switch (code) {
		// Code 0 matches the id given to ActionGet in onCreateView.
		case 0:

			try {
				CacheItem cacheItem = create.findFirst(Selector.from(
						CacheItem.class).where("name", "=", url));
				// The first reply for this url inserts a row, and later replies overwrite only the
				// content column of the row whose name equals url, so this code never adds a
				// second row for the same url.
				if (cacheItem == null) {
					CacheItem cacheItem2 = new CacheItem();
					cacheItem2.setContent(ret.getObject().toString());
					cacheItem2.setName(url);
					create.save(cacheItem2);

				} else {
					cacheItem.setContent(ret.getObject().toString());
					create.update(cacheItem,
							WhereBuilder.b("name", "=", url), new String[] { "content" });
				}

			} catch (DbException e) {
				e.printStackTrace();
			}

			// The cache write above finishes on the calling thread before parsing starts in the
			// background.
			new MyAsy().execute(ret.getObject().toString());

			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int code, int status) {

	}

	@Override
	public void onActionException(int code, String ex) {

	}

	/**
	 * Turns a reply string into a filtered InvitedRecord list on a background thread, then applies
	 * it to the adapter on the main thread.
	 */
	class MyAsy extends AsyncTask<String, Integer, ArrayList<InvitedRecord>> {
		/**
		 * Written in doInBackground and read by onPostExecute for the error toast.
		 */
		String msg;

		@Override
		protected ArrayList<InvitedRecord> doInBackground(String... params) {
			ArrayList<InvitedRecord> inviteRecords = null;
			JSONObject parseObject = JSONObject.parseObject(params[0]);
			int status = parseObject.getIntValue("status");
			 msg = parseObject.getString("msg");

			JSONArray jsonArray = parseObject.getJSONArray("invitors");
			// Returns null when status is not 1; a status of 1 yields a list, which may be empty
			// after filtering.
			if (status == 1) {
				inviteRecords = (ArrayList<InvitedRecord>) JSONObject
						.parseArray(jsonArray.toJSONString(),
								InvitedRecord.class);
				//这里处理下，得到已经同意的
				for (int i = 0; i < inviteRecords.size(); i++) {
					InvitedRecord invitedRecord = inviteRecords.get(i);
					if (invitedRecord.getState() != 7) {
						inviteRecords.remove(i);
						i--;
					}
					
				}
				return inviteRecords;
			} else {
				return inviteRecords;
			}

		}

		@Override
		protected void onPostExecute(ArrayList<InvitedRecord> result) {
			// null means the status was not 1, so the server msg is shown; an empty list still
			// replaces the adapter data.
			if (result == null) {
				Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
				
			} else {
				adapter.setData(result);
				adapter.notifyDataSetChanged();
			}

			super.onPostExecute(result);
		}

	}

}
