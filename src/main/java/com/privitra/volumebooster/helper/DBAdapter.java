/*
 * Stores named presets of five integer values, b1 to b5, in one SQLite table and returns them
 * through cursors. open must be called before any insert, query, update or delete, since it
 * assigns the db field they all use, and close releases the helper's connection. The table and
 * column names in the key constants differ in case from the create statement, which SQLite treats
 * as the same identifiers.
 */
package com.privitra.volumebooster.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	private static final String TAG = "DBAdapter";
	private static final String DATABASE_NAME = "CustomPresets";
	private static final String DATABASE_CREATE = "CREATE TABLE PRESETS(_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "b1 INTEGER NOT NULL,"
			+ "b2 INTEGER NOT NULL,"
			+ "b3 INTEGER NOT NULL,"
			+ "b4 INTEGER NOT NULL,"
			+ "b5 INTEGER NOT NULL,"
			+ "NAME TEXT NOT NULL);";

	private static final int DATABASE_VERSION = 1;
	public static final String KEY_B1 = "b1";
	public static final String KEY_B5 = "b5";
	public static final String KEY_B2 = "b2";
	public static final String KEY_B3 = "b3";
	public static final String KEY_B4 = "b4";
	public static final String KEY_NAME = "name";
	public static final String KEY_ROWID = "_id";

	private static final String DATABASE_TABLE = "presets";

	SQLiteDatabase db;

	final Context context;

	DatabaseHelper DBHelper;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Creates the table on first open; on a version increase it drops and recreates it, so every
	 * stored preset is lost.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS presets");
			onCreate(db);
		}
	}

	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	// ---insert a preset into the database---
	public long insertPreset(String name, int b1, int b2, int b3, int b4,
			int b5) {
		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_B1, b1);
		initialValues.put(KEY_B2, b2);
		initialValues.put(KEY_B3, b3);
		initialValues.put(KEY_B4, b4);
		initialValues.put(KEY_B5, b5);
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---deletes a particular preset---
	public boolean deletePreset(long rowId) {
		// True when at least one row matched; rowId is a long, so the built where clause holds
		// only a number.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	// ---retrieves all the presets---
	public Cursor getAllPresets() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_B1, KEY_B2,
				KEY_B3, KEY_B4, KEY_B5, KEY_NAME }, null, null, null,
				null, null);
	}

	// ---retrieves a particular preset---
	public Cursor getPreset(long rowId) throws SQLException {
		// Distinct query for one id. The cursor is moved to its first row, and when no row matches
		// it is empty, so reading a column is valid only when its count is nonzero.
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_B1, KEY_B2, KEY_B3, KEY_B4, KEY_B5,
				KEY_NAME }, KEY_ROWID + " = " + rowId, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// ---updates a preset; only the name and b1..b5 are stored---
	public boolean updatePreset(long rowId, String name, int b1, int b2,
			int b3, int b4, int b5, int bass, int virtual_strength,
			int equalizer, int reverb, int mono) {
		ContentValues args = new ContentValues();
		args.put(KEY_B1, b1);
		args.put(KEY_B2, b2);
		args.put(KEY_B3, b3);
		args.put(KEY_B4, b4);
		args.put(KEY_B5, b5);
		args.put(KEY_NAME, name);
		// Returns true when the id matched a row.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
}
