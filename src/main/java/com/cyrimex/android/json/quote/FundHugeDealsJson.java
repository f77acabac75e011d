/*
 * One large deal: an integer type, a time, a USD price, and USD and BTC counts. Fastjson fills it
 * from JSON, and it is passed as a Parcelable.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FundHugeDealsJson implements Parcelable {
	@JSONField(name = "type")
	public int type;
	/**
	 * Parcelled last, as an eight-byte long after the three floats.
	 */
	@JSONField(name = "time")
	public long time;
	@JSONField(name = "usd_price")
	public float usd_price;
	@JSONField(name = "usd_count")
	public float usd_count;
	@JSONField(name = "btc_count")
	public float btc_count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel order (type, usd_price, usd_count, btc_count, time) differs from the field
		// declaration order. Only this method and the parcel constructor must agree.
		dest.writeInt(this.type);
		dest.writeFloat(this.usd_price);
		dest.writeFloat(this.usd_count);
		dest.writeFloat(this.btc_count);
		dest.writeLong(this.time);
	}

	public FundHugeDealsJson() {
	}

	protected FundHugeDealsJson(Parcel in) {
		this.type = in.readInt();
		this.usd_price = in.readFloat();
		this.usd_count = in.readFloat();
		this.btc_count = in.readFloat();
		this.time = in.readLong();
	}

	public static final Parcelable.Creator<FundHugeDealsJson> CREATOR = new Parcelable.Creator<FundHugeDealsJson>() {
		@Override
		public FundHugeDealsJson createFromParcel(Parcel source) {
			return new FundHugeDealsJson(source);
		}

		@Override
		public FundHugeDealsJson[] newArray(int size) {
			return new FundHugeDealsJson[size];
		}
	};
}
