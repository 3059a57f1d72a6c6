/*
 * Lets the user search for another user by name, lists the matches, and opens a user screen when a
 * row is tapped. The commit button sends the trimmed name as the "friend" parameter through
 * ActionHelper. The reply comes back to onActionSuccess, which parses the JSON with fastjson and
 * replaces the adapter's data. A reply under action id 2 is parsed by MyGuanzhuAsy, which sets
 * static refresh flags on three fragments and shows a toast.
 */
package activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.util.ActionHelper;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;

import common.CommonAdapter;
import common.ViewHolder;

import fragments.FindFragment_Fans_attention;
import fragments.FindFragment_Friend_attention;
import fragments.Fragment_FriendDongtai;

import java.util.ArrayList;
import java.util.HashMap;

import models.FriendAbout;

import my.test.models_app.R;

import tools.Utils;

public class AddFriendActivity extends BaseActivity implements OnActionListener {

	private LinearLayout backLinearLayout, titleLayout;
	private TextView topTextView;

	private EditText nameEditText; // 名字编辑栏
	private TextView commitTextView; // 提交
	private ListView listView; // 好友

	/**
	 * Becomes the list's empty view only after a search returns no match.
	 */
	private TextView empTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_ui);
		// findView must run first, because setListener uses the views it assigns.
		findView();
		setListener();
	}

	private void setListener() {
		backLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commitTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because of the trim, input made only of spaces counts as empty and shows the
				// toast instead of sending a request.
				String name = nameEditText.getText().toString().trim();
				if (name.equals("")) {
					Utils.MyToast(AddFriendActivity.this, "输入为空");
				} else {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("friend", name);
					// The reply arrives later through this activity's OnActionListener callbacks.
					ActionHelper.request(1, 0, "AddFriendServlet", params,
							AddFriendActivity.this);
				}
			}
		});
	}

	private void findView() {
		backLinearLayout = (LinearLayout) findViewById(R.id.topView_backLayout);
		titleLayout = (LinearLayout) findViewById(R.id.topView_titlelayout);
		empTextView = (TextView) findViewById(R.id.empty_conversation_tv);
		// The size comes from the static fields that BaseActivity.onCreate fills in before this
		// runs.
		titleLayout.setLayoutParams(new LayoutParams(Utils.TITLE_WIDTH,
				Utils.TITLE_HEIGHT));
		topTextView = (TextView) findViewById(R.id.topView_titleTextView);
		topTextView.setText("添加好友");
		listView = (ListView) findViewById(R.id.addFriendListView);
		nameEditText = (EditText) findViewById(R.id.addFriendEditView);
		commitTextView = (TextView) findViewById(R.id.addFriendCommit);
		// The adapter starts with null data, so rows appear only after setmDatas is called with a
		// search result.
		adapter = new CommonAdapter<FriendAbout>(AddFriendActivity.this, null,
				R.layout.addfriend_item) {

			@Override
			public void convert(ViewHolder helper, final FriendAbout item) {
				// Each row is one screen wide and one eighth of the screen tall, for example 240
				// px on a 1920 px tall screen.
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						Utils.SCREEN_WIDTH, Utils.SCREEN_HEIGHT / 8);
				helper.getView(R.id.addFriendLayout).setLayoutParams(params);
				helper.getView(R.id.addFriendLayout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// item is final so the listener can read this row's user id when
								// the row is tapped.
								Intent i = new Intent(AddFriendActivity.this,
										com.ralvevex.mojie.MainActivity.class);
								i.putExtra("userid", item.getUserId());
								startActivity(i);
							}
						});
				helper.setImageByUrl(R.id.addFriendImage, item.getHeadUrl());
				helper.setText(R.id.addFriendName, item.getNickName());
				// The row layout's own commit button is hidden in this list.
				helper.getView(R.id.addFriendCommit).setVisibility(View.GONE);
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0: {
			JSONObject jsonObject = JSONObject
					.parseObject(ret.getObject().toString());
			int status = jsonObject.getIntValue("status");
			String msg = jsonObject.getString("msg");
			JSONArray ja = jsonObject.getJSONArray("friend");
			if (status == 1) {
				// The server reports no match with status 1 and this exact message, so it is
				// checked before the array is parsed. An empty list plus the empty view then shows
				// the placeholder text.
				if (msg.equals("没有该好友")) {
					listView.setEmptyView(empTextView);
					ArrayList<FriendAbout> arrayList = new ArrayList<FriendAbout>();
					adapter.setmDatas(arrayList);
					adapter.notifyDataSetChanged();
				} else {
					// The "friend" array is serialized again and parsed into FriendAbout objects,
					// which replace the list contents.
					ArrayList<FriendAbout> arrayList = (ArrayList<FriendAbout>) JSONObject
							.parseArray(ja.toJSONString(), FriendAbout.class);
					adapter.setmDatas(arrayList);
					adapter.notifyDataSetChanged();
				}

			} else {
				// Any status other than 1 shows the server's message as a toast.
				Utils.MyToast(AddFriendActivity.this, msg);
			}
		}
			break;
		case 2:
			// The reply text is handed to MyGuanzhuAsy, so the JSON parsing runs in
			// doInBackground.
			new MyGuanzhuAsy().execute(ret.getObject().toString());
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

	private CommonAdapter<FriendAbout> adapter;

	public class MyGuanzhuAsy extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = params[0];
			JSONObject jsonObject = JSONObject.parseObject(json);
			int status = jsonObject.getIntValue("status");
			// Stays empty for any status other than 0 or 1, so onPostExecute then matches no case
			// and shows nothing.
			String resultString = "";
			if (status == 1) {
				resultString = jsonObject.getString("msg");
			} else if (status == 0) {
				resultString = jsonObject.getString("msg");
			}
			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only these first two replies set the three fragments' static flags. The duplicate
			// reply only shows a toast.
			if (result.trim().equals("关注成功")) {

				Fragment_FriendDongtai.flag = true;
				FindFragment_Fans_attention.flag = true;
				FindFragment_Friend_attention.flag = true;

				Utils.MyToast(AddFriendActivity.this, "关注成功");
			} else if (result.trim().equals("取消关注")) {
				Fragment_FriendDongtai.flag = true;
				FindFragment_Fans_attention.flag = true;
				FindFragment_Friend_attention.flag = true;
				Utils.MyToast(AddFriendActivity.this, "关注取消");
			} else if (result.trim().equals("请勿重复关注")) {
				Utils.MyToast(AddFriendActivity.this, "请勿重复关注");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}
}
