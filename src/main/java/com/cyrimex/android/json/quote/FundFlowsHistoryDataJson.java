/*
 * One page of daily fund flow history: the JSON days array lands in flows, next to a sums list of
 * the same row type, a cursor, a has_more flag and a USD to CNY rate. The two lists are parcelled
 * first and the scalars after them, and the parcel constructor mirrors that order.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FundFlowsHistoryDataJson implements Parcelable{
	@JSONField(name = "cursor")
	public String cursor;
	@JSONField(name = "has_more")
	public boolean has_more;
	@JSONField(name = "days")
	public List<FundFlowsHistoryJson> flows;
	@JSONField(name = "sums")
	public List<FundFlowsHistoryJson> sums;
	@JSONField(name = "usd_cny_rate")
	public float usd_cny_rate;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores a count before the rows. A null list therefore comes back as null,
		// and an empty one as an empty ArrayList.
		dest.writeTypedList(flows);
		dest.writeTypedList(sums);
		dest.writeFloat(this.usd_cny_rate);
		dest.writeString(this.cursor);
		dest.writeByte((byte) (has_more ? 1 : 0));
	}

	public FundFlowsHistoryDataJson() {
	}

	protected FundFlowsHistoryDataJson(Parcel in) {
		this.flows = in.createTypedArrayList(FundFlowsHistoryJson.CREATOR);
		this.sums = in.createTypedArrayList(FundFlowsHistoryJson.CREATOR);
		this.usd_cny_rate = in.readFloat();
		this.cursor = in.readString();
		this.has_more = in.readByte() != 0;
	}

	public static final Creator<FundFlowsHistoryDataJson> CREATOR = new Creator<FundFlowsHistoryDataJson>() {
		@Override
		public FundFlowsHistoryDataJson createFromParcel(Parcel in) {
			return new FundFlowsHistoryDataJson(in);
		}

		@Override
		public FundFlowsHistoryDataJson[] newArray(int size) {
			return new FundFlowsHistoryDataJson[size];
		}
	};
}
