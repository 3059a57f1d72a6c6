// Stands in for xUtils 2 (com.lidroid.xutils) DbUtils: keeps entities in Android's SQLite ("xUtils.db"),
// one table per entity class, a column per int or String field, the int field "id" as the auto-numbered key.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	private static DbUtils last;
	private final Context app;
	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(Context app) {
		this.app = app;
		db = app.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	public static synchronized DbUtils create(Context context) {
		Context app = context.getApplicationContext();
		if (last == null || last.app != app || !last.db.isOpen()) {
			if (last != null) {
				last.db.close();
			}
			last = new DbUtils(app);
		}
		return last;
	}

	public void save(Object entity) throws DbException {
		try {
			StringBuilder names = new StringBuilder(), marks = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			Field id = null;
			for (Field f : fields(entity.getClass())) {
				if (isAutoId(f)) {
					id = f;
				} else {
					names.append(args.isEmpty() ? "\"" : ",\"").append(f.getName()).append('"');
					marks.append(args.isEmpty() ? "?" : ",?");
					args.add(f.get(entity));
				}
			}
			long row = execute("INSERT INTO " + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")", args, true);
			// Unlike xUtils, whose save leaves the id field unset (saveBindingId is the call that
			// sets it), this stub writes the new row id into an int field named id.
			if (id != null) {
				id.setInt(entity, (int) row);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
		try {
			StringBuilder sql = new StringBuilder("UPDATE ").append(table(entity.getClass())).append(" SET ");
			List<Object> args = new ArrayList<Object>();
			for (String column : columns) {
				sql.append(args.isEmpty() ? "\"" : ",\"").append(column).append("\"=?");
				Field f = entity.getClass().getDeclaredField(column);
				f.setAccessible(true);
				args.add(f.get(entity));
			}
			args.addAll(where.getArgs());
			execute(sql.append(" WHERE ").append(where).toString(), args, false);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			execute("DELETE FROM " + table(entityType), Collections.emptyList(), false);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** @return the first row, or null when none matches */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> rows = query(selector, " LIMIT 1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, "");
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, String limit) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		List<Object> args = selector.getArgs();
		String[] values = new String[args.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(args.get(i));
		}
		List<T> rows = new ArrayList<T>();
		try {
			Cursor c = db.rawQuery("SELECT * FROM " + table(type) + selector + limit, values);
			try {
				Constructor<T> make = type.getDeclaredConstructor();
				make.setAccessible(true);
				while (c.moveToNext()) {
					T row = make.newInstance();
					for (Field f : fields(type)) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0 && !c.isNull(i)) {
							// Only int fields are read as numbers, and every other field is set
							// from the column's text, so a field of another type makes the read
							// fail here; xUtils converts long, boolean, date and other column
							// types.
							f.set(row, f.getType() == int.class ? (Object) c.getInt(i) : c.getString(i));
						}
					}
					rows.add(row);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return rows;
	}

	private long execute(String sql, List<Object> args, boolean insert) {
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			for (int i = 0; i < args.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
			}
			return insert ? statement.executeInsert() : statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	/** The quoted table name; the table is made on first use. */
	private String table(Class<?> type) {
		String name = "\"" + type.getName().replaceAll("[.$]", "_") + "\"";
		if (!tables.contains(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			String sep = "\"";
			for (Field f : fields(type)) {
				sql.append(sep).append(f.getName()).append(isAutoId(f) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT"
						: f.getType() == int.class ? "\" INTEGER" : "\" TEXT");
				sep = ",\"";
			}
			db.execSQL(sql.append(")").toString());
			tables.add(type);
		}
		return name;
	}

	private static boolean isAutoId(Field f) {
		return f.getName().equals("id") && f.getType() == int.class;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
