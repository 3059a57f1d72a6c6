// Stands in for xUtils 2 (com.lidroid.xutils) WhereBuilder: a WHERE clause whose values stay parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return add(" AND ", column, op, value);
	}

	/** ORs a condition on; AND binds tighter, so a AND b OR c AND d reads (a AND b) OR (c AND d). */
	public WhereBuilder or(String column, String op, Object value) {
		return add(" OR ", column, op, value);
	}

	private WhereBuilder add(String join, String column, String op, Object value) {
		sql.append(sql.length() > 0 ? join : "").append('"').append(column).append('"');
		if (value == null) {
			sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
		} else {
			sql.append(' ').append(op).append(" ?");
			args.add(value);
		}
		return this;
	}

	public List<Object> getArgs() {
		return args;
	}

	@Override
	public String toString() {
		return sql.toString();
	}
}
