/*
 * Holds one community's fields, filled by fastjson through the @JSONField names, and flattens them
 * to and from a Parcel. The Parcel constructor must read in exactly the order writeToParcel
 * writes: tid, name, cover and desc as strings, favor_num, favored as one byte, ttype, then the
 * typed member list.
 */
package com.cyrimex.android.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A community ("tag"). Subclasses (DiscoverJson, MemberTagJson, TagDetailJson) parcel as this
 * class: only the fields below travel in a Parcel.
 */
public class BaseTagJson implements Parcelable {
    @JSONField(name = "tid")
    public String tid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "desc")
    public String desc;

    @JSONField(name = "favor_num")
    public int favor_num;

    @JSONField(name = "favored")
    public boolean favored;

    @JSONField(name = "ttype")
    public int ttype;

    @JSONField(name = "crt_favored_users")
    public List<MemberJson> crt_favored_users;

    public BaseTagJson() {
    }

    protected BaseTagJson(Parcel in) {
        tid = in.readString();
        name = in.readString();
        cover = in.readString();
        desc = in.readString();
        favor_num = in.readInt();
        // Booleans travel as one byte, 1 for true; any nonzero byte reads back as true.
        favored = in.readByte() != 0;
        ttype = in.readInt();
        // A null member list is written as -1, which createTypedArrayList turns back into null, so
        // an absent list stays absent.
        crt_favored_users = in.createTypedArrayList(MemberJson.CREATOR);
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<BaseTagJson> CREATOR = new Creator<BaseTagJson>() {
        @Override
        public BaseTagJson createFromParcel(Parcel in) {
            return new BaseTagJson(in);
        }

        @Override
        public BaseTagJson[] newArray(int size) {
            return new BaseTagJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(desc);
        dest.writeInt(favor_num);
        dest.writeByte((byte) (favored ? 1 : 0));
        dest.writeInt(ttype);
        dest.writeTypedList(crt_favored_users);
    }
}
