/*
 * Page-open request that fastjson fills from JSON and that Android can also flatten into a Parcel
 * and rebuild.
 */
package com.cyrimex.android.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class JSOpenPage implements JSData, Parcelable {
    @JSONField(name = "android_page")
    public String android_page;
    @JSONField(name = "args")
    public String args;
    @JSONField(name = "closeCurrent")
    public boolean closeCurrent;
    @JSONField(name = "need_login")
    public boolean need_login;

    public JSOpenPage() {
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.android_page);
        dest.writeString(this.args);
        // Booleans go out as one byte each, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.closeCurrent ? (byte) 1 : (byte) 0);
        dest.writeByte(need_login ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads follow writeToParcel's order exactly; reordering them would shift values into the
     * wrong fields.
     */
    protected JSOpenPage(Parcel in) {
        this.android_page = in.readString();
        this.args = in.readString();
        this.closeCurrent = in.readByte() != 0;
        this.need_login = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name when unparceling.
     */
    public static final Parcelable.Creator<JSOpenPage> CREATOR = new Parcelable.Creator<JSOpenPage>() {
        @Override
        public JSOpenPage createFromParcel(Parcel source) {
            return new JSOpenPage(source);
        }

        @Override
        public JSOpenPage[] newArray(int size) {
            return new JSOpenPage[size];
        }
    };
}
