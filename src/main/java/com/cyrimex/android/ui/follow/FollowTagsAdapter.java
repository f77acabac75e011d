/*
 * Lists tags in SearchTagHoder rows and gives each row a long-press sheet for pinning. On a choice
 * it sends the pin or unpin request through TagApi and moves the result to the main thread. On
 * success it posts RefreshTagTopEvent; on failure it toasts the error message. The list itself is
 * never changed here, so the shown order moves only when that event leads to a reload. Holder
 * attach and detach calls pass through to each holder's own hooks.
 */
package com.cyrimex.android.ui.follow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.RefreshTagTopEvent;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.search.holder.SearchTagHoder;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHBottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The joined communities, pinned ones first as the server orders them. A long press offers pin
 * and unpin; after the server takes it, RefreshTagTopEvent makes the list reload.
 */
public class FollowTagsAdapter extends HeaderAdapter<BaseTagJson> {
    /**
     * Option ids handed to the sheet and given back as which; only SHEET_TOP means pin, so 18 or
     * any other id sends an unpin.
     */
    private static final int SHEET_TOP = 17;
    private static final int SHEET_TOP_CANCEL = 18;
    private TagApi tagApi = new TagApi();

    public FollowTagsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        return new SearchTagHoder(parent, R.layout.item_search_tag);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        // position is already a data index, because HeaderAdapter takes the headers off before
        // calling this.
        final BaseTagJson tag = mDataList.get(position);
        holder.bind(tag, position);
        // Set again on every bind, so a recycled row's long press acts on the tag it now shows and
        // not the one it held before.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTopSheet(tag);
                return true;
            }
        });
    }

    private void showTopSheet(final BaseTagJson tag) {
        List<BHBottomSheet.OptionItem> items = new ArrayList<>();
        items.add(new BHBottomSheet.OptionItem(Constants.kTextTop, SHEET_TOP));
        items.add(new BHBottomSheet.OptionItem(Constants.kTextTopCancel, SHEET_TOP_CANCEL));
        // mContext must be an Activity, or this cast throws.
        BHBottomSheet sheet = new BHBottomSheet((Activity) mContext, new BHBottomSheet.OnSheetItemClickListener() {
            @Override
            public void onSheetItemClicked(int which) {
                // For which == 17 this sends tagTop(tid, true); for 18 it sends tagTop(tid,
                // false).
                tagApi.tagTop(tag.tid, which == SHEET_TOP)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EmptyJson>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showLENGTH_SHORT(e.getMessage());
                            }

                            @Override
                            public void onNext(EmptyJson emptyJson) {
                                EventBus.getDefault().post(new RefreshTagTopEvent());
                            }
                        });
            }
        });
        sheet.addItems(items);
        sheet.showOption();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Headers and the footer reach BaseViewHolder's empty hooks here.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
