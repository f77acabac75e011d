/*
 * Describes a video attached to a post: its url list, image info, duration, size, MIME type,
 * dimensions, rotation, cover and a youtube_id. These are read from JSON and passed between
 * components as a Parcelable. The Parcel constructor reads the same eleven fields in the same
 * order writeToParcel writes them, so any change must be made in both places.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.ImageJson;

import java.util.List;

public class VideoJson implements Parcelable {
    @JSONField(name = "urls")
    public List<VideoUrlJson> urls;

    @JSONField(name = "img_info")
    public ImageJson img_info;

    @JSONField(name = "dur")
    public long dur;

    @JSONField(name = "size")
    public long size;

    @JSONField(name = "mimeType")
    public String mimeType;

    @JSONField(name = "w")
    public int w;

    @JSONField(name = "h")
    public int h;

    @JSONField(name = "rotate")
    public int rotate;

    @JSONField(name = "cover")
    public ImageJson cover;

    @JSONField(name = "youtube_id")
    public String youtube_id;

    /**
     * url has no JSON key annotation but is parceled, so a value set in code survives a round
     * trip.
     */
    public String url;

    protected VideoJson(Parcel in) {
        // urls rebuilds through VideoUrlJson.CREATOR, and a list written as null reads back as
        // null. img_info and cover are each read with ImageJson's loader and may be null.
        urls = in.createTypedArrayList(VideoUrlJson.CREATOR);
        img_info = in.readParcelable(ImageJson.class.getClassLoader());
        dur = in.readLong();
        size = in.readLong();
        mimeType = in.readString();
        w = in.readInt();
        h = in.readInt();
        rotate = in.readInt();
        cover = in.readParcelable(ImageJson.class.getClassLoader());
        youtube_id = in.readString();
        url = in.readString();
    }

    public static final Creator<VideoJson> CREATOR = new Creator<VideoJson>() {
        @Override
        public VideoJson createFromParcel(Parcel in) {
            return new VideoJson(in);
        }

        @Override
        public VideoJson[] newArray(int size) {
            return new VideoJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(urls);
        dest.writeParcelable(img_info, flags);
        dest.writeLong(dur);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeInt(rotate);
        dest.writeParcelable(cover, flags);
        dest.writeString(youtube_id);
        dest.writeString(url);
    }

    /**
     * The no-argument constructor lets fastjson create an instance before it sets the annotated
     * fields.
     */
    public VideoJson() {
    }
}
