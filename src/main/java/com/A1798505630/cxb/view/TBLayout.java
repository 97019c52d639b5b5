package com.A1798505630.cxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages on top of each other, each as tall as this layout: the header (first child, e.g. the
 * goods summary) and the footer (second child, e.g. the details WebView). Pulling up past the
 * bottom of the header (OnPullListener.headerFootReached) and letting go far enough shows the
 * footer; pulling down at the top of the footer (footerHeadReached) goes back. Each switch is
 * reported to the OnPageChangedListener with SCREEN_HEADER or SCREEN_FOOTER.
 */
public class TBLayout extends ViewGroup {

    public static final int SCREEN_HEADER = 11;
    public static final int SCREEN_FOOTER = 12;

    public interface OnPullListener {
        /**
         * Whether the header is scrolled to its bottom, so an upward pull moves to the footer.
         */
        boolean headerFootReached(MotionEvent event);

        /**
         * Whether the footer is scrolled to its top, so a downward pull moves to the header.
         */
        boolean footerHeadReached(MotionEvent event);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int stub);
    }

    private static final int DURATION = 400;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinPull;
    private OnPullListener onPullListener;
    private OnPageChangedListener onPageChangedListener;

    private int mCurrentScreen = SCREEN_HEADER;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging;

    public TBLayout(Context context) {
        this(context, null);
    }

    public TBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinPull = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void setOnContentChangeListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, i * height, width, (i + 1) * height);
        }
        if (mScroller.isFinished() && !mIsDragging) {
            scrollTo(0, mCurrentScreen == SCREEN_FOOTER ? height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldStartDrag(ev)) {
                    mIsDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A mainly vertical drag past the touch slop that pulls away from the current page's end:
     * upward at the bottom of the header, downward at the top of the footer.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        if (onPullListener == null || !mScroller.isFinished()) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        return (mCurrentScreen == SCREEN_HEADER && dy < 0 && onPullListener.headerFootReached(ev))
                || (mCurrentScreen == SCREEN_FOOTER && dy > 0 && onPullListener.footerHeadReached(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: watch the drag here
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && shouldStartDrag(ev)) {
                    mIsDragging = true;
                    mLastY = ev.getY();
                }
                if (mIsDragging) {
                    // half the finger's way, within the current page's pull range
                    int delta = (int) ((mLastY - ev.getY()) / 2);
                    mLastY -= delta * 2;
                    int height = getHeight();
                    scrollTo(0, Math.max(0, Math.min(getScrollY() + delta, height)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    int height = getHeight();
                    int pulled = mCurrentScreen == SCREEN_HEADER ? getScrollY() : height - getScrollY();
                    int threshold = Math.min(mMinPull, height / 4);
                    if (ev.getAction() == MotionEvent.ACTION_UP && pulled > threshold) {
                        showScreen(mCurrentScreen == SCREEN_HEADER ? SCREEN_FOOTER : SCREEN_HEADER);
                    } else {
                        smoothScrollTo(mCurrentScreen == SCREEN_FOOTER ? height : 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void showScreen(int screen) {
        mCurrentScreen = screen;
        smoothScrollTo(screen == SCREEN_FOOTER ? getHeight() : 0);
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(screen);
        }
    }

    private void smoothScrollTo(int y) {
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
