/*
 * Holds a badge's url and name as parsed by fastjson, and writes both to a Parcel as two strings
 * that the Parcel constructor reads back in the same order.
 */
package com.cyrimex.android.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A badge shown beside a member's name. Parcelable because MemberJson parcels its medals.
 */
public class MedalJson implements Parcelable {
    @JSONField(name = "url")
    public String url;

    @JSONField(name = "name")
    public String name;

    public MedalJson() {
    }

    /**
     * A new field needs a read here and a write in writeToParcel at the same position, or later
     * fields shift.
     */
    protected MedalJson(Parcel in) {
        url = in.readString();
        name = in.readString();
    }

    public static final Creator<MedalJson> CREATOR = new Creator<MedalJson>() {
        @Override
        public MedalJson createFromParcel(Parcel in) {
            return new MedalJson(in);
        }

        @Override
        public MedalJson[] newArray(int size) {
            return new MedalJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
    }
}
