// Stands in for the Yuntongxun ECDemo ChattingActivity: a plain chat screen (views built in code) showing
// who the chat is with and its messages, sending text into the local store (the IM service has no server).
package com.yuntongxun.ecdemo.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class ChattingActivity extends Activity {
	public static ChattingListAdapter mChattingAdapter;
	public static ListView mListView;
	/** Set by PersonInviteActivity once it created an invite order for invited_id from this chat. */
	public static boolean invitedFlag;
	public static int orderId;
	public static int invited_id;
	private String recipients;
	private int userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		recipients = intent.getStringExtra("recipients");
		String contactUser = intent.getStringExtra("contact_user");
		userid = intent.getIntExtra("userid", 0);
		IMessageSqlManager.checkContact(recipients, contactUser, intent.getStringExtra("userhead"), userid);

		TextView title = new TextView(this);
		title.setText(contactUser);
		title.setTextSize(18);
		Button invite = new Button(this);
		invite.setText("邀约");
		invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClassName(ChattingActivity.this, "activitys.PersonInviteActivity")
						.putExtra("invitedId", userid).putExtra("toNumber", recipients));
			}
		});
		mChattingAdapter = new ChattingListAdapter(this, contactUser);
		mListView = new ListView(this);
		mListView.setAdapter(mChattingAdapter);
		final EditText input = new EditText(this);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(input.getText().toString().trim());
				input.setText("");
			}
		});

		LinearLayout bar = new LinearLayout(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(title);
		root.addView(invite);
		root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar);
		setContentView(root);

		ClientUser me = SDKCoreHelper.getConnectedUser();
		if (me != null) {
			for (IMessageSqlManager.IMessage message : IMessageSqlManager.getMessages(me.getUserId(), recipients)) {
				mChattingAdapter.add(message.sender, message.text);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (invitedFlag && invited_id == userid) {
			invitedFlag = false;
			send("我向你发出了邀约，订单号：" + orderId);
		}
	}

	private void send(String text) {
		ClientUser me = SDKCoreHelper.getConnectedUser();
		if (me == null) {
			Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
		} else if (!text.isEmpty()) {
			IMessageSqlManager.IMessage message = IMessageSqlManager.insertMessage(me.getUserId(), recipients, text);
			if (message != null) {
				mChattingAdapter.add(message.sender, message.text);
				mListView.setSelection(mChattingAdapter.getCount() - 1);
			}
		}
	}

	/** The chat's lines, "name: text"; the signed-in account's own lines are named 我. */
	public static class ChattingListAdapter extends ArrayAdapter<String> {
		private final String peerName;

		ChattingListAdapter(Context context, String peerName) {
			super(context, android.R.layout.simple_list_item_1);
			this.peerName = peerName;
		}

		void add(String sender, String text) {
			ClientUser me = SDKCoreHelper.getConnectedUser();
			add((me != null && me.getUserId().equals(sender) ? "我" : peerName) + ": " + text);
		}

		public void insertData(ECMessage msg) {
			// Any body other than text is shown as an empty line here, whereas the ECDemo chat
			// list draws image, voice and file messages in rows of their own.
			add(msg.getForm(), msg.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) msg.getBody()).getMessage() : "");
		}
	}
}
