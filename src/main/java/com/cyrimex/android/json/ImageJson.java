/*
 * Holds one image's size, three URLs, type and atlas fields, filled by fastjson through the
 * @JSONField names, and parcels them. The Parcel constructor reads in the same order writeToParcel
 * writes, ending with the nested list, whose children are unparceled by this same class.
 */
package com.cyrimex.android.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * An image. type 1 or 2 is a GIF. text, index and list serve the article (atlas) views.
 */
public class ImageJson implements Parcelable {
    @JSONField(name = "w")
    public int w;

    @JSONField(name = "h")
    public int h;

    @JSONField(name = "view_url")
    public String view_url;

    @JSONField(name = "raw_url")
    public String raw_url;

    @JSONField(name = "thumb_url")
    public String thumb_url;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "index")
    public int index;

    @JSONField(name = "list")
    public List<ImageJson> list;

    public ImageJson() {
    }

    protected ImageJson(Parcel in) {
        w = in.readInt();
        h = in.readInt();
        view_url = in.readString();
        raw_url = in.readString();
        thumb_url = in.readString();
        type = in.readInt();
        text = in.readString();
        index = in.readInt();
        // Recursive: each child image is rebuilt through this class's own CREATOR; a null list,
        // written as -1, comes back as null.
        list = in.createTypedArrayList(ImageJson.CREATOR);
    }

    public static final Creator<ImageJson> CREATOR = new Creator<ImageJson>() {
        @Override
        public ImageJson createFromParcel(Parcel in) {
            return new ImageJson(in);
        }

        @Override
        public ImageJson[] newArray(int size) {
            return new ImageJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeString(view_url);
        dest.writeString(raw_url);
        dest.writeString(thumb_url);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeInt(index);
        // Stays the last write so it lines up with the last read in the Parcel constructor.
        dest.writeTypedList(list);
    }
}
