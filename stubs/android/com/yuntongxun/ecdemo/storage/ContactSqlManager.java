// Stands in for the Yuntongxun ECDemo ContactSqlManager: the contacts kept in the local store (SQLite).
package com.yuntongxun.ecdemo.storage;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

public class ContactSqlManager {

	/** @return the contact with this IM account, null when unknown */
	public static ECContacts getContact(String contactid) {
		try {
			return IMessageSqlManager.db().findFirst(Selector.from(ECContacts.class).where("contactid", "=", contactid));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void updateContactPhoto(ECContacts contact) {
		try {
			IMessageSqlManager.db().update(contact, WhereBuilder.b("contactid", "=", contact.getContactid()),
					"nickname", "remark", "type");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
