/*
 * Item record that fastjson fills through its fields and no-arg constructor, and that Android
 * passes in a Parcel with place_tid, place, balance and value in that order.
 */
package com.cyrimex.android.json.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

public class PositionItemJson implements Parcelable {

  /**
   * Protected, so only CREATOR, subclasses and the same package can build an instance from a
   * Parcel.
   */
  protected PositionItemJson(Parcel in) {
    place_tid = in.readString();
    // Uses the class loader of BaseTagJson so the nested Parcelable class can be found; a place
    // written as null is read back as null.
    place = in.readParcelable(BaseTagJson.class.getClassLoader());
    balance = in.readDouble();
    value = in.readDouble();
  }

  public static final Creator<PositionItemJson> CREATOR = new Creator<PositionItemJson>() {
    @Override
    public PositionItemJson createFromParcel(Parcel in) {
      return new PositionItemJson(in);
    }

    @Override
    public PositionItemJson[] newArray(int size) {
      return new PositionItemJson[size];
    }
  };

  @JSONField(name = "place")
  public BaseTagJson place;

  @JSONField(name = "place_tid")
  public String place_tid;

  @JSONField(name = "balance")
  public double balance;

  @JSONField(name = "value")
  public double value;

  public PositionItemJson() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(place_tid);
    // Passes the flags through to the nested place object.
    dest.writeParcelable(place, flags);
    dest.writeDouble(balance);
    dest.writeDouble(value);
  }
}
