/*
 * One time and price point. Fastjson fills it from JSON, and it is parcelled as a long followed by
 * a float.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PriceJson implements Parcelable {
	@JSONField(name = "time")
	public long time;

	@JSONField(name = "price")
	public float price;


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The long must go first because the parcel constructor calls readLong before readFloat.
		// Both sides depend on that order.
		dest.writeLong(this.time);
		dest.writeFloat(this.price);
	}

	public PriceJson() {
	}

	protected PriceJson(Parcel in) {
		this.time = in.readLong();
		this.price = in.readFloat();
	}

	public static final Parcelable.Creator<PriceJson> CREATOR = new Parcelable.Creator<PriceJson>() {
		@Override
		public PriceJson createFromParcel(Parcel source) {
			return new PriceJson(source);
		}

		@Override
		public PriceJson[] newArray(int size) {
			return new PriceJson[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
