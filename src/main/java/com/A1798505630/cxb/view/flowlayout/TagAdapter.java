package com.A1798505630.cxb.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Data of a TagFlowLayout: one tag view per item.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Tells the layout to rebuild its tags from the (changed) list.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * The view of one tag; parent is the layout it goes into (not attached yet).
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
