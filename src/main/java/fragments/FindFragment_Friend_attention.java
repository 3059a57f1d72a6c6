/*
 * Shows the users followed by the user given by the userid argument in a sticky-header list,
 * sorted by the first pinyin letter of each nickname. Loading starts from a visible hint or
 * onResume while the static flag or isNew is set. Online, a FriendsServlet request with tag attens
 * is sent, and its reply is stored as a CacheItem under the request string, then parsed and sorted
 * in MyAsy off the UI thread. Offline, the stored reply for the same request string is parsed and
 * sorted on the UI thread. Tapping a row opens MainActivity for that user.
 */
package fragments;

import adapters.FindAttention_ListViewAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.ralvevex.mojie.MainActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import models.CacheItem;
import models.FriendAbout;

import my.test.models_app.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import tools.PingYinUtil;
import tools.Utils;

/***
 * 关注列表
 */
@SuppressLint("ShowToast")
public class FindFragment_Friend_attention extends Fragment implements
		OnActionListener {

	/**
	 * Request string from ActionGet.toString(); it names the CacheItem row that onActionSuccess
	 * writes and that initData reads offline.
	 */
	private String url;

	// 用户id
	int userId;

	public StickyListHeadersListView listView;

	public FindAttention_ListViewAdapter adapter;

	ProgressDialog progressDialog;

	boolean isCreat;

	/**
	 * flag is static, so it is shared by every instance of this fragment. onCreate and other
	 * screens set it, and the first onResume or visible hint clears it. isNew is this instance's
	 * own: set with each new, empty adapter, so every instance and every rebuilt view loads once.
	 */
	public static boolean flag;

	boolean isNew;

	DbUtils dbUtils;

	/**
	 * Puts the id in the arguments, which onCreate reads back, also after the system recreates the
	 * fragment.
	 */
	public static FindFragment_Friend_attention Instance(int userid) {

		FindFragment_Friend_attention fragment = new FindFragment_Friend_attention();
		Bundle args = new Bundle();
		args.putInt("userid", userid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 创建db对象
		dbUtils = DbUtils.create(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
		isCreat = true;
		flag = true;
		Bundle args = getArguments();
		if (args != null) {
			// userId becomes -1 if the key is absent, and stays 0 if there are no arguments.
			userId = args.getInt("userid", -1);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// isCreat is set in onCreate, so hints arriving before creation are ignored. Later hints
		// call onResume, which loads only while flag or isNew is still set.
		if (isCreat && isVisibleToUser) {
			onResume();
		}
	}

	@Override
	public void onResume() {
		// Both are cleared before loading, so later resumes or visible hints do nothing until one
		// is set again.
		if (flag || isNew) {
			flag = false;
			isNew = false;
			initData();
		}
		super.onResume();
	}

	private void initData() {

		// Request code 0 must match the case handled in onActionSuccess.
		ActionGet actionGet = new ActionGet(0, "FriendsServlet");
		actionGet.setString("user_id", userId + "");
		actionGet.setString("tag", "attens");
		actionGet.setOnActionListener(this);

		// Read after the parameters are set; onActionSuccess uses this same value as the cache
		// key, so a stored reply is found again by the offline path.
		url = actionGet.toString();

		// Offline, the last stored reply is shown; with no stored row nothing is loaded and the
		// empty view stays.
		if (Utils.isNetworkConnected(getActivity())) {

			actionGet.startAction();
		} else {

			try {

				CacheItem cacheItem = dbUtils.findFirst(Selector.from(
						CacheItem.class).where("name", "=", url));

				if (cacheItem != null) {

					JSONObject responseMessage = JSONObject
							.parseObject(cacheItem.getContent());

					// Any status other than 1 leaves the list as it is.
					int status = responseMessage.getIntValue("status");

					JSONArray jsonArray = responseMessage
							.getJSONArray("friends");

					if (status == 1) {

						ArrayList<FriendAbout> list = (ArrayList<FriendAbout>) JSONObject
								.parseArray(jsonArray.toJSONString(),
										FriendAbout.class);

						// Copied to an array for Arrays.sort, then copied back into the same list,
						// which the adapter receives.
						FriendAbout[] m = new FriendAbout[list.size()];
						for (int i = 0; i < m.length; i++) {

							m[i] = list.get(i);

						}

						// Orders by the first lowercased pinyin letter only: pinyin wang and chen
						// give 'w' minus 'c', 119 minus 99, or 20, so chen comes first. Equal
						// letters keep their order, because Arrays.sort on objects is stable.
						Arrays.sort(m, new Comparator<FriendAbout>() {

							@Override
							public int compare(FriendAbout lhs,
									FriendAbout rhs) {
								char letter1 = PingYinUtil.getPingYin(
										lhs.getNickName()).toLowerCase()
										.charAt(0);

								char letter2 = PingYinUtil.getPingYin(
										rhs.getNickName()).toLowerCase()
										.charAt(0);

								return letter1 - letter2;
							}
						});

						list.clear();
						for (int i = 0; i < m.length; i++) {

							list.add(m[i]);

						}

						// This path fills the adapter on the UI thread; the online path does it in
						// MyAsy.onPostExecute.
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (DbException e) {
				// Only DbException is caught; a failed read leaves the list unchanged.
				e.printStackTrace();
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.find_attention_stickyheaderslistview, container,
				false);

		listView = (StickyListHeadersListView) view
				.findViewById(R.id.findattention_recyclerview1);

		listView.setHorizontalScrollBarEnabled(false);
		listView.setVerticalScrollBarEnabled(true);

		TextView emptyTextView = (TextView) view
				.findViewById(R.id.empty_conversation_tv);
		emptyTextView.setText(getResources().getString(
				R.string.main_empty_haoyou));

		// The empty text stays visible until the adapter has rows.
		listView.setEmptyView(emptyTextView);

		// Each new view gets an empty adapter, and isNew makes the next onResume fill it.
		adapter = new FindAttention_ListViewAdapter(getActivity(), null);
		isNew = true;

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(), MainActivity.class);

				// The adapter's item at the tapped position supplies the user id sent as userid.
				FriendAbout friendAbout = (FriendAbout) adapter
						.getItem(position);
				System.out.println("userid" + friendAbout.getUserId()
						+ position);

				intent.putExtra("userid", friendAbout.getUserId());
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Parses a reply in doInBackground and sorts it like initData.
	 */
	class MyAsy extends AsyncTask<String, Integer, ArrayList<FriendAbout>> {

		String msg;

		@Override
		protected ArrayList<FriendAbout> doInBackground(String... params) {
			ArrayList<FriendAbout> list = null;

			String message = params[0];

			JSONObject responseMessage = JSONObject.parseObject(message);

			int status = responseMessage.getIntValue("status");
			msg = responseMessage.getString("msg");

			JSONArray jsonArray = responseMessage.getJSONArray("friends");

			if (status == 1) {

				list = (ArrayList<FriendAbout>) JSONObject.parseArray(
						jsonArray.toJSONString(), FriendAbout.class);

				FriendAbout[] m = new FriendAbout[list.size()];

				for (int i = 0; i < m.length; i++) {

					m[i] = list.get(i);

				}
				System.out.println("\u957f\u5ea6:" + m.length);

				Arrays.sort(m, new Comparator<FriendAbout>() {

					@Override
					public int compare(FriendAbout lhs, FriendAbout rhs) {

						char letter1 = PingYinUtil.getPingYin(
								lhs.getNickName()).toLowerCase().charAt(0);

						char letter2 = PingYinUtil.getPingYin(
								rhs.getNickName()).toLowerCase().charAt(0);

						return letter1 - letter2;
					}
				});

				list.clear();
				for (int i = 0; i < m.length; i++) {

					list.add(m[i]);

				}

				return list;
			}
			// A status other than 1 returns null, which onPostExecute skips.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<FriendAbout> result) {
			// Data is set before super.onPostExecute; a null result changes nothing on screen.
			if (result != null) {

				adapter.setData(result);
				adapter.notifyDataSetChanged();

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * For request code 0, stores the reply text under url, inserting a row if none exists and
	 * otherwise updating only its content column, then parses it in MyAsy. Other codes are
	 * ignored.
	 */
	@Override
	public void onActionSuccess(int requestCode, ResponseParam ret) {

		switch (requestCode) {
		case 0:
			try {
				CacheItem cacheItem = dbUtils.findFirst(Selector.from(
						CacheItem.class).where("name", "=", url));

				if (cacheItem == null) {

					cacheItem = new CacheItem();
					cacheItem.setContent(ret.getObject().toString());
					cacheItem.setName(url);
					dbUtils.save(cacheItem);
				} else {

					cacheItem.setContent(ret.getObject().toString());
					// Matches on name, so one row is kept per request string.
					dbUtils.update(cacheItem, WhereBuilder.b("name", "=", url),
							"content");
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

			// Runs even if storing failed, since the catch above only prints the error.
			new MyAsy().execute(ret.getObject().toString());
			break;

		default:
			break;
		}
	}

	/**
	 * A failed request or exception leaves the list as it is; nothing is retried.
	 */
	@Override
	public void onActionFailed(int requestCode, int httpCode) {

	}

	@Override
	public void onActionException(int requestCode, String msg) {

	}

}
