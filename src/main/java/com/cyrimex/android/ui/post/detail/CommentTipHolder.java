/*
 * Renders the header above a post's comments: a hot/new sort picker, the like count and up to
 * three liked-user avatars. Picking a sort posts a CommentSortEvent on the default EventBus.
 * Tapping the count or the avatars opens the likes list. While the row is attached to the window,
 * it is subscribed to PostLikeEvent. On that event it updates the post's liked-user list and like
 * count in place, then redraws the count and avatars through initUsers.
 */
package com.cyrimex.android.ui.post.detail;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.CommentSortEvent;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.member.LikesUserActivity;
import com.cyrimex.android.ui.post.event.PostLikeEvent;
import com.cyrimex.android.utils.SheetUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.BHBottomSheet;
import com.cyrimex.android.widget.WebImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentTipHolder extends BaseViewHolder<CommentJson> {

    @BindView(R.id.tv_sort)
    TextView tv_sort;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    /**
     * The same object as the bound item's postJson, so the like updates below change the item's
     * post data itself and not a copy.
     */
    private PostJson postJson;

    public CommentTipHolder(View itemView) {
        super(itemView);
    }

    public CommentTipHolder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    /**
     * item.postJson must be non-null, since its liked-user list is read unconditionally at the
     * end.
     */
    @Override
    public void bind(CommentJson item, int pos) {
        postJson = item.postJson;
        // Color and arrow icon are reapplied on each bind, so recycled rows look consistent.
        tv_sort.setTextColor(itemView.getResources().getColor(R.color.CC_1));
        Drawable rightDrawable = itemView.getResources().getDrawable(R.drawable.ic_m_map_top_down);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv_sort, null, null, rightDrawable, null);
        itemView.getContext().getString(R.string.hot);
        itemView.getContext().getString(R.string.new_str);
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text is handed to the sheet, and the chosen position decides
                // the new label and event.
                SheetUtil.showHotNewSort(itemView.getContext(), tv_sort.getText().toString(), new BHBottomSheet.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClicked(int position) {
                        // New maps to CommentSortEvent(0, false) and hot to (1, false). Any other
                        // position changes nothing and posts nothing.
                        switch (position) {
                            case Constants.kTagCommentSortNew:
                                tv_sort.setText(Constants.kTextCommentSortNew.toUpperCase());
                                EventBus.getDefault().post(new CommentSortEvent(0, false));
                                break;
                            case Constants.kTagCommentSortHot:
                                tv_sort.setText(Constants.kTextCommentSortHot.toUpperCase());
                                EventBus.getDefault().post(new CommentSortEvent(1, false));
                                break;
                            default:
                                break;
                        }

                    }
                });
            }
        });

        initUsers(item.postJson.crt_liked_users);

    }

    /**
     * Does nothing until bind has set postJson.
     */
    @OnClick({R.id.tv_count, R.id.fl_container})
    public void onClick(View view) {
        if (postJson != null) {
            LikesUserActivity.open(itemView.getContext(), postJson.pid);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLikeState(PostLikeEvent event) {
        // Events for other posts are ignored by comparing pid with event.postId.
        if (postJson != null && postJson.pid.equals(event.postId)) {

            // Action 1 adds the current account as a liker. Every other action value is treated as
            // an unlike.
            if (event.action == 1) {
                if (postJson.crt_liked_users == null) {
                    postJson.crt_liked_users = new ArrayList<>();
                }
                MemberJson memberJson = new MemberJson();
                memberJson.vtype = AccountManager.getInstance().getAccount().getVtype();
                memberJson.uid = AccountManager.getInstance().getId();
                memberJson.avatar = AccountManager.getInstance().getAccount().getAvatar();
                // Inserted at index 0 so the current user is among the three avatars drawn.
                postJson.crt_liked_users.add(0, memberJson);
                postJson.likes++;


            } else {
                if (postJson.crt_liked_users != null) {
                    // Finds the current user's first entry by uid. If none is found, likes is not
                    // decremented, so an unlike for someone never listed leaves the count intact.
                    int index = -1;
                    for (int i = 0; i < postJson.crt_liked_users.size(); i++) {
                        if (postJson.crt_liked_users.get(i) != null && TextUtils.equals(AccountManager.getInstance().getId(), postJson.crt_liked_users.get(i).uid)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        postJson.likes--;
                        postJson.crt_liked_users.remove(index);
                    }
                }

            }
            // The display is rebuilt from the mutated list, so it matches the new count.
            initUsers(postJson.crt_liked_users);

        }

    }

    private void initUsers(List<MemberJson> userJsons) {
        if (postJson != null) {
            // The count text is set even when there are no avatars to show.
            tv_count.setText(postJson.likes + " " + itemView.getResources().getString(R.string.likes));

            if(userJsons != null && !userJsons.isEmpty()){
                fl_container.setVisibility(View.VISIBLE);
                // Old avatars are cleared first, so repeated calls replace the images rather than
                // stacking new ones on top.
                fl_container.removeAllViews();
                for (int i = 0; i < userJsons.size(); i++) {

                    // Stops after i = 2, so at most three avatars are drawn however long the list
                    // is.
                    if (i > 2) {
                        break;
                    }
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_tag_user_item, null);
                    WebImageView wiv_avatar = (WebImageView) view.findViewById(R.id.wiv_avatar);
                    wiv_avatar.setImageURI(userJsons.get(i).avatar);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtils.dpToPx(24.0F), UIUtils.dpToPx(24.0F));
                    // avatars overlap by 8dp from the right edge
                    int right = UIUtils.dpToPx(24 * i - 8 * (i == 0 ? 0 : i));
                    // The margin computed above gives i=0 → 0dp, i=1 → 24−8 = 16dp and i=2 → 48−16
                    // = 32dp. With right gravity, the first (newest) liker sits at the right edge
                    // and each later one sits 16dp further left.
                    params.setMargins(0, 0, right, 0);
                    params.gravity = Gravity.RIGHT;
                    view.setLayoutParams(params);
                    fl_container.addView(view);

                }
            }else{
                // A null or empty list hides the container, leaving only the count visible.
                fl_container.setVisibility(View.GONE);
            }



        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registration is tied to attachment and undone on detach, so like events arriving while
        // the row is off-screen are not seen by it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

}
