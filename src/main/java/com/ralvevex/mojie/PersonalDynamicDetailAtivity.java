/*
 * Shows one dynamic post, chosen by the dynamicId extra, through the same list adapter class used
 * for the dynamics feed. onCreate attaches an adapter created without data, wires the back button
 * and requests DynamicDetailServlet as action 0 with the current user id and the post id. A status
 * 1 reply puts the author's nickname in the title and hands the adapter a one-element list holding
 * the dynamic. It also makes sure the adapter has a comment adapter whose reply count matches the
 * post's replies, then refreshes the list.
 */
package com.ralvevex.mojie;

import activitys.BaseActivity;

import adapters.Dongtaiquan_CommentListViewAdapter;
import adapters.FindDongtai_refreshAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.example.home.DynamicDetailServlet;

import java.util.ArrayList;

import models.Dynamic;

import my.test.models_app.R;

import tools.ParseHelper;
import tools.Utils;

public class PersonalDynamicDetailAtivity extends BaseActivity implements
		OnActionListener {
	private LinearLayout xiangcedongtai, xiangceback;
	ListView listView;
	FindDongtai_refreshAdapter adapter;
	ActionGet actionGet;
	private int dynamicId;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		listView = (ListView) findViewById(R.id.listView1111);//动态
		// Created with null in place of data, which setDaArrayList replaces when the detail reply
		// arrives.
		adapter = new FindDongtai_refreshAdapter(this, null, 1);
		listView.setAdapter(adapter);

		// Defaults to 0 when the extra is missing; the value is sent as the dynamic_id and also
		// given to the comment adapter.
		dynamicId = getIntent().getIntExtra("dynamicId", 0);
		xiangcedongtai = (LinearLayout) findViewById(R.id.xiangcedongtai);
		xiangcedongtai.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		xiangceback = (LinearLayout) findViewById(R.id.xiangceback11);
		titleName = (TextView) findViewById(R.id.name111);
		xiangceback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PersonalDynamicDetailAtivity.this.finish();
			}
		});

		actionGet = new ActionGet(0, "DynamicDetailServlet");
		actionGet.setString("user_id", Utils.USERID + "");
		actionGet.setString("dynamic_id", dynamicId + "");
		actionGet.setOnActionListener(this);
		actionGet.startAction();
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			DynamicDetailServlet parJsonDynamicDetail = ParseHelper
					.parJsonDynamicDetail(ret.getObject().toString());
			int status = parJsonDynamicDetail.getStatus();
			switch (status) {
			case 1:
				titleName.setText(parJsonDynamicDetail.getDynamic()
						.getNickName());
				// Wrapping the single dynamic in a list lets the feed adapter draw the detail as a
				// one-row list.
				ArrayList<Dynamic> data = new ArrayList<Dynamic>();
				data.add(parJsonDynamicDetail.getDynamic());
				adapter.setDaArrayList(data);
				Dongtaiquan_CommentListViewAdapter listAdapter = adapter
						.getListAdapter();
				
				// The comment adapter is created only on the first reply, with null comments, the
				// dynamic's attened id, this post's id and the constant 1. Later replies keep it
				// and only update the count. In both cases a null share-reply list counts as 0,
				// and three replies give 3.
				if (listAdapter == null) {
					Dongtaiquan_CommentListViewAdapter listAdapter1 = new Dongtaiquan_CommentListViewAdapter(
							null, this, parJsonDynamicDetail.getDynamic()
									.getAttenedId(), dynamicId, 1);
					if (parJsonDynamicDetail.getDynamic().getSharereply() == null) {
						listAdapter1.setReplyCount(0);
					} else {
						listAdapter1.setReplyCount(parJsonDynamicDetail.getDynamic()
								.getSharereply().size());
					}
					adapter.setListAdapter(listAdapter1);
				} else if (parJsonDynamicDetail.getDynamic().getSharereply() == null) {
					adapter.getListAdapter().setReplyCount(0);
				} else {
					adapter.getListAdapter().setReplyCount(parJsonDynamicDetail.getDynamic().getSharereply().size());
				}
				// Called after both the data and the reply count are set, so the row draws with
				// the current count.
				adapter.notifyDataSetChanged();
				break;
			// Status 0, like any status other than 1, leaves the list empty and the title unset.
			case 0:

				break;
			}
			break;
		}
	}

	/**
	 * Failures and exceptions are ignored; the screen stays as onCreate left it.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
	}

	@Override
	public void onActionException(int actionId, String exception) {
	}
}
