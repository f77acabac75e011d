/*
 * One amount expressed as CNY, USD and BTC floats. Fastjson fills it from upper-case JSON keys,
 * and it is carried between components as a Parcelable.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyJson implements Parcelable{
	@JSONField(name = "CNY")
	public float CNY;
	@JSONField(name = "USD")
	public float USD;
	@JSONField(name = "BTC")
	public float BTC;

	/**
	 * Both constructors are protected, so code outside the package and its subclasses cannot call
	 * them directly.
	 */
	protected MoneyJson(){}
	protected MoneyJson(Parcel in) {
		this.CNY = in.readFloat();
		this.USD = in.readFloat();
		this.BTC = in.readFloat();
	}

	public static final Creator<MoneyJson> CREATOR = new Creator<MoneyJson>() {
		@Override
		public MoneyJson createFromParcel(Parcel in) {
			return new MoneyJson(in);
		}

		@Override
		public MoneyJson[] newArray(int size) {
			return new MoneyJson[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order CNY, USD, BTC must match the reads in the parcel constructor.
		dest.writeFloat(this.CNY);
		dest.writeFloat(this.USD);
		dest.writeFloat(this.BTC);
	}
}
