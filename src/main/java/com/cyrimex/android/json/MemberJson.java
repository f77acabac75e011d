/*
 * Holds a user's profile, counts, flags and account fields, filled by fastjson through the
 * @JSONField names and flattened to a Parcel. writeToParcel and the Parcel constructor walk the
 * fields in the same order; each boolean goes as one byte, medals as a typed list rebuilt through
 * MedalJson.CREATOR, and utypes as a presence byte followed by a plain list.
 */
package com.cyrimex.android.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A user. Every field is parceled, in declaration order.
 */
public class MemberJson implements Parcelable {
    @JSONField(name = "uid")
    public String uid;

    @JSONField(name = "nick")
    public String nick;

    @JSONField(name = "avatar")
    public String avatar;

    @JSONField(name = "sign")
    public String sign;

    @JSONField(name = "vtype")
    public int vtype;

    @JSONField(name = "fans_num")
    public int fans_num;

    @JSONField(name = "f_user_num")
    public int f_user_num;

    @JSONField(name = "favored")
    public boolean favored;

    @JSONField(name = "fans_to_viewer")
    public boolean fans_to_viewer;

    @JSONField(name = "medals")
    public List<MedalJson> medals;

    @JSONField(name = "utypes")
    public List<Integer> utypes;

    @JSONField(name = "zid")
    public String zid;

    @JSONField(name = "auto_transfer_pvtp")
    public boolean auto_transfer_pvtp;

    @JSONField(name = "invite_code")
    public String invite_code;

    @JSONField(name = "partner_rec")
    public boolean partner_rec;

    @JSONField(name = "has_withdraw_passwd")
    public boolean has_withdraw_passwd;

    @JSONField(name = "reg_source")
    public String reg_source;

    @JSONField(name = "security_mail")
    public String security_mail;

    @JSONField(name = "email")
    public String email;

    public MemberJson() {
    }

    /**
     * Any read out of step with writeToParcel shifts every later field, so a new field needs a
     * read here and a write there at the same position.
     */
    protected MemberJson(Parcel in) {
        uid = in.readString();
        nick = in.readString();
        avatar = in.readString();
        sign = in.readString();
        vtype = in.readInt();
        fans_num = in.readInt();
        f_user_num = in.readInt();
        favored = in.readByte() != 0;
        fans_to_viewer = in.readByte() != 0;
        // A null medals list was written as -1 and reads back as null.
        medals = in.createTypedArrayList(MedalJson.CREATOR);
        // The presence byte decides whether a list follows; on 0 nothing else was written, so
        // utypes stays null and the next read is zid.
        if (in.readByte() != 0) {
            utypes = new ArrayList<>();
            // readList fills the new list, using Integer's class loader for the elements that
            // writeList stored as Integer values.
            in.readList(utypes, Integer.class.getClassLoader());
        }
        zid = in.readString();
        auto_transfer_pvtp = in.readByte() != 0;
        invite_code = in.readString();
        partner_rec = in.readByte() != 0;
        has_withdraw_passwd = in.readByte() != 0;
        reg_source = in.readString();
        security_mail = in.readString();
        email = in.readString();
    }

    public static final Creator<MemberJson> CREATOR = new Creator<MemberJson>() {
        @Override
        public MemberJson createFromParcel(Parcel in) {
            return new MemberJson(in);
        }

        @Override
        public MemberJson[] newArray(int size) {
            return new MemberJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(sign);
        dest.writeInt(vtype);
        dest.writeInt(fans_num);
        dest.writeInt(f_user_num);
        dest.writeByte((byte) (favored ? 1 : 0));
        dest.writeByte((byte) (fans_to_viewer ? 1 : 0));
        dest.writeTypedList(medals);
        // A null utypes list stays null after unparceling.
        dest.writeByte((byte) (utypes != null ? 1 : 0));
        if (utypes != null) {
            // writeList writes a size then each value; an empty list still gets presence byte 1
            // and comes back empty, not null.
            dest.writeList(utypes);
        }
        dest.writeString(zid);
        dest.writeByte((byte) (auto_transfer_pvtp ? 1 : 0));
        dest.writeString(invite_code);
        dest.writeByte((byte) (partner_rec ? 1 : 0));
        dest.writeByte((byte) (has_withdraw_passwd ? 1 : 0));
        dest.writeString(reg_source);
        dest.writeString(security_mail);
        dest.writeString(email);
    }
}
