/*
 * Bundles one payment order as a Parcelable: amount, the game's own order id, pay info, role name
 * and goods name. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, with payInfo nested as its own Parcelable.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.m3839.sdk.pay.bean.HykbPayInfo;

/**
 * 支付订单信息
 */
public class PayOrder implements Parcelable {

    /**
     * 充值金额
     */
    public int money;

    /**
     * 用户自定义的订单号
     */
    public String cpOrderId;

    /**
     * 支付信息
     */
    public HykbPayInfo payInfo;

    /**
     * 游戏角色名称
     */
    public String userName;

    /**
     * 充值的商品名
     */
    public String goodsName;

    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel source) {
            return new PayOrder(source);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public PayOrder() {
    }

    public PayOrder(Parcel in) {
        this.money = in.readInt();
        this.cpOrderId = in.readString();
        // HykbPayInfo's class loader lets the nested Parcelable be recreated, and a null payInfo
        // that was written reads back as null.
        this.payInfo = in.readParcelable(HykbPayInfo.class.getClassLoader());
        this.userName = in.readString();
        this.goodsName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; inserting a field on one side only
        // shifts every later read.
        dest.writeInt(this.money);
        dest.writeString(this.cpOrderId);
        dest.writeParcelable(this.payInfo, flags);
        dest.writeString(this.userName);
        dest.writeString(this.goodsName);
    }
}
