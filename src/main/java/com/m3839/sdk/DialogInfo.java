/*
 * Holds a dialog's message plus left and right button labels, each with an int action code; the
 * getters expose left as negative and right as positive. It is written to and read from a Parcel
 * in one fixed field order.
 */
package com.m3839.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提示弹窗内容: 文本与左右按钮 (按钮动作码 20001-20006, 见 HykbLoginTipDialogFragment.handleAction)。
 */
public class DialogInfo implements Parcelable {
    public String message;
    public String leftText;
    public int leftCode;
    public String rightText;
    public int rightCode;

    public DialogInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up fields.
     */
    public DialogInfo(Parcel in) {
        message = in.readString();
        leftText = in.readString();
        leftCode = in.readInt();
        rightText = in.readString();
        rightCode = in.readInt();
    }

    public String getMessage() {
        return message;
    }

    /**
     * The left button is the negative one and the right button is the positive one.
     */
    public String getNegativeText() {
        return leftText;
    }

    public int getNegativeAction() {
        return leftCode;
    }

    public String getPositiveText() {
        return rightText;
    }

    public int getPositiveAction() {
        return rightCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(leftText);
        dest.writeInt(leftCode);
        dest.writeString(rightText);
        dest.writeInt(rightCode);
    }

    /**
     * Lets Parcel and Bundle rebuild a DialogInfo through the Parcel constructor.
     */
    public static final Creator<DialogInfo> CREATOR = new Creator<DialogInfo>() {
        @Override
        public DialogInfo createFromParcel(Parcel in) {
            return new DialogInfo(in);
        }

        @Override
        public DialogInfo[] newArray(int size) {
            return new DialogInfo[size];
        }
    };
}
