/*
 * Holds one market quote, with price, 24-hour change, volume, high, low and rank figures and two
 * nested MoneyJson values. fastjson fills it from JSON, and it is passed between Android
 * components as a Parcelable. A Parcel carries no field names, so the parcel constructor and
 * writeToParcel must handle the same seventeen fields in the same order and with the same types.
 * One mismatch shifts every field that follows it.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class QuoteJson implements Parcelable {

    @JSONField(name = "tid")
    public String tid;

    @JSONField(name = "fromsymbol")
    public String fromsymbol;

    @JSONField(name = "price")
    public float price;

    @JSONField(name = "lastupdate")
    public long lastupdate;

    /**
     * 24h change
     */
    @JSONField(name = "change24hour")
    public float change24hour;

    @JSONField(name = "changepct24hour")
    public float changepct24hour;

    @JSONField(name = "mktcap")
    public float mktcap;

    @JSONField(name = "totalvolume24h")
    public float totalvolume24h;

    @JSONField(name = "totalvolume24hto")
    public float totalvolume24hto;

    @JSONField(name = "volume24hour")
    public float volume24hour;

    /**
     * prices and volume24hourtos are nested Parcelables, so they are read back with MoneyJson's
     * class loader.
     */
    @JSONField(name = "prices")
    public MoneyJson prices;

    @JSONField(name = "volume24hourtos")
    public MoneyJson volume24hourtos;

    @JSONField(name = "rank")
    public int rank;

    @JSONField(name = "high24hour")
    public float high24hour;

    @JSONField(name = "low24hour")
    public float low24hour;

    @JSONField(name = "volume24hourto")
    public float volume24hourto;

    @JSONField(name = "turnoverpct24hour")
    public float turnoverpct24hour;

    /**
     * Each read call must match the type of its writer call (readFloat for writeFloat, readLong
     * for writeLong, readInt for writeInt), in the order writeToParcel uses.
     */
    protected QuoteJson(Parcel in) {
        tid = in.readString();
        fromsymbol = in.readString();
        price = in.readFloat();
        lastupdate = in.readLong();
        change24hour = in.readFloat();
        changepct24hour = in.readFloat();
        mktcap = in.readFloat();
        totalvolume24h = in.readFloat();
        totalvolume24hto = in.readFloat();
        volume24hour = in.readFloat();
        // readParcelable returns null where null was written, so a missing prices or
        // volume24hourtos stays null after the round trip.
        prices = in.readParcelable(MoneyJson.class.getClassLoader());
        volume24hourtos = in.readParcelable(MoneyJson.class.getClassLoader());
        rank = in.readInt();
        high24hour = in.readFloat();
        low24hour = in.readFloat();
        volume24hourto = in.readFloat();
        turnoverpct24hour = in.readFloat();
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) until JSON parsing or the caller
     * sets it.
     */
    public QuoteJson(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to the nested MoneyJson writes, so they are written in the same context
     * as the outer object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(fromsymbol);
        dest.writeFloat(price);
        dest.writeLong(lastupdate);
        dest.writeFloat(change24hour);
        dest.writeFloat(changepct24hour);
        dest.writeFloat(mktcap);
        dest.writeFloat(totalvolume24h);
        dest.writeFloat(totalvolume24hto);
        dest.writeFloat(volume24hour);
        dest.writeParcelable(prices, flags);
        dest.writeParcelable(volume24hourtos, flags);
        dest.writeInt(rank);
        dest.writeFloat(high24hour);
        dest.writeFloat(low24hour);
        dest.writeFloat(volume24hourto);
        dest.writeFloat(turnoverpct24hour);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild QuoteJson objects from a
     * parcel, including when QuotePairJson reads its quote.
     */
    public static final Creator<QuoteJson> CREATOR = new Creator<QuoteJson>() {
        @Override
        public QuoteJson createFromParcel(Parcel in) {
            return new QuoteJson(in);
        }

        @Override
        public QuoteJson[] newArray(int size) {
            return new QuoteJson[size];
        }
    };
}
