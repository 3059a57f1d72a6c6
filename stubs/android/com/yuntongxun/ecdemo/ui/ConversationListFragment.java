// Stands in for the Yuntongxun ECDemo ConversationListFragment: lists the signed-in account's conversations
// (sent or received, by the other party) from the local store (views built in code); a click reopens the chat.
package com.yuntongxun.ecdemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends TabFragment {
	private ArrayAdapter<String> adapter;
	private List<String> peers = new ArrayList<String>();

	/** Told, by the hosting activity, when the unread counts may have changed. */
	public interface OnUpdateMsgUnreadCountsListener {
		void OnUpdateMsgUnreadCounts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ECContacts contact = ContactSqlManager.getContact(peers.get(position));
				startActivity(new Intent(getActivity(), ChattingActivity.class).putExtra("recipients", contact.getContactid())
						.putExtra("contact_user", contact.getNickname()).putExtra("userhead", contact.getRemark())
						.putExtra("userid", contact.getType()));
			}
		});
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		ClientUser me = SDKCoreHelper.getConnectedUser();
		Map<String, IMessageSqlManager.IMessage> conversations = me == null
				? new HashMap<String, IMessageSqlManager.IMessage>() : IMessageSqlManager.getConversations(me.getUserId());
		peers = new ArrayList<String>(conversations.keySet());
		adapter.clear();
		for (String peer : peers) {
			adapter.add(ContactSqlManager.getContact(peer).getNickname() + ": " + conversations.get(peer).text);
		}
		if (getActivity() instanceof OnUpdateMsgUnreadCountsListener) {
			((OnUpdateMsgUnreadCountsListener) getActivity()).OnUpdateMsgUnreadCounts();
		}
	}
}
