/*
 * Lists the activities a user has published. Each time the view is created it sends a GET to
 * PublishActServlet with the user id and tag "pub". The reply's "markets" array is parsed into
 * Market objects for the adapter, and failures show as toasts.
 */
package com.example.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.adapter.Huodong2_ListViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import models.Market;

import my.test.models_app.R;

import tools.Utils;

/**
 * 记录: 某用户发起的活动
 */
public class Huodong2 extends Fragment implements OnActionListener {
	private PullToRefreshListView listView;
	private Huodong2_ListViewAdapter adapter;
	/**
	 * -1 stands for the logged-in user, and it is also what remains when the fragment was made
	 * without arguments.
	 */
	private int userId = -1;

	/**
	 * The id goes through the arguments bundle, so it is still there when the system recreates the
	 * fragment.
	 */
	public static Huodong2 Instance(int userId) {
		Huodong2 fragment = new Huodong2();
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without arguments, userId stays -1.
		if (getArguments() != null) {
			userId = getArguments().getInt("userId");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_attention_listview, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.findattention_recyclerview);
		Utils.setBar(listView.getRefreshableView());
		TextView empView = (TextView) view.findViewById(R.id.empty_conversation_tv);
		empView.setText(getResources().getString(R.string.main_empty_huodong));
		listView.setEmptyView(empView);
		// Pull-to-refresh is disabled, so this single request is the only load for each view.
		Utils.setRefreshType(listView, PullToRefreshBase.Mode.DISABLED);
		// The adapter starts with null data. The empty view stays up until a successful reply
		// fills it.
		adapter = new Huodong2_ListViewAdapter(getActivity(), null);
		listView.getRefreshableView().setAdapter(adapter);
		ActionGet ag = new ActionGet(0, "PublishActServlet");
		// For example, Instance(42) sends "42". A fragment made without Instance, or with -1,
		// sends Utils.USERID.
		ag.setString("user_id", (userId == -1 ? Utils.USERID : userId) + "");
		ag.setString("tag", "pub");
		ag.setOnActionListener(this);
		ag.startAction();
		return view;
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		JSONObject o = JSONObject.parseObject(ret.getObject().toString());
		// Only status 1 fills the list. Any other status shows the server's "msg".
		if (o.getIntValue("status") == 1) {
			JSONArray markets = o.getJSONArray("markets");
			adapter.setData((ArrayList<Market>) JSONArray.parseArray(markets.toJSONString(), Market.class));
			adapter.notifyDataSetChanged();
		} else {
			Utils.MyToast(getActivity(), o.getString("msg"));
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// The HTTP status is not shown, and every non-200 reply shows the same toast.
		Utils.MyToast(getActivity(), "网络连接失败");
	}

	@Override
	public void onActionException(int actionId, String exception) {
		Utils.MyToast(getActivity(), exception);
	}
}
