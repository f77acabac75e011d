/*
 * Carries a record parsed from JSON, made up of uid, tid, a nested user_info object, a tag and a
 * status. It implements Parcelable so it can be passed between Android components.
 */
package com.cyrimex.android.json.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.MemberJson;

public class BartenderJson implements Parcelable {

    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "tid")
    public String tid;
    @JSONField(name = "user_info")
    public MemberJson user;
    @JSONField(name = "tag")
    public BaseTagJson tag;
    @JSONField(name = "status")

    public int status;

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel, and it hands the
     * work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BartenderJson> CREATOR = new Parcelable.Creator<BartenderJson>() {
        @Override
        public BartenderJson createFromParcel(Parcel source) {
            return new BartenderJson(source);
        }

        @Override
        public BartenderJson[] newArray(int size) {
            return new BartenderJson[size];
        }
    };

    public BartenderJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order: two strings, two nested parcelables, then the int. A Parcel has no
     * field names, so the constructor below must read in exactly this order or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.tid);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.tag, flags);
        dest.writeInt(this.status);
    }

    /**
     * Each nested object is read with its own class's loader so readParcelable can find that
     * class's CREATOR.
     */
    protected BartenderJson(Parcel in) {
        this.uid = in.readString();
        this.tid = in.readString();
        this.user = in.readParcelable(MemberJson.class.getClassLoader());
        this.tag = in.readParcelable(BaseTagJson.class.getClassLoader());
        this.status = in.readInt();
    }
}
