/*
 * Holds one trading pair on an exchange: its id, the exchange tag, the from and to coins, the
 * current QuoteJson and the flags in_portfolio, is_top, has_kline and has_alert. fastjson fills it
 * from JSON, and it is passed between components as a Parcelable. Nested objects go through
 * writeParcelable and come back with their own class loaders, and booleans travel as single bytes.
 * The parcel constructor must mirror writeToParcel field for field.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

public class QuotePairJson implements Parcelable {

    @JSONField(name = "xch_pair_id")
    public String xch_pair_id;

    @JSONField(name = "exchange")
    public BaseTagJson exchange;

    @JSONField(name = "from_coin")
    public PairJson from_coin;

    @JSONField(name = "to_coin")
    public PairJson to_coin;

    @JSONField(name = "quote")
    public QuoteJson quote;

    @JSONField(name = "in_portfolio")
    public boolean in_portfolio;

    @JSONField(name = "is_top")
    public boolean is_top;

    /**
     * has_kline is an int, not a boolean, so it is parceled with writeInt rather than as a byte.
     */
    @JSONField(name = "has_kline")
    public int has_kline;

    @JSONField(name = "has_alert")
    public boolean has_alert;

    /**
     * type has no JSONField name of its own, but it is still parceled as the last int, so a value
     * set in code survives being passed between components.
     */
    public int type;

    protected QuotePairJson(Parcel in) {
        xch_pair_id = in.readString();
        // Each nested object is read with the class loader of its own type so the parcel can
        // rebuild it.
        exchange = in.readParcelable(BaseTagJson.class.getClassLoader());
        from_coin = in.readParcelable(PairJson.class.getClassLoader());
        to_coin = in.readParcelable(PairJson.class.getClassLoader());
        quote = in.readParcelable(QuoteJson.class.getClassLoader());
        // A byte of 0 means false and any other value means true, which matches the 1 or 0 that
        // writeToParcel writes.
        in_portfolio = in.readByte() != 0;
        is_top = in.readByte() != 0;
        has_kline = in.readInt();
        has_alert = in.readByte() != 0;
        type = in.readInt();
    }

    public QuotePairJson( ) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xch_pair_id);
        dest.writeParcelable(exchange, flags);
        dest.writeParcelable(from_coin, flags);
        dest.writeParcelable(to_coin, flags);
        dest.writeParcelable(quote, flags);
        dest.writeByte((byte) (in_portfolio ? 1 : 0));
        dest.writeByte((byte) (is_top ? 1 : 0));
        dest.writeInt(has_kline);
        dest.writeByte((byte) (has_alert ? 1 : 0));
        dest.writeInt(type);
    }

    public static final Creator<QuotePairJson> CREATOR = new Creator<QuotePairJson>() {
        @Override
        public QuotePairJson createFromParcel(Parcel in) {
            return new QuotePairJson(in);
        }

        @Override
        public QuotePairJson[] newArray(int size) {
            return new QuotePairJson[size];
        }
    };

}
