/*
 * Turns a list of CommentJson into rows, choosing each row's holder from the item's own type
 * field. Type 1 gets a CommentDetailTipHolder on item_comment_detail_tip; every other type gets a
 * CommentItemHolder on item_comment. Binding passes each item and its position to the holder's
 * bind.
 */
package com.cyrimex.android.ui.post.comment;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.post.detail.CommentItemHolder;

public class CommentDetailAdapter extends HeaderAdapter<CommentJson> {
    public CommentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder baseViewHolder, int i) {
        CommentJson item = mDataList.get(i);
        baseViewHolder.bind(item,i);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup viewGroup, int type) {
        BaseViewHolder<CommentJson> viewHolder;
        switch (type){
            case 1:
                viewHolder = new CommentDetailTipHolder(viewGroup,R.layout.item_comment_detail_tip);
                break;
            case R.layout.item_comment:
                viewHolder = new CommentItemHolder(viewGroup,R.layout.item_comment, 9, true);
                break;
            default:
                viewHolder = new CommentItemHolder(viewGroup,R.layout.item_comment, 9, true);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getViewType(int i) {
        // The view type comes straight from the data, so the activity controls row kinds by
        // setting type on each CommentJson.
        return mDataList.get(i).type;
    }
}
