// Stand-in for the Matisse media picker (not served, app's fork): one picked image or video.
package com.zhihu.matisse;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultItem implements Parcelable {
    public String path;
    /** A JPEG frame for a picked video (null when none could be made, and for images). */
    public String thumbnailPath;
    public String mimeType;
    public int width;
    public int height;
    /** Milliseconds, videos only. */
    public long duration;
    /** Bytes. */
    public long size;

    public ResultItem() {
    }

    public boolean isGif() {
        return MimeType.GIF.mMimeTypeName.equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    protected ResultItem(Parcel in) {
        path = in.readString();
        thumbnailPath = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultItem> CREATOR = new Creator<ResultItem>() {
        @Override
        public ResultItem createFromParcel(Parcel in) {
            return new ResultItem(in);
        }

        @Override
        public ResultItem[] newArray(int size) {
            return new ResultItem[size];
        }
    };
}
