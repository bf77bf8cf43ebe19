/*
 * Holds the pay settings, three strings and two string lists, as public fields, and passes them
 * through a Parcel in one fixed order.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 支付配置 (pay/config): 汇率、货币名、客服QQ、支付渠道、可重新查询的支付方式。
 */
public class PayConfig implements Parcelable {
    public String moneyRate;
    public String moneyName;
    public String contact;
    public List<String> channels;
    public List<String> retries;

    public PayConfig() {
    }

    public PayConfig(Parcel in) {
        moneyRate = in.readString();
        moneyName = in.readString();
        contact = in.readString();
        // The lists are read in the same order writeStringList writes them; a list written as null
        // comes back as null.
        channels = in.createStringArrayList();
        retries = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moneyRate);
        dest.writeString(moneyName);
        dest.writeString(contact);
        dest.writeStringList(channels);
        dest.writeStringList(retries);
    }

    /**
     * Used by Parcel and Bundle to rebuild a PayConfig through the Parcel constructor.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel in) {
            return new PayConfig(in);
        }

        @Override
        public PayConfig[] newArray(int size) {
            return new PayConfig[size];
        }
    };
}
