/*
 * Carries one button's label, function, URL and target as strings, and flattens them into a Parcel
 * so lists of buttons can travel inside parcelable beans such as ActionBean.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ButtonBean implements Parcelable {
    public String name;
    public String func;
    public String url;
    public String target;

    public ButtonBean(String name, String func, String url, String target) {
        this.name = name;
        this.func = func;
        this.url = url;
        this.target = target;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A field that was written as
     * null comes back as null.
     */
    public ButtonBean(Parcel in) {
        name = in.readString();
        func = in.readString();
        url =  in.readString();
        target = in.readString();
    }

    public static final Creator<ButtonBean> CREATOR = new Creator<ButtonBean>() {
        @Override
        public ButtonBean createFromParcel(Parcel in) {
            return new ButtonBean(in);
        }

        @Override
        public ButtonBean[] newArray(int size) {
            return new ButtonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ButtonBean{" +
                "name='" + name + '\'' +
                ", func='" + func + '\'' +
                ", url='" + url + '\'' +
                ", target='" + target + '\'' +
                '}';
    }

    /**
     * This field order is the layout that the Parcel constructor reads back, so the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(func);
        dest.writeString(url);
        dest.writeString(target);
    }
}
