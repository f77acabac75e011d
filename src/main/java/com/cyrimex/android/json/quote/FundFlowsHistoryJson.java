/*
 * A single history row holding USD outflow, inflow, pure inflow and average, a time, an increase
 * rate and a day count, parcelled as fixed-width numbers.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FundFlowsHistoryJson implements Parcelable{
	@JSONField(name = "outflow_usd")
	public float outflow_usd;
	@JSONField(name = "inflow_usd")
	public float inflow_usd;
	@JSONField(name = "pure_inflow_usd")
	public float pure_inflow_usd;
	@JSONField(name = "avg_usd")
	public float avg_usd;
	/**
	 * Parcelled with writeLong, so it takes eight bytes while the float fields take four. Changing
	 * its type means changing both the write and the read.
	 */
	@JSONField(name = "time")
	public long time;
	@JSONField(name = "increase_rate")
	public float increase_rate;
	@JSONField(name = "day_count")
	public int day_count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(this.outflow_usd);
		dest.writeFloat(this.inflow_usd);
		dest.writeFloat(this.pure_inflow_usd);
		dest.writeFloat(this.avg_usd);
		dest.writeLong(this.time);
		dest.writeFloat(this.increase_rate);
		dest.writeInt(this.day_count);
	}

	public FundFlowsHistoryJson() {
	}

	/**
	 * Reads the seven values in the same order writeToParcel wrote them. Swapping two float reads
	 * would silently exchange their values rather than fail.
	 */
	protected FundFlowsHistoryJson(Parcel in) {
		this.outflow_usd = in.readFloat();
		this.inflow_usd = in.readFloat();
		this.pure_inflow_usd = in.readFloat();
		this.avg_usd = in.readFloat();
		this.time = in.readLong();
		this.increase_rate = in.readFloat();
		this.day_count = in.readInt();
	}

	public static final Parcelable.Creator<FundFlowsHistoryJson> CREATOR = new Parcelable.Creator<FundFlowsHistoryJson>() {
		@Override
		public FundFlowsHistoryJson createFromParcel(Parcel in) {
			return new FundFlowsHistoryJson(in);
		}

		@Override
		public FundFlowsHistoryJson[] newArray(int size) {
			return new FundFlowsHistoryJson[size];
		}
	};
}
