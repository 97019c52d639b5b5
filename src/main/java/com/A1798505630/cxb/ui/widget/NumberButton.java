package com.A1798505630.cxb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: minus, count, plus. The count stays within 1..min(inventory, buyMax) (0 only
 * when set so, for a SKU out of stock); a press that a limit stops tells the OnWarnListener which
 * limit it was.
 */
public class NumberButton extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the presses; the listener then calls setSubCountText / setAddCountText.
     */
    public interface OnButtonListener {
        void onAdd();

        void onSuby();
    }

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int max);
    }

    private int mInventory = Integer.MAX_VALUE;
    private int mBuyMax = Integer.MAX_VALUE;
    private int mCount = 1;
    private TextView mSubButton;
    private TextView mCountText;
    private TextView mAddButton;
    private OnWarnListener mOnWarnListener;
    private OnButtonListener mButtonListener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        mSubButton = createText("-");
        mCountText = createText(String.valueOf(mCount));
        mAddButton = createText("+");
        addView(mSubButton, new LayoutParams(w, LayoutParams.MATCH_PARENT));
        addView(mCountText, new LayoutParams(w * 3 / 2, LayoutParams.MATCH_PARENT));
        addView(mAddButton, new LayoutParams(w, LayoutParams.MATCH_PARENT));
        mSubButton.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
    }

    private TextView createText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == mSubButton) {
            if (mButtonListener != null) {
                mButtonListener.onSuby();
            } else {
                setSubCountText();
            }
        } else if (v == mAddButton) {
            if (mButtonListener != null) {
                mButtonListener.onAdd();
            } else {
                setAddCountText();
            }
        }
    }

    /**
     * One less, not below 1.
     */
    public void setSubCountText() {
        if (mCount > 1) {
            mCount--;
            mCountText.setText(String.valueOf(mCount));
        }
    }

    /**
     * One more, unless the stock or the purchase limit is reached: then the listener is warned.
     */
    public void setAddCountText() {
        if (mCount < Math.min(mInventory, mBuyMax)) {
            mCount++;
            mCountText.setText(String.valueOf(mCount));
        } else if (mInventory <= mBuyMax) {
            if (mOnWarnListener != null) {
                mOnWarnListener.onWarningForInventory(mInventory);
            }
        } else if (mOnWarnListener != null) {
            mOnWarnListener.onWarningForBuyMax(mBuyMax);
        }
    }

    public int getNumber() {
        return mCount;
    }

    /**
     * Shows number as given (the SKU screens set 0 for a SKU out of stock, 1 otherwise).
     */
    public NumberButton setCurrentNumber(int currentNumber) {
        mCount = currentNumber;
        mCountText.setText(String.valueOf(mCount));
        return this;
    }

    public NumberButton setInventory(int inventory) {
        mInventory = inventory;
        fitLimits();
        return this;
    }

    public NumberButton setBuyMax(int buyMax) {
        mBuyMax = buyMax;
        fitLimits();
        return this;
    }

    /**
     * Lowers a count above the new limits to the limit, but not below 1.
     */
    private void fitLimits() {
        int max = Math.min(mInventory, mBuyMax);
        if (mCount > max && mCount > 1) {
            setCurrentNumber(Math.max(1, max));
        }
    }

    public NumberButton setOnWarnListener(OnWarnListener onWarnListener) {
        mOnWarnListener = onWarnListener;
        return this;
    }

    public NumberButton setButtonListener(OnButtonListener buttonListener) {
        mButtonListener = buttonListener;
        return this;
    }
}
