/*
 * Binds one tag row: cover, name and joined count, with behaviour chosen by type. With type 1,
 * tapping the row posts a TagSelectEvent. Any other type opens TagDetailActivity instead. Type 2
 * also gets a join/joined toggle that calls FollowApi and keeps rows in step through
 * TagFollowEvent. For every other type the button becomes a choose button that posts
 * TagSelectEvent. The holder listens on the EventBus only while attached to the window.
 */
package com.cyrimex.android.ui.post.tag;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.event.TagFollowEvent;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TagSelectHoder extends BaseViewHolder<BaseTagJson> {

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_dcp)
    TextView tv_dcp;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.ll_price)
    View ll_price;

    /**
     * Besides 1, the value 2 turns on the follow toggle; any other value opens the detail screen
     * on a row tap.
     */
    private int type;//1:请求选择参数

    @BindView(R.id.tv_follow)
    TextView tv_follow;
    /**
     * The last item bound, read by updateFollowState; bind must run before a TagFollowEvent
     * reaches a type 2 row.
     */
    private BaseTagJson tagJson;

    public TagSelectHoder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }

    /**
     * This constructor leaves type at 0, so rows open the detail, show the choose button and ignore
     * TagFollowEvent.
     */
    public TagSelectHoder(ViewGroup parent, int rid) {
        super(parent, rid);
    }

    /**
     * Registers only while attached, so detached rows receive no TagFollowEvent. Attach and detach
     * must pair, because EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles from the button's current selected state rather than reading the event's follow
     * field. Every attached row with that tid flips, so copies of one tag stay in step. Joining
     * also reports clickJoinTag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(TagFollowEvent tagFollowEvent) {
        if (type == 2 && TextUtils.equals(tagJson.tid, tagFollowEvent.tid)) {
            if (!tv_follow.isSelected()) {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
                tv_follow.setSelected(true);
                tagJson.favored = true;
                ReportManager.getInstance().clickJoinTag(BHUtils.getSimpleName(itemView.getContext()), tagJson.tid);
            } else {
                if (tagJson.ttype == 2) {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                }
                tv_follow.setSelected(false);
                tagJson.favored = false;
            }
        }
    }


    /**
     * tv_dcp and tv_count receive the same joined-count text, and ll_price is hidden for every
     * item.
     */
    @Override
    public void bind(final BaseTagJson item, int position) {
        tagJson = item;
        wiv_cover.setImageURI(item.cover);
        tv_name.setText(item.name);
        tv_dcp.setText(BHUtils.getNumStyle(item.favor_num) + " " + itemView.getResources().getString(R.string.tag_joined_count));
        // The listener captures item, so each rebind replaces it with the new row's tag.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    EventBus.getDefault().post(new TagSelectEvent(item));
                } else {
                    TagDetailActivity.open(itemView.getContext(), item.tid);
                }
            }
        });
        ll_price.setVisibility(View.GONE);
        tv_count.setText(BHUtils.getNumStyle(item.favor_num) + " " + itemView.getResources().getString(R.string.tag_joined_count));

        if (type == 2) {
            tv_follow.setSelected(item.favored);
            if (item.favored) {
                tv_follow.setText(itemView.getResources().getString(R.string.tag_joined));
            } else {
                if (item.ttype == 2) {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                } else {
                    tv_follow.setText(itemView.getResources().getString(R.string.tag_join));
                }
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowApi followApi = new FollowApi();
                    // isCancel is read before the flip. The event below flips the UI at once,
                    // without waiting for the request; on error a toast is shown and the flip is undone.
                    boolean isCancel = tv_follow.isSelected();
                    // The first argument is true when the row was already joined before this
                    // click.
                    followApi.follow(isCancel, false, item.tid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<EmptyJson>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showLENGTH_SHORT(e.getMessage());
                                    // Posting the same event again reverses the earlier flip,
                                    // because updateFollowState toggles rather than setting a
                                    // value.
                                    EventBus.getDefault().post(new TagFollowEvent(item.tid));
                                }

                                @Override
                                public void onNext(EmptyJson simpleJson) {

                                }
                            });
                    // Posted right after subscribing, so a second click while the request is
                    // pending reads the already flipped state.
                    EventBus.getDefault().post(new TagFollowEvent(item.tid));
                }
            });
        } else {
            // For any type other than 2, the button is cleared of selection and posts the same
            // TagSelectEvent that a type 1 row tap does.
            tv_follow.setSelected(false);
            tv_follow.setText(itemView.getResources().getString(R.string.choose));
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TagSelectEvent(item));
                }
            });
        }

    }
}
