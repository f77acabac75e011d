/*
 * Shows a horizontal strip of recommended user and tag cards inside one row of an outer list, with
 * a change button that fetches a fresh set. bind builds a new inner adapter from the row's data
 * each time and prepares the spin animation that the change request starts and stops. While
 * attached, the row is registered on EventBus. When a card is dismissed, the row takes it out of
 * both the adapter and its own list, and posts DeleteAllInterestEvent once the list is empty.
 * Attach and detach calls are passed down to the inner card holders that exist, so their own
 * EventBus registration follows the row.
 */
package com.cyrimex.android.ui.recommend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.api.recommend.RecommendApi;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.post.RecommendCardJson;
import com.cyrimex.android.ui.base.BaseAdapter;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.recommend.event.DeleteAllInterestEvent;
import com.cyrimex.android.ui.recommend.event.UpdateInterestEvent;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHHorItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RecListHolder extends BaseViewHolder<PostJson> {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.iv_change)
    ImageView iv_change;

    /**
     * The list currently shown. Dismissal events are matched against its items, and a successful
     * change request replaces it.
     */
    private PostJson postJson;

    /**
     * Spin animation for iv_change. It is rebuilt on every bind and runs only while a change
     * request is pending.
     */
    ObjectAnimator animator;

    public RecListHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    RecListAdapter adapter;
    public RecListHolder(View itemView) {
        super(itemView);

    }



    @Override
    public void bind(final PostJson item, int position) {
        // A recycled row may still be spinning from an earlier item, so the old animation is
        // stopped and the icon set back upright before a new one is made.
        if(animator != null) {
            animator.cancel();
            iv_change.setRotation(0f);
        }
        animator = ObjectAnimator.ofFloat(iv_change, View.ROTATION, 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        // One full turn every 1000 ms, repeated until cancelled. RESTART begins each turn again
        // from 0 degrees.
        animator.setDuration(1000L).setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);

        postJson = item;
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        // Rebinding the same RecyclerView would otherwise add one more decoration per bind and
        // widen the spacing each time.
        if(recycler_view.getItemDecorationCount() == 0) {
            recycler_view.addItemDecoration(new BHHorItemDecoration());
        }

        // A fresh adapter per bind keeps cards from a previous item out of this row. With null
        // rec_items the strip stays empty.
        adapter = new RecListAdapter(itemView.getContext());

        if(item.rec_items != null) {
            adapter.setData(item.rec_items);
        }
        recycler_view.setAdapter(adapter);

    }

    // Spins the change icon while a new set of recommendations is loaded
    @OnClick(R.id.tv_change) public void onClick(View view) {
        if(animator != null) {
            animator.start();
        }
        RecommendApi recommendApi = new RecommendApi();
        recommendApi.recommendFollowTag()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendCardJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(animator != null) {
                            animator.cancel();
                            iv_change.setRotation(0f);
                        }
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                    }

                    @Override
                    public void onNext(RecommendCardJson recommendCardJson) {

                        if(animator != null) {
                            animator.cancel();
                            iv_change.setRotation(0f);
                        }

                        // A missing or empty card list leaves the current cards in place, so a
                        // refresh never blanks the strip.
                        if(recommendCardJson.rec_card != null && recommendCardJson.rec_card.rec_items != null
                                && recommendCardJson.rec_card.rec_items.size() > 0) {

                            // Swapping postJson makes later dismissal events and the attach and
                            // detach loops work against the new list.
                            postJson = recommendCardJson.rec_card;
                            adapter.setData(recommendCardJson.rec_card.rec_items);

                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void updateInterestEvent(UpdateInterestEvent event) {
        // Any child card can post this event. Only the list holder whose list holds the card at
        // that index removes it.
        if(event != null && adapter != null && postJson != null && postJson.rec_items != null) {
            // Both the index and the very same object (reference ==) must match, so other rows and
            // stale positions can't remove the wrong card. For example, position 2 is removed here
            // only if this row's third item is the dismissed item itself.
            if(event.position >= 0 && event.position < postJson.rec_items.size() && postJson.rec_items.get(event.position) == event.item) {
                adapter.removeFix(event.position);
                postJson.rec_items.remove(event.position);

                // With the last card gone the row has nothing left to show, so listeners of
                // DeleteAllInterestEvent are told.
                if(postJson.rec_items.size() == 0) {
                    EventBus.getDefault().post(new DeleteAllInterestEvent());
                }

            }
        }
    }


    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registering on attach and unregistering on detach means only attached rows receive
        // dismissal events.
        EventBus.getDefault().register(this);
        if(postJson != null && postJson.rec_items != null && postJson.rec_items.size() > 0) {
            if(recycler_view != null) {
                // findViewHolderForAdapterPosition returns null for cards with no laid-out holder,
                // so only existing inner holders are told.
                for(int i = 0; i < postJson.rec_items.size(); i++) {
                    BaseViewHolder viewHolder = (BaseViewHolder) recycler_view.findViewHolderForAdapterPosition(i);
                    if(viewHolder != null)
                        viewHolder.onViewAttachedToWindow();
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if(postJson != null && postJson.rec_items != null && postJson.rec_items.size() > 0) {
            if(recycler_view != null) {
                for(int i = 0; i < postJson.rec_items.size(); i++) {
                    BaseViewHolder viewHolder = (BaseViewHolder) recycler_view.findViewHolderForAdapterPosition(i);
                    if(viewHolder != null)
                        viewHolder.onViewDetachedFromWindow();
                }
            }
        }
    }


    /**
     * Inner adapter. Each item's content_type picks the card: 1 builds a user card and 3 builds a
     * tag card.
     */
    class RecListAdapter extends BaseAdapter<RecListJson> {


        public RecListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            View contentView = null;
            switch (viewType) {
                case 1:
                    contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_user, parent, false);
                    holder = new RecUserHolder(contentView);
                    break;
                case 3:
                    contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rec_tag, parent, false);
                    holder = new RecTagHolder(contentView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(mDataList.get(position), position);
        }

        @Override
        public int getItemViewType(int position) {
            return mDataList.get(position).content_type;
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Passing attach and detach on to the card holder is what lets the card register on
            // EventBus while it is attached.
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetachedFromWindow();
        }
    }

}
