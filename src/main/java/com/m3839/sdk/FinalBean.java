/*
 * Holds four values (time, func, url and target) as public fields and passes them through a Parcel
 * in one fixed order. toString prints all four.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 防沉迷弹窗的最终动作 (JSON "final"): 时间、动作 func 与跳转地址。
 */
public class FinalBean implements Parcelable {
    public int time;
    public String func;
    public String url;
    public String target;

    public FinalBean(int time, String func, String url, String target) {
        this.time = time;
        this.func = func;
        this.url = url;
        this.target = target;
    }

    /**
     * Read order (time, func, url, target) must stay the same as in writeToParcel.
     */
    public FinalBean(Parcel in) {
        time = in.readInt();
        func = in.readString();
        url = in.readString();
        target = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeString(func);
        dest.writeString(url);
        dest.writeString(target);
    }

    @Override
    public String toString() {
        // Strings are shown in single quotes, so a null field prints as 'null'.
        return "FinalBean{time=" + time + ", func='" + func + "', url='" + url + "', target='" + target + "'}";
    }

    /**
     * Used by Parcel and Bundle to rebuild the object from the Parcel constructor.
     */
    public static final Creator<FinalBean> CREATOR = new Creator<FinalBean>() {
        @Override
        public FinalBean createFromParcel(Parcel in) {
            return new FinalBean(in);
        }

        @Override
        public FinalBean[] newArray(int size) {
            return new FinalBean[size];
        }
    };
}
