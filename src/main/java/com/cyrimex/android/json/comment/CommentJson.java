/*
 * Holds one comment as fastjson reads it from a response, and lets it travel between Android
 * components as a Parcelable. Incoming JSON keys are bound to the public fields named in each
 * JSONField annotation. writeToParcel and the Parcel constructor move the same sequence of values
 * in the same order, with nested replies recursing through CREATOR. Identity rests on cid alone,
 * through equals and hashCode, so collections treat two objects with the same cid as one comment.
 */
package com.cyrimex.android.json.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.post.PostJson;

import java.util.List;

public class CommentJson implements Parcelable {

    /**
     * Starts as the item_comment layout resource id. It is the last value written to and read from
     * the parcel, so a value set after parsing survives a parcel round trip.
     */
    public int type = R.layout.item_comment;
    @JSONField(name = "cid")
    public String cid;
    @JSONField(name = "pid")
    public String pid;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "likes")
    public int likes;
    @JSONField(name = "liked")
    public boolean liked;
    @JSONField(name = "dislikes")
    public int dislikes;
    @JSONField(name = "disliked")
    public boolean disliked;
    @JSONField(name = "participate_num")
    public int participate_num;
    @JSONField(name = "ct")
    public long ct;
    @JSONField(name = "imgs")
    public List<ImageJson> imgs;
    @JSONField(name = "user")
    public MemberJson user;
    @JSONField(name = "org_cid")
    public String org_cid;
    @JSONField(name = "org_user")
    public MemberJson org_user;
    @JSONField(name = "post")
    public PostJson post;
    @JSONField(name = "status")
    public int status;
    @JSONField(name = "mining_pvt_cent")
    public long mining_pvt_cent;
    @JSONField(name = "org_text")
    public String org_text;
    @JSONField(name = "root_cid")
    public String root_cid;
    @JSONField(name = "share")
    public String share;
    @JSONField(name = "son_cmt_num")
    public int son_cmt_num;
    @JSONField(name = "org_son_cmt_num")
    public int org_son_cmt_num;
    @JSONField(name = "img_infos")
    public List<ImageJson> img_infos;
    @JSONField(name = "son_cmts")
    public List<CommentJson> son_cmts;

    /**
     * These three fields and isFirstTag have no JSONField annotation. Of them, only postJson is
     * written to the parcel, so a copy rebuilt from a parcel has atlasItemJson and baseTagJson
     * null and isFirstTag false.
     */
    public ImageJson atlasItemJson;
    public PostJson postJson;
    public BaseTagJson baseTagJson;

    public boolean isFirstTag;

    public CommentJson() {
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it. Adding, removing or
     * reordering a field on one side without the other shifts every later read onto the wrong
     * bytes.
     */
    protected CommentJson(Parcel in) {
        cid = in.readString();
        pid = in.readString();
        text = in.readString();
        likes = in.readInt();
        // Booleans go through the parcel as a byte, 1 for true and 0 for false, so any nonzero
        // byte reads back as true.
        liked = in.readByte() != 0;
        dislikes = in.readInt();
        disliked = in.readByte() != 0;
        participate_num = in.readInt();
        ct = in.readLong();
        imgs = in.createTypedArrayList(ImageJson.CREATOR);
        user = in.readParcelable(MemberJson.class.getClassLoader());
        org_cid = in.readString();
        org_user = in.readParcelable(MemberJson.class.getClassLoader());
        post = in.readParcelable(PostJson.class.getClassLoader());
        status = in.readInt();
        mining_pvt_cent = in.readLong();
        org_text = in.readString();
        root_cid = in.readString();
        share = in.readString();
        son_cmt_num = in.readInt();
        org_son_cmt_num = in.readInt();
        img_infos = in.createTypedArrayList(ImageJson.CREATOR);
        // Child comments are rebuilt through this class's own CREATOR, so each child's son_cmts is
        // restored recursively to whatever depth was written.
        son_cmts = in.createTypedArrayList(CREATOR);
        postJson = in.readParcelable(PostJson.class.getClassLoader());
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(pid);
        dest.writeString(text);
        dest.writeInt(likes);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(dislikes);
        dest.writeByte((byte) (disliked ? 1 : 0));
        dest.writeInt(participate_num);
        dest.writeLong(ct);
        dest.writeTypedList(imgs);
        dest.writeParcelable(user, flags);
        dest.writeString(org_cid);
        dest.writeParcelable(org_user, flags);
        dest.writeParcelable(post, flags);
        dest.writeInt(status);
        dest.writeLong(mining_pvt_cent);
        dest.writeString(org_text);
        dest.writeString(root_cid);
        dest.writeString(share);
        dest.writeInt(son_cmt_num);
        dest.writeInt(org_son_cmt_num);
        dest.writeTypedList(img_infos);
        dest.writeTypedList(son_cmts);
        dest.writeParcelable(postJson, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<CommentJson> CREATOR = new Creator<CommentJson>() {
        @Override
        public CommentJson createFromParcel(Parcel in) {
            return new CommentJson(in);
        }

        @Override
        public CommentJson[] newArray(int size) {
            return new CommentJson[size];
        }
    };

    /**
     * Two comments are equal when their cid strings match, whatever their text, counts or flags.
     * Since TextUtils.equals treats two nulls as equal, any two comments that both lack a cid
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentJson)) {
            return false;
        } else {
            CommentJson json = (CommentJson) obj;
            return TextUtils.equals(cid, json.cid);
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null cid hashes to 0, and any other cid uses its string hash, so
        // equal objects always share a hash.
        return cid == null ? 0 : cid.hashCode();
    }
}
