/*
 * Holds a Parcelable payment request: goods name, amount, server, CP order id and extra data. The
 * dialog fragment reads it back from its arguments, and pay validates its name, amount and order
 * id.
 */
package com.m3839.sdk.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HykbPayInfo implements Parcelable {
    public String goodsName;
    /**
     * This is an integer amount; pay accepts only values from 1 to 50000.
     */
    public int money;

    public int server;
    public String cpOrderId;
    public String ext;

    public HykbPayInfo() {
    }

    /**
     * The read order must mirror writeToParcel exactly (goodsName, money, server, cpOrderId, ext),
     * so adding a field means updating both.
     */
    public HykbPayInfo(Parcel in) {
        goodsName = in.readString();
        money = in.readInt();
        server = in.readInt();
        cpOrderId = in.readString();
        ext = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeInt(money);
        dest.writeInt(server);
        dest.writeString(cpOrderId);
        dest.writeString(ext);
    }

    public static final Creator<HykbPayInfo> CREATOR = new Creator<HykbPayInfo>() {
        @Override
        public HykbPayInfo createFromParcel(Parcel in) {
            return new HykbPayInfo(in);
        }

        @Override
        public HykbPayInfo[] newArray(int size) {
            return new HykbPayInfo[size];
        }
    };

    @Override
    public String toString() {
        // pay logs this string when it starts a payment.
        return "HykbPayInfo{goodsName='" + goodsName +
                "', money=" + money +
                ", server=" + server +
                "" + cpOrderId +
                "" + ext +
                "'}";
    }

}
