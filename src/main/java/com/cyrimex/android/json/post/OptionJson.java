/*
 * Represents one selectable option of a post: its id, text, like count and whether the current
 * user liked it. It is Parcelable so it can move between components.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OptionJson implements Parcelable {
    @JSONField(name = "opid")
    public String opid;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "likes")
    public int likes;
    @JSONField(name = "liked")
    public boolean liked;

    /**
     * pid has no JSON key annotation and is not written to the parcel, so a parceled copy comes
     * back with pid null.
     */
    public String pid;

    public OptionJson() {
    }

    protected OptionJson(Parcel in) {
        opid = in.readString();
        text = in.readString();
        likes = in.readInt();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        liked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opid);
        dest.writeString(text);
        dest.writeInt(likes);
        dest.writeByte((byte) (liked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionJson> CREATOR = new Creator<OptionJson>() {
        @Override
        public OptionJson createFromParcel(Parcel in) {
            return new OptionJson(in);
        }

        @Override
        public OptionJson[] newArray(int size) {
            return new OptionJson[size];
        }
    };
}
