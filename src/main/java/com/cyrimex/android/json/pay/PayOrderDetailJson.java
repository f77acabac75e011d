/*
 * Holds the details of a payment order parsed from JSON by fastjson, with each annotated field
 * taking the value of the key of the same name. It passes between Android components as a
 * Parcelable made of five strings.
 */
package com.cyrimex.android.json.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PayOrderDetailJson implements Parcelable {
    @JSONField(name = "tp_order_id")
    public String tp_order_id;
    @JSONField(name = "cname")
    public String cname;
    @JSONField(name = "amount")
    public String amount;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "tp_name")
    public String tp_name;

    public static final Creator<PayOrderDetailJson> CREATOR = new Creator<PayOrderDetailJson>() {
        @Override
        public PayOrderDetailJson createFromParcel(Parcel in) {
            return new PayOrderDetailJson(in);
        }

        @Override
        public PayOrderDetailJson[] newArray(int size) {
            return new PayOrderDetailJson[size];
        }
    };

    /**
     * Reads the five strings in the same order writeToParcel writes them. Changing either order
     * without the other would shift every later value into the wrong field.
     */
    protected PayOrderDetailJson(Parcel in) {
        tp_order_id = in.readString();
        cname = in.readString();
        amount = in.readString();
        desc = in.readString();
        tp_name = in.readString();
    }

    public PayOrderDetailJson() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tp_order_id);
        dest.writeString(cname);
        dest.writeString(amount);
        dest.writeString(desc);
        dest.writeString(tp_name);
    }
}
