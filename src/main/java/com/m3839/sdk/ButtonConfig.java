/*
 * Holds one button's visibility flag, label and click action as a Parcelable so it can be passed
 * in a Bundle. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ButtonConfig implements Parcelable {

    /**
     * 按钮显示
     */
    public boolean show;

    /**
     * 按钮文本
     */
    public String name;

    /**
     * 点击行为
     */
    public String func;

    public static final Creator<ButtonConfig> CREATOR = new Creator<ButtonConfig>() {
        @Override
        public ButtonConfig createFromParcel(Parcel source) {
            return new ButtonConfig(source);
        }

        @Override
        public ButtonConfig[] newArray(int size) {
            return new ButtonConfig[size];
        }
    };

    public ButtonConfig(boolean show, String name, String func) {
        this.show = show;
        this.name = name;
        this.func = func;
    }

    public ButtonConfig(Parcel in) {
        // The flag is stored as one byte, and any nonzero byte reads back as true.
        this.show = in.readByte() != 0;
        this.name = in.readString();
        this.func = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order show, name, func must match the Parcel constructor, because changing
        // only one side shifts every later field.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.func);
    }
}
