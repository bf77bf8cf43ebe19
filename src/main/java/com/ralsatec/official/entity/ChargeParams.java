package com.ralsatec.official.entity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order a payment is for, as the game handed it to showPaymentView.
 */
public class ChargeParams {
	public String orderId;
	public String cpOrderId;
	public int amount;
	public String goodsName;
	public String serverId;
	public String roleId;
	/** goods_id, goods_name, goods_info, amount, count, price. */
	public Map<String, Object> extra;

	/** The order's fields as sent with the pay requests. */
	public JSONObject buildJson() throws JSONException {
		JSONObject json = new JSONObject();
		// With no extra, only the named fields are sent.
		if (extra != null) {
			for (Map.Entry<String, Object> e : extra.entrySet()) {
				json.put(e.getKey(), e.getValue());
			}
		}
		// Named fields go in after extra, so they override the same keys from it. A null value
		// removes the key instead.
		json.put("orderId", orderId);
		json.put("cpOrderId", cpOrderId);
		json.put("amount", amount);
		json.put("goodsName", goodsName);
		json.put("serverId", serverId);
		json.put("roleId", roleId);
		return json;
	}
}
