/*
 * A breakdown of fund flows into big, middle and small inflow and outflow amounts, their matching
 * percentages, a net inflow and a USD to CNY rate, all floats. Fastjson fills the fields from JSON
 * keys of the same names. On the Parcelable side, all fourteen fields are written and read in one
 * fixed order, so the object can travel inside FundFlowsDataJson or on its own.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FundFlowsJson implements Parcelable{
	@JSONField(name = "big_inflow")
	public float big_inflow;
	@JSONField(name = "middle_inflow")
	public float middle_inflow;
	@JSONField(name = "small_inflow")
	public float small_inflow;
	@JSONField(name = "big_outflow")
	public float big_outflow;
	@JSONField(name = "middle_outflow")
	public float middle_outflow;
	@JSONField(name = "small_outflow")
	public float small_outflow;
	@JSONField(name = "net_inflow")
	public float net_inflow;
	@JSONField(name = "big_inflow_percentage")
	public float big_inflow_percentage;
	@JSONField(name = "middle_inflow_percentage")
	public float middle_inflow_percentage;
	@JSONField(name = "small_inflow_percentage")
	public float small_inflow_percentage;
	@JSONField(name = "big_outflow_percentage")
	public float big_outflow_percentage;
	@JSONField(name = "middle_outflow_percentage")
	public float middle_outflow_percentage;
	@JSONField(name = "small_outflow_percentage")
	public float small_outflow_percentage;
	@JSONField(name = "usd_cny_rate")
	public float usd_cny_rate;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field is a float, so the parcel is fourteen four-byte slots with no tags. The
		// order here is the only thing tying each slot to its field.
		dest.writeFloat(this.big_inflow);
		dest.writeFloat(this.middle_inflow);
		dest.writeFloat(this.small_inflow);
		dest.writeFloat(this.big_outflow);
		dest.writeFloat(this.middle_outflow);
		dest.writeFloat(this.small_outflow);
		dest.writeFloat(this.net_inflow);
		dest.writeFloat(this.big_inflow_percentage);
		dest.writeFloat(this.middle_inflow_percentage);
		dest.writeFloat(this.small_inflow_percentage);
		dest.writeFloat(this.big_outflow_percentage);
		dest.writeFloat(this.middle_outflow_percentage);
		dest.writeFloat(this.small_outflow_percentage);
		dest.writeFloat(this.usd_cny_rate);
	}

	public FundFlowsJson() {
	}

	/**
	 * Must list the same fields in the same order as writeToParcel. Because all are floats, a
	 * mismatch raises no error and just moves values: if the first two reads were swapped,
	 * big_inflow would take the middle_inflow value.
	 */
	protected FundFlowsJson(Parcel in) {
		this.big_inflow = in.readFloat();
		this.middle_inflow = in.readFloat();
		this.small_inflow = in.readFloat();
		this.big_outflow = in.readFloat();
		this.middle_outflow = in.readFloat();
		this.small_outflow = in.readFloat();
		this.net_inflow = in.readFloat();
		this.big_inflow_percentage = in.readFloat();
		this.middle_inflow_percentage = in.readFloat();
		this.small_inflow_percentage = in.readFloat();
		this.big_outflow_percentage = in.readFloat();
		this.middle_outflow_percentage = in.readFloat();
		this.small_outflow_percentage = in.readFloat();
		this.usd_cny_rate = in.readFloat();
	}

	/**
	 * This is the entry point that readParcelable in FundFlowsDataJson finds through the class
	 * loader.
	 */
	public static final Parcelable.Creator<FundFlowsJson> CREATOR = new Parcelable.Creator<FundFlowsJson>() {
		@Override
		public FundFlowsJson createFromParcel(Parcel source) {
			return new FundFlowsJson(source);
		}

		@Override
		public FundFlowsJson[] newArray(int size) {
			return new FundFlowsJson[size];
		}
	};
}
