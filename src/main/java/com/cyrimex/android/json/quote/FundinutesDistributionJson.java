/*
 * One row of inflow and outflow at a time value. Fastjson fills it from JSON, and it is parcelled
 * as two floats followed by a long.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FundinutesDistributionJson implements Parcelable{
	@JSONField(name = "time")
	public long time;
	@JSONField(name = "inflow")
	public float inflow;
	@JSONField(name = "outflow")
	public float outflow;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes inflow, outflow, then time, unlike the declaration order. The parcel constructor
		// follows this method, not the field list, so a change here must be made there too.
		dest.writeFloat(this.inflow);
		dest.writeFloat(this.outflow);
		dest.writeLong(this.time);
	}

	public FundinutesDistributionJson() {
	}

	protected FundinutesDistributionJson(Parcel in) {
		this.inflow = in.readFloat();
		this.outflow = in.readFloat();
		this.time = in.readLong();
	}

	public static final Parcelable.Creator<FundinutesDistributionJson> CREATOR = new Parcelable.Creator<FundinutesDistributionJson>() {
		@Override
		public FundinutesDistributionJson createFromParcel(Parcel source) {
			return new FundinutesDistributionJson(source);
		}

		@Override
		public FundinutesDistributionJson[] newArray(int size) {
			return new FundinutesDistributionJson[size];
		}
	};
}
