/*
 * Holds counters parsed from JSON, one int per key such as new_likes_to_me or new_flash. It
 * implements Parcelable so a full set of counts can be handed between Android components.
 */
package com.cyrimex.android.json.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BadgeJson implements Parcelable {

    @JSONField(name = "new_likes_to_me")
    public int new_likes_to_me;
    @JSONField(name = "new_cmt_to_me")
    public int new_cmt_to_me;
    @JSONField(name = "new_fans_to_me")
    public int new_fans_to_me;
    @JSONField(name = "wallet_changed")
    public int wallet_changed;
    @JSONField(name = "new_notices_to_me")
    public int new_notices_to_me;
    @JSONField(name = "new_flows_to_me")
    public int new_flows_to_me;
    @JSONField(name = "new_flash")
    public int new_flash;
    @JSONField(name = "new_rec_post")
    public int new_rec_post;
    @JSONField(name = "new_at_to_me")
    public int new_at_to_me;
    @JSONField(name = "new_predict_notices_to_me")
    public int new_predict_notices_to_me;// 新预测
    @JSONField(name = "new_market_alert_notices_to_me")
    public int new_market_alert_notices_to_me; // 新预警
    /**
     * Builds an instance without a parcel, and every counter starts at 0 until it is set.
     */
    public BadgeJson() {
    }

    /**
     * Reads the eleven ints in the same order that writeToParcel writes them. A Parcel keeps no
     * field names, so adding, removing or reordering a counter means changing both methods
     * together, or every later value shifts into the wrong field.
     */
    protected BadgeJson(Parcel in) {
        new_likes_to_me = in.readInt();
        new_cmt_to_me = in.readInt();
        new_fans_to_me = in.readInt();
        wallet_changed = in.readInt();
        new_notices_to_me = in.readInt();
        new_flows_to_me = in.readInt();
        new_flash = in.readInt();
        new_rec_post = in.readInt();
        new_at_to_me = in.readInt();
        new_predict_notices_to_me = in.readInt();
        new_market_alert_notices_to_me = in.readInt();
    }

    /**
     * Writes all eleven counters as plain ints in declaration order. flags is not used, because no
     * nested objects are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(new_likes_to_me);
        dest.writeInt(new_cmt_to_me);
        dest.writeInt(new_fans_to_me);
        dest.writeInt(wallet_changed);
        dest.writeInt(new_notices_to_me);
        dest.writeInt(new_flows_to_me);
        dest.writeInt(new_flash);
        dest.writeInt(new_rec_post);
        dest.writeInt(new_at_to_me);
        dest.writeInt(new_predict_notices_to_me);
        dest.writeInt(new_market_alert_notices_to_me);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild a BadgeJson, and it does so through the Parcel
     * constructor.
     */
    public static final Creator<BadgeJson> CREATOR = new Creator<BadgeJson>() {
        @Override
        public BadgeJson createFromParcel(Parcel in) {
            return new BadgeJson(in);
        }

        @Override
        public BadgeJson[] newArray(int size) {
            return new BadgeJson[size];
        }
    };
}
