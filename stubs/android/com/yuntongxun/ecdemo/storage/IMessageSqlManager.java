// Stands in for the Yuntongxun ECDemo IMessageSqlManager: the chat messages kept in the local store (SQLite),
// where a message sent to an account is also that account's received message (the IM server's delivery),
// and the app's 4-argument checkContact.
package com.yuntongxun.ecdemo.storage;

import application.ECApplication;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IMessageSqlManager {

	/** A text message in the conversation of sender and peer. */
	public static class IMessage {
		int id;
		public String sender;
		public String peer;
		public String text;
	}

	static DbUtils db() {
		return DbUtils.create(ECApplication.getInstance());
	}

	/** Adds the contact, or refreshes its nickname, head URL and user id. */
	public static void checkContact(String mobile, String nickname, String headUrl, int userId) {
		ECContacts contact = ContactSqlManager.getContact(mobile);
		boolean known = contact != null;
		if (!known) {
			contact = new ECContacts(mobile);
		}
		contact.setNickname(nickname);
		contact.setRemark(headUrl);
		contact.setType(userId);
		if (known) {
			ContactSqlManager.updateContactPhoto(contact);
			return;
		}
		try {
			db().save(contact);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** @return the stored message, null when it could not be stored */
	public static IMessage insertMessage(String sender, String peer, String text) {
		IMessage message = new IMessage();
		message.sender = sender;
		message.peer = peer;
		message.text = text;
		try {
			db().save(message);
			return message;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The messages of account's conversation with peer, sent by either of them, oldest first. */
	public static List<IMessage> getMessages(String account, String peer) {
		return find(Selector.from(IMessage.class).where("sender", "=", account).and("peer", "=", peer)
				.or("sender", "=", peer).and("peer", "=", account).orderBy("id", false));
	}

	/** The last message of each of account's conversations, sent or received, keyed by the other party, newest first. */
	public static LinkedHashMap<String, IMessage> getConversations(String account) {
		LinkedHashMap<String, IMessage> last = new LinkedHashMap<String, IMessage>();
		for (IMessage message : find(Selector.from(IMessage.class).where("sender", "=", account).or("peer", "=", account)
				.orderBy("id", true))) {
			String other = account.equals(message.sender) ? message.peer : message.sender;
			if (!last.containsKey(other)) {
				last.put(other, message);
			}
		}
		return last;
	}

	private static List<IMessage> find(Selector selector) {
		try {
			return db().<IMessage>findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<IMessage>();
		}
	}
}
