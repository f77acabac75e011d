/*
 * Holds a user and a list of banners parsed from JSON, and implements Parcelable so it can be
 * passed between Android components.
 */
package com.cyrimex.android.json.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.ad.BannerJson;

import java.util.List;

public class MemberDataJson implements Parcelable {

    @JSONField(name = "user")
    public MemberJson user;
    @JSONField(name = "banners")
    public List<BannerJson> banners;


    public MemberDataJson() {
    }


    /**
     * Rebuilds the object by reading back the nested user that writeToParcel writes, so reads and
     * writes must stay in step.
     */
    protected MemberDataJson(Parcel in) {
        user = in.readParcelable(MemberJson.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberDataJson> CREATOR = new Creator<MemberDataJson>() {
        @Override
        public MemberDataJson createFromParcel(Parcel in) {
            return new MemberDataJson(in);
        }

        @Override
        public MemberDataJson[] newArray(int size) {
            return new MemberDataJson[size];
        }
    };
}
