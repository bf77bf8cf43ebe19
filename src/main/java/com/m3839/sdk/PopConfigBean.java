/*
 * Holds a popup configuration and moves it between components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same thirteen fields in the same order. CREATOR is the
 * object Android uses to rebuild an instance from a parcel.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopConfigBean implements Parcelable {
    public int type;
    public int onlyFirst;
    public int moment;
    public String title;
    public String content;
    public List<String> tips;
    public LinkBean linkBean;
    public List<ButtonBean> buttonBeanList;
    public FinalBean finalBean;
    public ButtonConfig closeButtonBean;
    public String beforeStartText;
    public String beforeStartFormat;
    public int beforeStart;

    public PopConfigBean() {
        
    }

    /**
     * Reads must mirror writeToParcel field by field. Adding, removing or reordering a field on
     * only one side shifts every later read and corrupts the object.
     */
    public PopConfigBean(Parcel in) {
        type = in.readInt();
        onlyFirst = in.readInt();
        moment = in.readInt();
        title = in.readString();
        content = in.readString();
        tips = in.createStringArrayList();
        // Nested parcelables are read with their own class loaders so their classes can be found,
        // and a null that was written comes back as null.
        linkBean = in.readParcelable(LinkBean.class.getClassLoader());
        // The button list is rebuilt through ButtonBean.CREATOR, matching writeTypedList on the
        // write side.
        buttonBeanList = in.createTypedArrayList(ButtonBean.CREATOR);
        finalBean = in.readParcelable(FinalBean.class.getClassLoader());
        closeButtonBean = in.readParcelable(ButtonConfig.class.getClassLoader());
        beforeStartText = in.readString();
        beforeStartFormat = in.readString();
        beforeStart = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(onlyFirst);
        dest.writeInt(moment);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeStringList(tips);
        dest.writeParcelable(linkBean, flags);
        dest.writeTypedList(buttonBeanList);
        dest.writeParcelable(finalBean,flags);
        dest.writeParcelable(closeButtonBean,flags);
        dest.writeString(beforeStartText);
        dest.writeString(beforeStartFormat);
        dest.writeInt(beforeStart);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "PopConfigBean{" +
                "type=" + type +
                ", onlyFirst=" + onlyFirst +
                ", moment=" + moment +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", tips=" + tips +
                ", linkBean=" + linkBean +
                ", buttonBeanList=" + buttonBeanList +
                ", finalBean=" + finalBean +
                ", closeButtonBean=" + closeButtonBean +
                ", beforeStartText='" + beforeStartText + '\'' +
                ", beforeStartFormat='" + beforeStartFormat + '\'' +
                ", beforeStart=" + beforeStart +
            '}';
    }
    
    public static final Creator<PopConfigBean> CREATOR = new Creator<PopConfigBean>() {
        @Override
        public PopConfigBean createFromParcel(Parcel in) {
            return new PopConfigBean(in);
        }

        @Override
        public PopConfigBean[] newArray(int size) {
            return new PopConfigBean[size];
        }
    };
}
