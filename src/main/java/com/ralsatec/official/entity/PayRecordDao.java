/*
 * Saves a payment record into the a_pay table as an upsert keyed on the order number.
 */
package com.ralsatec.official.entity;

import android.content.ContentValues;
import android.content.Context;

public class PayRecordDao extends DatabaseManager {

	public PayRecordDao(Context context) {
		super(context);
	}

	/**
	 * Returns true if a row was updated or a new one inserted; synchronized keeps the
	 * update-then-insert pair from interleaving between threads sharing this instance.
	 */
	public synchronized boolean savePayRecord(PayRecord record) {
		boolean suc = false;
		ContentValues values = new ContentValues();
		values.put("user", record.getUser());
		values.put("a_ordernum", record.getOrderNumber());
		values.put("a_time", record.getTime());
		values.put("a_way", record.getPayWay());
		values.put("status", record.getStatus());
		values.put("submitAmount", record.getSubmitAmount());
		// update returns the count of matching rows, so an existing order gives 1 and skips the
		// insert.
		long row = db.update("a_pay", values, "a_ordernum=?", new String[] {record.getOrderNumber()});
		
		// 更新不到已有订单时插入新记录
		if (row <= 0) {
			row = db.insert("a_pay", null, values);
		}
		// insert returns -1 on failure, so that case leaves suc false.
		if (row > 0) {
			suc = true;
		}
		return suc;
	}

}
