/*
 * Holds four alert thresholds, each a float value paired with a boolean saying whether it is set.
 * Fastjson fills the fields from JSON, and the class passes between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AlertDetailBean implements Parcelable {

    @JSONField(name = "price_above")
    public float price_above;

    @JSONField(name = "price_above_set")
    public boolean price_above_set;

    @JSONField(name = "price_under")
    public float price_under;

    @JSONField(name = "price_under_set")
    public boolean price_under_set;

    @JSONField(name = "change24_above")
    public float change24_above;

    @JSONField(name = "change24_above_set")
    public boolean change24_above_set;

    @JSONField(name = "change24_under")
    public float change24_under;

    @JSONField(name = "change24_under_set")
    public boolean change24_under_set;

    /**
     * The Android framework uses this to rebuild instances from a parcel through the protected
     * constructor.
     */
    public static final Creator<AlertDetailBean> CREATOR = new Creator<AlertDetailBean>() {
        @Override
        public AlertDetailBean createFromParcel(Parcel in) {
            return new AlertDetailBean(in);
        }

        @Override
        public AlertDetailBean[] newArray(int size) {
            return new AlertDetailBean[size];
        }
    };

    public AlertDetailBean() {
    }

    /**
     * Each boolean travels as one byte, so any nonzero byte reads as true. Moving a read here
     * without moving the matching write shifts every later field.
     */
    protected AlertDetailBean(Parcel in) {
        price_above = in.readFloat();
        price_above_set = in.readByte() != 0;
        price_under = in.readFloat();
        price_under_set = in.readByte() != 0;
        change24_above = in.readFloat();
        change24_above_set = in.readByte() != 0;
        change24_under = in.readFloat();
        change24_under_set = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A threshold value is written even when its flag is false, so a cleared alert still
        // carries its last number.
        dest.writeFloat(price_above);
        dest.writeByte((byte) (price_above_set ? 1 : 0));
        dest.writeFloat(price_under);
        dest.writeByte((byte) (price_under_set ? 1 : 0));
        dest.writeFloat(change24_above);
        dest.writeByte((byte) (change24_above_set ? 1 : 0));
        dest.writeFloat(change24_under);
        dest.writeByte((byte) (change24_under_set ? 1 : 0));
    }
}
