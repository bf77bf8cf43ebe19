/*
 * Opens SQLite database zzsdk.db at version 3 through PayDbOpenHelper and exposes the helper and
 * writable handle to subclasses such as PayRecordDao.
 */
package com.ralsatec.official.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

public class DatabaseManager{
	public PayDbOpenHelper helper;
	public SQLiteDatabase db;
	
	@SuppressLint("SimpleDateFormat")
	public DatabaseManager(Context context) {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		helper = new PayDbOpenHelper(context, "zzsdk.db", null, 3);
		// If opening throws, the exception is only printed and db stays null.
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
