package com.cyrimex.android.json.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.json.BaseTagJson;

import java.util.List;

/**
 * Position record with a nested BaseTagJson and a list of PositionItemJson, filled by fastjson and
 * passed between Android components as a Parcel. The Parcel constructor reads tid, tag, balance,
 * value and items in the same order writeToParcel writes them.
 */
public class PositionJson implements Parcelable {

  protected PositionJson(Parcel in) {
    tid = in.readString();
    tag = in.readParcelable(BaseTagJson.class.getClassLoader());
    balance = in.readDouble();
    value = in.readDouble();
    // createTypedArrayList uses PositionItemJson.CREATOR to rebuild each item, and a list written
    // as null comes back as null.
    items = in.createTypedArrayList(PositionItemJson.CREATOR);
  }

  public static final Creator<PositionJson> CREATOR = new Creator<PositionJson>() {
    @Override
    public PositionJson createFromParcel(Parcel in) {
      return new PositionJson(in);
    }

    @Override
    public PositionJson[] newArray(int size) {
      return new PositionJson[size];
    }
  };

  @JSONField(name = "tid")
  public String tid;

  @JSONField(name = "balance")
  public double balance;

  @JSONField(name = "value")
  public double value;

  @JSONField(name = "tag")
  public BaseTagJson tag;

  @JSONField(name = "items")
  public List<PositionItemJson> items;

  public PositionJson() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(tid);
    dest.writeParcelable(tag, flags);
    dest.writeDouble(balance);
    dest.writeDouble(value);
    // Each item is written by its own writeToParcel, so any change to the layout of
    // PositionItemJson also changes this stream.
    dest.writeTypedList(items);
  }
}
