/*
 * Holds a link's name, url and target as a Parcelable so it can go into a Bundle. The Parcel
 * constructor reads the three strings in the order writeToParcel writes them. toString prints all
 * three fields.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkBean implements Parcelable {

    public String name;
    public String url;
    public String target;

    public static final Creator<LinkBean> CREATOR = new Creator<LinkBean>() {
        @Override
        public LinkBean createFromParcel(Parcel source) {
            return new LinkBean(source);
        }

        @Override
        public LinkBean[] newArray(int size) {
            return new LinkBean[size];
        }
    };

    public LinkBean(String name, String url, String target) {
        this.name = name;
        this.url = url;
        this.target = target;
    }

    /**
     * The read order name, url, target must match writeToParcel exactly.
     */
    public LinkBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.target = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LinkBean{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", target='" + target + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.target);
    }
}
