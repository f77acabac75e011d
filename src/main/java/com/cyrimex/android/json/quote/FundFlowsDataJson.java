/*
 * Wraps a single fund flow breakdown found under the flows key, and lets it cross Android
 * components as a Parcelable.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FundFlowsDataJson implements Parcelable{
	@JSONField(name = "flows")
	public FundFlowsJson flows;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the nested object's class name ahead of its data. The reading
		// side therefore passes a class loader that can resolve that class.
		dest.writeParcelable(flows, flags);
	}

	public FundFlowsDataJson() {
	}

	protected FundFlowsDataJson(Parcel in) {
		flows = in.readParcelable(FundFlowsJson.class.getClassLoader());
	}

	public static final Parcelable.Creator<FundFlowsDataJson> CREATOR = new Parcelable
			.Creator<FundFlowsDataJson>() {
		@Override
		public FundFlowsDataJson createFromParcel(Parcel source) {
			return new FundFlowsDataJson(source);
		}

		@Override
		public FundFlowsDataJson[] newArray(int size) {
			return new FundFlowsDataJson[size];
		}
	};
}
