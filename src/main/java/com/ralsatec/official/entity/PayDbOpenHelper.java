/*
 * Creates the a_pay table that PayRecordDao writes payment records into.
 */
package com.ralsatec.official.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PayDbOpenHelper extends SQLiteOpenHelper {

	public PayDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// SQLiteOpenHelper calls onCreate only when the database file does not exist yet, on the
		// first getReadableDatabase or getWritableDatabase call.
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("", "开始创建数据库 -- ");
		// a_ordernum has no unique constraint, so lookups by order number depend on callers not
		// inserting it twice.
		db.execSQL("CREATE TABLE IF NOT EXISTS a_pay(id integer primary key autoincrement," + "user varchar," + "a_way varchar,"
				+ "status varchar," + "submitAmount varchar," + "a_ordernum varchar," + "a_time datetime)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
