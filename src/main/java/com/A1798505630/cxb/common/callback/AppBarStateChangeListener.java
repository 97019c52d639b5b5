package com.A1798505630.cxb.common.callback;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout offset listener that reports each new offset (AppBarLayout repeats the offset on every
 * layout) and, once per change, whether the bar is fully expanded, fully collapsed or in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;
    private Integer mLastOffset;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (mLastOffset == null || mLastOffset != i) {
            mLastOffset = i;
            onStateChanged(appBarLayout, i);
        }
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onStateChanged(AppBarLayout appBarLayout, int verticalOffset);
}
