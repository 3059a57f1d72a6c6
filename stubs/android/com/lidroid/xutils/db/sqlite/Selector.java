// Stands in for xUtils 2 (com.lidroid.xutils) Selector: which rows of an entity's table to read.
package com.lidroid.xutils.db.sqlite;

import java.util.Collections;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector or(String column, String op, Object value) {
		where.or(column, op, value);
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = "\"" + column + (desc ? "\" DESC" : "\"");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public List<Object> getArgs() {
		return where == null ? Collections.emptyList() : where.getArgs();
	}

	/** The clauses after the table name. */
	@Override
	public String toString() {
		// Unlike xUtils, whose Selector.toString gives a whole SELECT statement, this gives only
		// the clauses.
		return (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy);
	}
}
