/*
 * A USD to CNY rate plus the rows under the minutes_15 JSON key, each with a time, an inflow and
 * an outflow. It is parcelled so the set can be passed between Android components.
 */
package com.cyrimex.android.json.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FundinutesDistributionDataJson implements Parcelable{
	@JSONField(name = "usd_cny_rate")
	public float usd_cny_rate;
	@JSONField(name = "minutes_15")
	public List<FundinutesDistributionJson> minutes_15;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list is written before the rate and read back the same way. A null list round-trips
		// as null, and an empty one as an empty ArrayList.
		dest.writeTypedList(minutes_15);
		dest.writeFloat(this.usd_cny_rate);
	}

	public FundinutesDistributionDataJson() {
	}

	protected FundinutesDistributionDataJson(Parcel in) {
		this.minutes_15 = in.createTypedArrayList(FundinutesDistributionJson.CREATOR);
		this.usd_cny_rate = in.readFloat();
	}

	public static final Creator<FundinutesDistributionDataJson> CREATOR = new Creator<FundinutesDistributionDataJson>() {
		@Override
		public FundinutesDistributionDataJson createFromParcel(Parcel in) {
			return new FundinutesDistributionDataJson(in);
		}

		@Override
		public FundinutesDistributionDataJson[] newArray(int size) {
			return new FundinutesDistributionDataJson[size];
		}
	};
}
