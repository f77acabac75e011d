/*
 * Holds one recommendation card's content type, an optional user and tag, and ttype, filled by
 * fastjson and parceled in the order content_type, user, tag, ttype.
 */
package com.cyrimex.android.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One card of a recommendation row: content_type 1 carries a user, 3 a tag.
 */
public class RecListJson implements Parcelable {
    @JSONField(name = "content_type")
    public int content_type;

    @JSONField(name = "user")
    public MemberJson user;

    @JSONField(name = "tag")
    public BaseTagJson tag;

    @JSONField(name = "ttype")
    public int ttype;

    public RecListJson() {
    }

    protected RecListJson(Parcel in) {
        content_type = in.readInt();
        // readParcelable needs a class loader to find the written class; a null user, written as a
        // null marker, reads back as null.
        user = in.readParcelable(MemberJson.class.getClassLoader());
        tag = in.readParcelable(BaseTagJson.class.getClassLoader());
        ttype = in.readInt();
    }

    public static final Creator<RecListJson> CREATOR = new Creator<RecListJson>() {
        @Override
        public RecListJson createFromParcel(Parcel in) {
            return new RecListJson(in);
        }

        @Override
        public RecListJson[] newArray(int size) {
            return new RecListJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(content_type);
        // The incoming flags are passed on unchanged to the nested user and tag.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(tag, flags);
        dest.writeInt(ttype);
    }
}
