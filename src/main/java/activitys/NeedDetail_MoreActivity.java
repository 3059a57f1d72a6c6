/*
 * Shows the users signed up for a market item. onCreate binds the views and reads the item's id,
 * state and head counts from the launching intent, and it builds the adapter only when an id
 * arrived. setListener then sizes the title bar, wires the back button and item clicks, and sends
 * the list request. The reply comes back through onActionSuccess, which parses the JSON off the
 * main thread and hands the users to the shared adapter, so the adapter must exist before the
 * request goes out.
 */
package activitys;

import adapters.Needdetail_MoreAdapter1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import application.ECApplication;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import java.util.ArrayList;

import models.User;

import my.test.models_app.R;

import tools.Utils;

/**
 * Screen listing the users signed up for one market item, loaded from "BmMoreListServlet" by
 * marketid; a click on a user opens com.ralvevex.mojie.MainActivity with that user's id.
 */
public class NeedDetail_MoreActivity extends BaseActivity implements
		OnActionListener {

	ListView listView;
	LinearLayout titleLayout, backImageView;
	Needdetail_MoreAdapter1 adapter;
	/**
	 * Set to -1 when the launching intent lacks the extra, and passed unchanged to the adapter.
	 */
	int marketState;
	int marketid;
	int needMan, employMan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needdetail_more_ui);
		ECApplication.addActivity(this);
		findView();
		Intent intent = getIntent();
		if (intent != null) {
			// A value of -1 marks a missing id, which skips both the adapter and the request and
			// leaves the list empty.
			marketid = intent.getIntExtra("marketid", -1);
			marketState = intent.getIntExtra("marketstate", -1);
			needMan = intent.getIntExtra("needMan", -1);
			employMan = intent.getIntExtra("employMan", -1);
		}
		if (marketid != -1) {
			// The list starts as null, and rows arrive later through setDatas.
			adapter = new Needdetail_MoreAdapter1(null, this, marketid,
					marketState, needMan,employMan);
			listView.setAdapter(adapter);
		}
		setListener();
	}

	private void setListener() {
		// Forces the title bar to full screen width and to the shared title height from Utils.
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.SCREEN_WIDTH,
				Utils.TITLE_HEIGHT));
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NeedDetail_MoreActivity.this.finish();
			}
		});
		if (marketid != -1) {
			Request();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (adapter.getDatas() != null
						|| adapter.getDatas().get(position) != null) {
					int userId = adapter.getDatas().get(position).getUserId();
					Intent intent = new Intent(NeedDetail_MoreActivity.this,
							com.ralvevex.mojie.MainActivity.class);
					intent.putExtra("userid", userId);
					startActivity(intent);
				}
			}
		});
	}

	// Loads the list of users signed up for this market item
	private void Request() {

		// Action id 0 is the value onActionSuccess switches on to route this reply.
		ActionGet get = new ActionGet(0, "BmMoreListServlet");
		// The id is sent as text, so 42 becomes "42".
		get.setString("market_id", marketid + "");
		get.setOnActionListener(this);
		get.startAction();
	}

	private void findView() {
		listView = (ListView) findViewById(R.id.needdetail_morelistView);
		titleLayout = (LinearLayout) findViewById(R.id.needdetail_more_titlelayout);
		backImageView = (LinearLayout) findViewById(R.id.needdetail_more_photoback);
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {

		case 0:
			// Parsing runs in doInBackground, and onPostExecute runs on the main thread, where the
			// adapter may be touched.
			new AsyncTask<String, Integer, ArrayList<User>>() {

				String msg;

				@Override
				protected ArrayList<User> doInBackground(String... params) {
					String string = params[0];
					JSONObject jsonObject = JSONObject.parseObject(string);
					// Read before the status check so the server's message can be shown when no
					// list is returned.
					msg = jsonObject.getString("msg");
					int status = jsonObject.getIntValue("status");
					JSONArray array = jsonObject.getJSONArray("bmList");
					// Only status 1 yields a list; any other status returns null, and
					// onPostExecute then toasts msg instead.
					return status == 1 ? (ArrayList<User>) JSONArray
							.parseArray(array.toJSONString(), User.class) : null;
				}

				@Override
				protected void onPostExecute(ArrayList<User> result) {
					if (result != null) {
						adapter.setDatas(result);
					} else {
						Utils.MyToast(NeedDetail_MoreActivity.this, msg);
					}
					// Called in both branches, so a failed load still redraws with whatever data
					// the adapter already held.
					adapter.notifyDataSetChanged();
					super.onPostExecute(result);
				}

			}.execute(ret.getObject().toString());
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	@Override
	public void onActionException(int actionId, String exception) {

	}
}
