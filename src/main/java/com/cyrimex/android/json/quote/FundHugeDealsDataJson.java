/*
 * One page of large deals with a cursor, a has_more flag and a USD to CNY rate. Fastjson fills it
 * from JSON, and it is parcelled as a Parcelable.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FundHugeDealsDataJson implements Parcelable{
	@JSONField(name = "cursor")
	public String cursor;
	@JSONField(name = "has_more")
	public boolean has_more;
	@JSONField(name = "usd_cny_rate")
	public float usd_cny_rate;
	@JSONField(name = "deals")
	public List<FundHugeDealsJson> deals;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The deals list goes first, then the rate, the cursor and has_more. The parcel
		// constructor reads them in that same order, and has_more travels as a byte where any
		// nonzero value means true.
		dest.writeTypedList(deals);
		dest.writeFloat(this.usd_cny_rate);
		dest.writeString(this.cursor);
		dest.writeByte((byte) (has_more ? 1 : 0));
	}

	public FundHugeDealsDataJson() {
	}

	protected FundHugeDealsDataJson(Parcel in) {
		this.deals = in.createTypedArrayList(FundHugeDealsJson.CREATOR);
		this.usd_cny_rate = in.readFloat();
		this.cursor = in.readString();
		this.has_more = in.readByte() != 0;
	}

	public static final Creator<FundHugeDealsDataJson> CREATOR = new Creator<FundHugeDealsDataJson>() {
		@Override
		public FundHugeDealsDataJson createFromParcel(Parcel in) {
			return new FundHugeDealsDataJson(in);
		}

		@Override
		public FundHugeDealsDataJson[] newArray(int size) {
			return new FundHugeDealsDataJson[size];
		}
	};
}
