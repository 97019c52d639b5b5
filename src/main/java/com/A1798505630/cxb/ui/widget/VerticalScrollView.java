/*
 * ScrollView whose interception records the down point. On each move it declines to intercept when
 * the finger has gone further sideways than up or down, so horizontal scrollers inside keep the
 * gesture.
 */
package com.A1798505630.cxb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes over only vertical drags, leaving sideways drags to its children.
 */
public class VerticalScrollView extends ScrollView {

    private float xDown;
    private float yDown;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getX();
                yDown = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A tie, or a mostly vertical move, falls through to ScrollView's own interception
                // logic.
                if (Math.abs(ev.getX() - xDown) > Math.abs(ev.getY() - yDown)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
