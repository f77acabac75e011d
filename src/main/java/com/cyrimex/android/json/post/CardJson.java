/*
 * Holds a link card's title, text, url and image list, filled by fastjson through the @JSONField
 * names, and parcels them as three strings then a typed list, in that order.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.ImageJson;

import java.util.List;

/**
 * The link card of a web post.
 */
public class CardJson implements Parcelable {
    @JSONField(name = "title")
    public String title;

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "img_infos")
    public List<ImageJson> img_infos;

    public CardJson() {
    }

    protected CardJson(Parcel in) {
        title = in.readString();
        text = in.readString();
        url = in.readString();
        // Images are rebuilt through ImageJson.CREATOR, each with its own nested list; a null
        // img_infos, written as -1, reads back as null.
        img_infos = in.createTypedArrayList(ImageJson.CREATOR);
    }

    public static final Creator<CardJson> CREATOR = new Creator<CardJson>() {
        @Override
        public CardJson createFromParcel(Parcel in) {
            return new CardJson(in);
        }

        @Override
        public CardJson[] newArray(int size) {
            return new CardJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeTypedList(img_infos);
    }
}
