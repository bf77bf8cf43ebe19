/*
 * Holds one purchase request as a serializable bean of plain getters and setters. Every string
 * field starts as an empty string rather than null, amount and price start at 0, and count starts
 * at 1.
 */
package com.ralsatec.bean;

import java.io.Serializable;

/**
 * 订单信息: 游戏填写商品与cp订单号, sdkOrderId 由框架下单后写入
 */
public class OrderInfo implements Serializable {
	/**
	 * Fixed value, so Java serialization does not derive an id from the class shape; keep it when
	 * fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String sdkOrderId = "";
	private String cpOrderId = "";
	private String goodsId = "";
	private String goodsName = "";
	private String goodsDesc = "";
	/**
	 * Nothing here links amount to price times count, so each value is sent exactly as it was set.
	 */
	private double amount;
	private double price;
	private int count = 1;
	private String extraParams = "";

	public String getSdkOrderId() {
		return sdkOrderId;
	}

	public void setSdkOrderId(String sdkOrderId) {
		this.sdkOrderId = sdkOrderId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}
}
