/*
 * Models one feed post parsed by fastjson, with each annotated field taking the JSON key of the
 * same name, and makes it Parcelable so it can move between Android components. The Parcel
 * constructor and writeToParcel must stay in lockstep, reading and writing the same fields in the
 * same order and with the same types. Nested objects use their own CREATOR or class loader, and
 * org_post nests another PostJson. Equality and hashing rest on pid alone, so two instances with
 * the same pid count as the same post whatever their counts or flags.
 */
package com.cyrimex.android.json.post;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.facebook.ads.NativeAd;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.quote.PriceTickJson;
import com.cyrimex.android.json.quote.QuoteJson;

import java.util.List;

/**
 * @Description: 首页动态数据实体
 */
public class PostJson implements Parcelable {
    @JSONField(name = "pid")
    public String pid;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "ct")
    public long ct;

    @JSONField(name = "rt")
    public long rt;

    @JSONField(name = "share")
    public String share;

    @JSONField(name = "cmts")
    public int cmts;

    @JSONField(name = "shares")
    public int shares;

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

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "imgs")
    public List<ImageJson> imgs;

    /**
     * The flow_ fields carry no JSON key annotation and are not written to the parcel, so they
     * reset to null or zero when a post is parceled and read back.
     */
    public String flow_desc;
    public MemberJson flow_user;
    public long flow_time;
    public int flow_ftype;

    @JSONField(name = "card")
    public CardJson card;

    @JSONField(name = "tags")
    public List<BaseTagJson> tags;

    @JSONField(name = "user")
    public MemberJson user;

    @JSONField(name = "flash_type")
    public int flash_type;

    @JSONField(name = "press_type")
    public int press_type;


    @JSONField(name = "bull_num")
    public int bull_num;

    @JSONField(name = "bear_num")
    public int bear_num;

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "collected")
    public boolean collected;

    @JSONField(name = "is_top")
    public boolean is_top;

    @JSONField(name = "rec_items")
    public List<RecListJson> rec_items;

    @JSONField(name = "crt_liked_users")
    public List<MemberJson> crt_liked_users;

    @JSONField(name = "crt_bb_users")
    public List<MemberJson> crt_bb_users;

    @JSONField(name = "org_pid")
    public String org_pid;

    /**
     * org_post is another PostJson, so a post can contain a post. Parceling recurses through it
     * via writeParcelable, and null is written and read back as null.
     */
    @JSONField(name = "org_post")
    public PostJson org_post;

    /**
     * flow_comment is not part of the parcel either, so it comes back null after a round trip.
     */
    public CommentJson flow_comment;

    @JSONField(name = "feed_comments")
    public List<CommentJson> feed_comments;

    @JSONField(name = "quote")
    public QuoteJson quote;

    @JSONField(name = "price_ticks")
    public PriceTickJson price_ticks;

    @JSONField(name = "fine_comments")
    public List<CommentJson> fine_comments;

    @JSONField(name = "is_org")
    public boolean is_org;

    @JSONField(name = "is_web")
    public boolean is_web;

    @JSONField(name = "is_phone")
    public boolean is_phone;

    @JSONField(name = "share_image")
    public String share_image;

    @JSONField(name = "share_code_url")
    public String share_code_url;

    /**
     * nativeAd has no JSON key annotation and is not parceled, so it is lost on a parcel round
     * trip.
     */
    public NativeAd nativeAd;

    @JSONField(name = "received_pdo")
    public int received_pdo;

    @JSONField(name = "received_pdo_pretty")
    public String received_pdo_pretty;

    @JSONField(name = "total_received_pdo_pretty")
    public String total_received_pdo_pretty;

    @JSONField(name = "read_mini_user_num")
    public int read_mini_user_num;

    @JSONField(name = "read_mini_tops")
    public List<MemberJson> read_mini_tops;

    @JSONField(name = "options")
    public List<OptionJson> options;

    // 对应post_detail中进度
    @JSONField(name = "mining_pvt_cent")
    public long mining_pvt_cent = -1;

    @JSONField(name = "videos")
    public List<VideoJson> videos;

    @JSONField(name = "article_items")
    public List<ImageJson> article_items;

    // 动态列表第多少个
    @JSONField(name = "pos")
    public int pos = -1;

    public PostJson() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Booleans take one byte each, and
     * nonzero means true. Lists use createTypedArrayList with the element type's CREATOR, which
     * gives null for a list written as null. Single objects use readParcelable with that class's
     * loader.
     */
    protected PostJson(Parcel in) {
        pid = in.readString();
        type = in.readInt();
        ct = in.readLong();
        rt = in.readLong();
        share = in.readString();
        cmts = in.readInt();
        likes = in.readInt();
        liked = in.readByte() != 0;
        dislikes = in.readInt();
        disliked = in.readByte() != 0;
        participate_num = in.readInt();
        text = in.readString();
        title = in.readString();
        // imgs and article_items both hold ImageJson items, so both rebuild through
        // ImageJson.CREATOR.
        imgs = in.createTypedArrayList(ImageJson.CREATOR);
        card = in.readParcelable(CardJson.class.getClassLoader());
        tags = in.createTypedArrayList(BaseTagJson.CREATOR);
        user = in.readParcelable(MemberJson.class.getClassLoader());
        flash_type = in.readInt();
        press_type = in.readInt();
        bull_num = in.readInt();
        bear_num = in.readInt();
        status = in.readInt();
        collected = in.readByte() != 0;
        is_top = in.readByte() != 0;
        rec_items = in.createTypedArrayList(RecListJson.CREATOR);
        crt_liked_users = in.createTypedArrayList(MemberJson.CREATOR);
        crt_bb_users = in.createTypedArrayList(MemberJson.CREATOR);
        org_pid = in.readString();
        // The loader of PostJson itself resolves the nested post's class.
        org_post = in.readParcelable(PostJson.class.getClassLoader());
        feed_comments = in.createTypedArrayList(CommentJson.CREATOR);
        quote = in.readParcelable(QuoteJson.class.getClassLoader());
        price_ticks = in.readParcelable(PriceTickJson.class.getClassLoader());
        // mining_pvt_cent starts at -1 and keeps that value when the JSON omits the key. Whatever
        // it holds, including -1, is copied through the parcel unchanged.
        mining_pvt_cent = in.readLong();
        fine_comments = in.createTypedArrayList(CommentJson.CREATOR);
        is_org = in.readByte() != 0;
        is_web = in.readByte() != 0;
        is_phone = in.readByte() != 0;
        share_image = in.readString();
        share_code_url = in.readString();
        // pos also starts at -1 and keeps it through the parcel when the JSON has no pos key.
        pos = in.readInt();
        received_pdo = in.readInt();
        received_pdo_pretty = in.readString();
        total_received_pdo_pretty = in.readString();
        read_mini_user_num = in.readInt();
        read_mini_tops = in.createTypedArrayList(MemberJson.CREATOR);
        options = in.createTypedArrayList(OptionJson.CREATOR);
        videos = in.createTypedArrayList(VideoJson.CREATOR);
        article_items = in.createTypedArrayList(ImageJson.CREATOR);
        // shares is declared near cmts but is read last, matching its final slot in writeToParcel.
        // Its position must stay last in both methods.
        shares = in.readInt();
    }

    public static final Creator<PostJson> CREATOR = new Creator<PostJson>() {
        @Override
        public PostJson createFromParcel(Parcel in) {
            return new PostJson(in);
        }

        @Override
        public PostJson[] newArray(int size) {
            return new PostJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same point in the Parcel constructor. Fields left
     * out here, such as the flow_ fields, flow_comment and nativeAd, come back as defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeInt(type);
        dest.writeLong(ct);
        dest.writeLong(rt);
        dest.writeString(share);
        dest.writeInt(cmts);
        dest.writeInt(likes);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(dislikes);
        dest.writeByte((byte) (disliked ? 1 : 0));
        dest.writeInt(participate_num);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeTypedList(imgs);
        dest.writeParcelable(card, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(user, flags);
        dest.writeInt(flash_type);
        dest.writeInt(press_type);
        dest.writeInt(bull_num);
        dest.writeInt(bear_num);
        dest.writeInt(status);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeByte((byte) (is_top ? 1 : 0));
        dest.writeTypedList(rec_items);
        dest.writeTypedList(crt_liked_users);
        dest.writeTypedList(crt_bb_users);
        dest.writeString(org_pid);
        dest.writeParcelable(org_post, flags);
        dest.writeTypedList(feed_comments);
        dest.writeParcelable(quote, flags);
        dest.writeParcelable(price_ticks, flags);
        dest.writeLong(mining_pvt_cent);
        dest.writeTypedList(fine_comments);
        dest.writeByte((byte) (is_org ? 1 : 0));
        dest.writeByte((byte) (is_web ? 1 : 0));
        dest.writeByte((byte) (is_phone ? 1 : 0));
        dest.writeString(share_image);
        dest.writeString(share_code_url);
        dest.writeInt(pos);
        dest.writeInt(received_pdo);
        dest.writeString(received_pdo_pretty);
        dest.writeString(total_received_pdo_pretty);
        dest.writeInt(read_mini_user_num);
        dest.writeTypedList(read_mini_tops);
        dest.writeTypedList(options);
        dest.writeTypedList(videos);
        dest.writeTypedList(article_items);
        dest.writeInt(shares);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-PostJson argument is unequal, since instanceof is false for null.
        // Otherwise only pid is compared, and TextUtils.equals treats two null pids as equal.
        if (!(obj instanceof PostJson)) {
            return false;
        } else {
            PostJson post = (PostJson) obj;
            return TextUtils.equals(pid, post.pid);
        }
    }

    @Override
    public int hashCode() {
        // Hashes pid alone to stay consistent with equals. A null pid gives 0, and posts with the
        // same pid, for example two copies of pid "a" with different likes, land in the same
        // bucket and match.
        return pid == null ? 0 : pid.hashCode();
    }
}
