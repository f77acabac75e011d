/*
 * Binds CommentJson items into item_my_comment rows, using the mDataList that HeaderAdapter
 * provides.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;

public class MyCommentAdapter extends HeaderAdapter<CommentJson> {

    public MyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false);
        return new MyCommentHolder(view);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public int getViewType(int position) {
        return mDataList.get(position).type;
    }
}
