/*
 * Identifies an entry by symbol and tid, with ch_name, en_name and a cover string. Fastjson fills
 * it from JSON, and it is parcelled as five strings.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class PairJson implements Parcelable {
	@JSONField(name = "symbol")
	public String symbol;

	@JSONField(name = "tid")
	public String tid;

	@JSONField(name = "ch_name")
	public String ch_name;

	@JSONField(name = "en_name")
	public String en_name;

	@JSONField(name = "cover")
	public String cover;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings are written in declaration order, and the parcel constructor reads them back in
		// that order. A null field round-trips as null.
		dest.writeString(this.symbol);
		dest.writeString(this.tid);
		dest.writeString(this.ch_name);
		dest.writeString(this.en_name);
		dest.writeString(this.cover);
	}

	public PairJson() {
	}

	protected PairJson(Parcel in) {
		this.symbol = in.readString();
		this.tid = in.readString();
		this.ch_name = in.readString();
		this.en_name = in.readString();
		this.cover = in.readString();
	}

	/**
	 * The framework uses this to rebuild single objects and arrays from a parcel.
	 */
	public static final Parcelable.Creator<PairJson> CREATOR = new Parcelable
			.Creator<PairJson>() {
		@Override
		public PairJson createFromParcel(Parcel source) {
			return new PairJson(source);
		}

		@Override
		public PairJson[] newArray(int size) {
			return new PairJson[size];
		}
	};
}
