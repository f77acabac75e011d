/*
 * Shows a row of recommended user and tag cards taken from a MemberTagJson, under a fixed tip text
 * and with the change button hidden. bind builds a new horizontal adapter from recListJsons each
 * time. While attached, the row is registered on EventBus. A dismissal event whose index and
 * object match this row's list removes the card from the adapter and the list, and posts
 * DeleteAllInterestEvent once none are left. Attach and detach are passed to the inner card
 * holders that exist, so their registration follows the row.
 */
package com.cyrimex.android.ui.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.json.member.MemberTagJson;
import com.cyrimex.android.ui.base.BaseAdapter;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.recommend.event.DeleteAllInterestEvent;
import com.cyrimex.android.ui.recommend.event.UpdateInterestEvent;
import com.cyrimex.android.widget.BHHorItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecTagMemberHolder extends BaseViewHolder<MemberTagJson> {


    @BindView(R.id.rec_tip)
    TextView rec_tip;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.tv_change)
    TextView tv_change;
    /**
     * Row data. Its recListJsons list is the one that dismissal events are matched against.
     */
    private MemberTagJson memberTagJson;


    public RecTagMemberHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    RecListAdapter adapter;
    @Override
    public void bind(final MemberTagJson item, int position) {

        memberTagJson = item;

        rec_tip.setText(itemView.getResources().getString(R.string.rec_str1));
        // This row has no refresh, so the change button is hidden on every bind, including for
        // recycled views.
        tv_change.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        // Only the first bind of this RecyclerView adds the decoration, so the spacing doesn't
        // grow on rebind.
        if(recycler_view.getItemDecorationCount() == 0)
            recycler_view.addItemDecoration(new BHHorItemDecoration());
        adapter = new RecListAdapter(itemView.getContext());
       if(item.recListJsons != null) {
           adapter.setData(item.recListJsons);
       }
        recycler_view.setAdapter(adapter);


    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void updateInterestEvent(UpdateInterestEvent event) {
        // Only the row whose list holds the dismissed card at that index removes it.
        if(event != null && adapter != null && memberTagJson != null && memberTagJson.recListJsons != null) {
            // The index and the identical object must both match, so an event for a card in
            // another row, or for an index past this list, is ignored. With three cards and
            // position 3, nothing happens.
            if(event.position >= 0 && event.position < memberTagJson.recListJsons.size() && memberTagJson.recListJsons.get(event.position) == event.item) {
                adapter.removeFix(event.position);
                memberTagJson.recListJsons.remove(event.position);

                // When a removal brings the list to zero cards, DeleteAllInterestEvent is posted
                // for whatever handles an empty row.
                if(memberTagJson.recListJsons.size() == 0) {
                    EventBus.getDefault().post(new DeleteAllInterestEvent());
                }


            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // The row receives dismissal events only while attached.
        EventBus.getDefault().register(this);
        if(memberTagJson != null && memberTagJson.recListJsons != null && memberTagJson.recListJsons.size() > 0) {
            if(recycler_view != null) {
                // Cards without a laid-out holder return null and are skipped. The rest register
                // along with the row.
                for(int i = 0; i < memberTagJson.recListJsons.size(); i++) {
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
        // Unregistering here pairs with the register on attach, and the loop then lets the inner
        // cards unregister too.
        EventBus.getDefault().unregister(this);
        if(memberTagJson != null && memberTagJson.recListJsons != null && memberTagJson.recListJsons.size() > 0) {
            if(recycler_view != null) {
                for(int i = 0; i < memberTagJson.recListJsons.size(); i++) {
                    BaseViewHolder viewHolder = (BaseViewHolder) recycler_view.findViewHolderForAdapterPosition(i);
                    if(viewHolder != null)
                        viewHolder.onViewDetachedFromWindow();
                }
            }
        }
    }

    /**
     * Same mapping as the list holder's adapter: content_type 1 gives a user card and 3 gives a
     * tag card, and attach and detach are passed on to each card holder.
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
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetachedFromWindow();
        }
    }

}
