/*
 * Withdrawal record that fastjson fills through the public no-arg constructor and its fields, and
 * that Android can pass around in a Parcel. writeToParcel and the Parcel constructor handle the
 * same twelve fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.cyrimex.android.json.airdrop;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WithdrawHistoryJson implements Parcelable {

  /**
   * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
   * the same position in both places or every later value is read from the wrong place.
   */
  public WithdrawHistoryJson(Parcel in) {
    withdraw_id = in.readString();
    status = in.readInt();
    wid = in.readString();
    withdraw_address = in.readString();
    withdraw_coin_num = in.readString();
    withdraw_actual_coin_num = in.readString();
    withdraw_service_coin_num = in.readString();
    withdraw_trade_id = in.readString();
    ct = in.readInt();
    ft = in.readInt();
    cname = in.readString();
    reason = in.readString();
  }

  /**
   * Lookup point the Parcelable machinery uses to rebuild instances; newArray only allocates an
   * array of nulls of the requested size.
   */
  public static final Creator<WithdrawHistoryJson> CREATOR = new Creator<WithdrawHistoryJson>() {
    @Override
    public WithdrawHistoryJson createFromParcel(Parcel in) {
      return new WithdrawHistoryJson(in);
    }

    @Override
    public WithdrawHistoryJson[] newArray(int size) {
      return new WithdrawHistoryJson[size];
    }
  };

  @JSONField(name = "withdraw_id")
  public String withdraw_id;

  @JSONField(name = "status")
  public int status;

  @JSONField(name = "wid")
  public String wid;

  @JSONField(name = "withdraw_address")
  public String withdraw_address;

  @JSONField(name = "withdraw_coin_num")
  public String withdraw_coin_num;

  @JSONField(name = "withdraw_actual_coin_num")
  public String withdraw_actual_coin_num;

  @JSONField(name = "withdraw_service_coin_num")
  public String withdraw_service_coin_num;

  @JSONField(name = "withdraw_trade_id")
  public String withdraw_trade_id;

  @JSONField(name = "ct")
  public int ct;

  @JSONField(name = "ft")
  public int ft;

  @JSONField(name = "cname")
  public String cname;

  @JSONField(name = "reason")
  public String reason;

  /**
   * Kept for JSON binding, which builds an empty instance and then sets its fields.
   */
  public WithdrawHistoryJson() {
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null and readString returns it, so unset string fields survive the round
    // trip.
    dest.writeString(withdraw_id);
    dest.writeInt(status);
    dest.writeString(wid);
    dest.writeString(withdraw_address);
    dest.writeString(withdraw_coin_num);
    dest.writeString(withdraw_actual_coin_num);
    dest.writeString(withdraw_service_coin_num);
    dest.writeString(withdraw_trade_id);
    dest.writeInt(ct);
    dest.writeInt(ft);
    dest.writeString(cname);
    dest.writeString(reason);
  }
}
