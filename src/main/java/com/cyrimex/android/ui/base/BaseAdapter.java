/*
 * Generic RecyclerView adapter base that keeps its items in a single list, mDataList, and pairs
 * each change with a RecyclerView notify call. Subclasses supply the view holders and binding.
 * reset is an empty hook run after addData, addDataRange, setData and setDataWithoutNotify.
 */
package com.cyrimex.android.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mDataList = new ArrayList<>();
    protected Context mContext;


    public BaseAdapter(Context context) {
        this.mContext = context;

    }




    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mDataList.addAll(list);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
        reset();

    }

    public void reset(){

    }


    /**
     * For example, 10 existing items plus a 5-item list give notifyItemRangeInserted(10, 5); a
     * null or empty list gives a range of 0.
     */
    public void addDataRange(List<T> list) {
        int start = mDataList.size();
        if (list != null && !list.isEmpty()) mDataList.addAll(list);
        int end = mDataList.size();
        int range = end - start;
        notifyItemRangeInserted(start, range);
        reset();
    }

    public void setData(List<T> list) {
        mDataList.clear();
        if (list != null && !list.isEmpty()) mDataList.addAll(list);
        notifyDataSetChanged();
        reset();
    }


    /**
     * The caller must notify the RecyclerView itself.
     */
    public void setDataWithoutNotify(List<T> list) {
        mDataList.clear();
        if (list != null && !list.isEmpty()) mDataList.addAll(list);
        reset();
    }

    public void refreshData(T tt, int position) {
        // Positions at or past the end are ignored.
        if (position < mDataList.size()) {
            mDataList.set(position, tt);
            notifyDataSetChanged();
        }
    }












    /**
     * Unlike the other bulk add methods, this one does not call reset; the parameter shadows the
     * field, hence this.mDataList.
     */
    public void addFrontData(List<T> mDataList) {
        if (mDataList != null && !mDataList.isEmpty()) this.mDataList.addAll(0, mDataList);
        notifyDataSetChanged();
    }

    public void insertFirst(T t) {
        mDataList.add(0, t);
        notifyItemInserted(0);

    }

    public void insert(int position, T t) {

        mDataList.add(position, t);
        notifyItemInserted(position);
    }

    public void insertLast(T t) {

        mDataList.add(t);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it need a notify call.
     */
    public List<T> getData() {
        return mDataList;
    }

    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one so that position-dependent content updates; for
        // example, removing index 3 of 10 rebinds positions 3 through 8.
        notifyItemRangeChanged(position, mDataList.size() - position);
    }

    public void removeFix(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position - 1);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override public int getItemCount() {
        return mDataList.size();
    }
}
