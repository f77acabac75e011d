/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parceled instance comes back as a new empty object.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of VideoJson.urls. No field of it is read; players use VideoJson.url.
 */
public class VideoUrlJson implements Parcelable {

    public VideoUrlJson() {
    }

    /**
     * Must keep reading nothing while writeToParcel writes nothing, or fields after it in an
     * enclosing Parcel shift.
     */
    protected VideoUrlJson(Parcel in) {
    }

    public static final Creator<VideoUrlJson> CREATOR = new Creator<VideoUrlJson>() {
        @Override
        public VideoUrlJson createFromParcel(Parcel in) {
            return new VideoUrlJson(in);
        }

        @Override
        public VideoUrlJson[] newArray(int size) {
            return new VideoUrlJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
