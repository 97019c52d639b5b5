/*
 * Builds one child per adapter item, wrapping each tag view in a checkable TagView and tracking
 * selected positions in mSelectedView. Tags are rebuilt from scratch on setAdapter and on the
 * adapter's notifyDataChanged, and a child's index always equals its item's position, which
 * doSelect relies on to find the previously selected child. A tap updates selection first and only
 * then reports the click.
 */
package com.A1798505630.cxb.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. Tapping a tag selects it (single selection: it replaces
 * the one selected before; tapping the selected tag clears it), tells the OnSelectListener the
 * selected positions and then the OnTagClickListener the tap. A selected tag's view is in the
 * checked and selected states, so selector backgrounds show it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private static final int MAX_SELECT_COUNT = 1;

    private TagAdapter mTagAdapter;
    /**
     * Holds adapter positions, which are also child indexes. Insertion order makes
     * iterator().next() return the earliest selection.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Shows the adapter's tags. Setting the adapter it already has again (a rebound list row)
     * keeps the selection; another adapter starts with none.
     */
    public void setAdapter(TagAdapter adapter) {
        // Adapters are compared by identity, so a new adapter with the same items still loses the
        // selection.
        if (adapter != mTagAdapter) {
            mSelectedView.clear();
        }
        mTagAdapter = adapter;
        // Registers this layout so that the adapter's notifyDataChanged reaches onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        // After a data change a stored position may name a different item, so the whole selection
        // is dropped.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Rebuilding every child keeps child index i equal to adapter position i.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        int count = adapter.getCount();
        // drop selections past the end of the list
        Iterator<Integer> it = mSelectedView.iterator();
        while (it.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException while the set
            // is being walked.
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // The tag view takes its drawable state from its TagView, so the container's checked
            // and selected states drive the tag's selector.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                // The adapter's params move to the container so their margins apply in the flow;
                // params without margins are converted to ones with zero margins when the
                // container is added.
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                // With no params given, each tag gets a 5 dp margin on every side, e.g. 10 px at
                // density 2.
                int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics());
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(m, m, m, m);
                tagViewContainer.setLayoutParams(lp);
            }
            // The tag view then fills its container, whose size comes from the moved params.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            // Restores a selection kept by setAdapter with the same adapter.
            tagViewContainer.setChecked(mSelectedView.contains(i));
            addView(tagViewContainer);

            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener's boolean result is ignored, and selection has already
                    // changed by the time it runs.
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (MAX_SELECT_COUNT == 1 && mSelectedView.size() == 1) {
                // single selection: the new tag replaces the old one
                Integer preIndex = mSelectedView.iterator().next();
                ((TagView) getChildAt(preIndex)).setChecked(false);
                mSelectedView.remove(preIndex);
            } else if (mSelectedView.size() >= MAX_SELECT_COUNT) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            // Tapping the checked tag clears it, leaving nothing selected.
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changing it does not touch the layout's own set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /**
     * Holder of one tag view, carrying its checked state down to it.
     */
    static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so that state_checked can be merged in.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Setting the same state again is a no-op and triggers no redraw.
            if (this.isChecked != checked) {
                this.isChecked = checked;
                // Mirroring into the selected state lets both state_selected and state_checked
                // selectors react; refreshDrawableState rebuilds the state through
                // onCreateDrawableState and passes it to the tag view.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
