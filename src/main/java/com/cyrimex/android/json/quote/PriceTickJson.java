/*
 * Holds a price-tick series read from JSON by fastjson and passed between Android components as a
 * Parcelable. getPriceList turns each tick string into a PriceJson on its first call and keeps the
 * result. The parcel constructor reads the four mapped fields in the order writeToParcel writes
 * them, so the two must change together. priceList is not written to the parcel, so a copy rebuilt
 * from a parcel parses the ticks again.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class PriceTickJson implements Parcelable {

    @JSONField(name = "price_ticks")
    public List<String> price_ticks;

    /**
     * The JSON key tick_interval is mapped onto the field time_interval, so the Java name and the
     * wire name differ.
     */
    @JSONField(name = "tick_interval")
    public long time_interval;

    @JSONField(name = "from_ts")
    public long from_ts;

    @JSONField(name = "to_ts")
    public long to_ts;

    public PriceTickJson(){
    }

    protected PriceTickJson(Parcel in) {
        price_ticks = in.createStringArrayList();
        time_interval = in.readLong();
        from_ts = in.readLong();
        to_ts = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(price_ticks);
        dest.writeLong(time_interval);
        dest.writeLong(from_ts);
        dest.writeLong(to_ts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriceTickJson> CREATOR = new Creator<PriceTickJson>() {
        @Override
        public PriceTickJson createFromParcel(Parcel in) {
            return new PriceTickJson(in);
        }

        @Override
        public PriceTickJson[] newArray(int size) {
            return new PriceTickJson[size];
        }
    };

    private List<PriceJson> priceList;

    /**
     * parses price_ticks into PriceJson entries and caches the result
     */
    public List<PriceJson> getPriceList(){
        // A cached list is returned as is, so changes to price_ticks after the first call are not
        // seen.
        if( priceList != null ){
            return priceList;
        }
        else if( price_ticks != null ){
            List<PriceJson> parsedList = new ArrayList<>();
            for ( int i = 0; i < price_ticks.size(); i++){
                String data = price_ticks.get(i);
                // Each tick must be a JSON array with the time at index 0 and the price at index
                // 1; for example "[100,2.5]" gives time 100 and price 2.5.
                JSONArray array = JSONArray.parseArray(data);
                PriceJson priceJson = new PriceJson();
                priceJson.time = array.getLong(0);
                priceJson.price = array.getFloat(1);
                parsedList.add(priceJson);
            }
            priceList = parsedList;
            return priceList;
        }
        // Null, not an empty list, when price_ticks was never set.
        return null;
    }
}
