/*
 * Rotating one-line notice view built on TextSwitcher. A main-thread Handler shows the next line
 * of textList each time a delayed message arrives, and reposts itself while there are two or more
 * lines. currentId marks the visible line and is shared by the handler, setTextList and the click
 * listener on each child TextView. The setters call setFactory when there are no children yet, so
 * the child views exist before text or animations are applied. The animations slide the new line
 * up from below while the old one leaves through the top.
 */
package com.A1798505630.cxb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line notice bar: shows the lines of its list one after another, each sliding up into place
 * and staying still for a while.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int FLAG_START_AUTO_SCROLL = 0;

    private float mTextSize = 14;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    /**
     * -1 means no line is shown; otherwise it is the index into textList of the visible line.
     */
    private int currentId = -1;
    private ArrayList<String> textList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private final Handler handler;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bound to the main looper, so setText runs on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FLAG_START_AUTO_SCROLL) {
                    if (textList.size() > 0) {
                        // Wraps around: with three lines the index goes 0, 1, 2, 0.
                        currentId = (currentId + 1) % textList.size();
                        setText(textList.get(currentId));
                    }
                    // A single line never rescrolls, and removing pending messages in
                    // stopAutoScroll breaks the chain.
                    if (textList.size() > 1) {
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, stillTime);
                    }
                }
            }
        };
    }

    /**
     * Text look: size in sp, padding in px, colour.
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
        // With no children, setFactory creates them, styled by makeView. Once they exist, each one
        // is restyled instead, because the factory only styles the views it makes.
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                styleText((TextView) getChildAt(i));
            }
        }
    }

    public void setAnimTime(long animDuration) {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Both slides are measured in the view's own height: the incoming line moves from one
        // height below into place, and the outgoing one from its place to one height above.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * How long each line stays still, in ms.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * Replaces the lines; the first one shows at once.
     */
    public void setTextList(ArrayList<String> titles) {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        // Reset before the check so an empty list leaves no stale index for clicks.
        currentId = -1;
        if (textList.size() > 0) {
            currentId = 0;
            // setCurrentText changes the text without the slide animation.
            setCurrentText(textList.get(0));
        } else {
            setCurrentText("");
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void startAutoScroll() {
        // Clearing pending messages first stops repeated calls from running several chains at
        // once, which would shorten the still time.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        if (textList.size() > 1) {
            handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, stillTime);
        }
    }

    public void stopAutoScroll() {
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        styleText(t);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    private void styleText(TextView t) {
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        // The size is in sp, TextView's default unit for setTextSize(float).
        t.setTextSize(mTextSize);
    }
}
