/*
 * Holds one action made of a name, text content, an optional link and a list of buttons, and
 * flattens it into a Parcel so it can travel in Intents or Bundles. The Parcel constructor and
 * writeToParcel must agree on field order: name, content, link, then buttons.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActionBean implements Parcelable {
    public String name;
    public String content;
    public LinkBean link;
    public List<ButtonBean> buttons;


    /**
     * If this read order changes without the same change in writeToParcel, every later field is
     * shifted.
     */
    public ActionBean(Parcel in) {
        name = in.readString();
        content = in.readString();
        link = in.readParcelable(LinkBean.class.getClassLoader());
        buttons = in.createTypedArrayList(ButtonBean.CREATOR);
    }

    public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
        @Override
        public ActionBean createFromParcel(Parcel in) {
            return new ActionBean(in);
        }

        @Override
        public ActionBean[] newArray(int size) {
            return new ActionBean[size];
        }
    };

    public ActionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeParcelable(link, flags);
        dest.writeTypedList(buttons);
    }
}
