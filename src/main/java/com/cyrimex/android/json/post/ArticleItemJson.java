/*
 * Models one item of an article body: a type, text, width, height and url read from JSON, plus a
 * picInfo item that has no JSON key annotation. It passes between components as a Parcelable.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zhihu.matisse.ResultItem;

public class ArticleItemJson implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract for the Parcel constructor: type, text, w, h, url, then
        // picInfo. picInfo goes last and may be null, which writeParcelable records so the reader
        // gets null back.
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.url);
        dest.writeParcelable(this.picInfo, flags);
    }

    @JSONField(name = "type")
    public int type;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "w")
    public int w;
    @JSONField(name = "h")
    public int h;
    @JSONField(name = "url")
    public String url;

    public ArticleItemJson() {
    }

    protected ArticleItemJson(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.url = in.readString();
        // Uses ResultItem's class loader so the nested parcelable's class can be found when
        // unmarshalling.
        this.picInfo = in.readParcelable(ResultItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ArticleItemJson> CREATOR = new Parcelable.Creator<ArticleItemJson>() {
        @Override
        public ArticleItemJson createFromParcel(Parcel source) {
            return new ArticleItemJson(source);
        }

        @Override
        public ArticleItemJson[] newArray(int size) {
            return new ArticleItemJson[size];
        }
    };

    public ResultItem picInfo;
}
