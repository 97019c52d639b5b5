/*
 * Numeric password field drawn as six boxes. Input is capped at six digits and every text change
 * redraws. onDraw puts a border on each box and a dot in each box that holds a digit.
 * onTextChanged hands the full text to the callback when an edit that adds characters brings the
 * length to six.
 */
package com.A1798505630.cxb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-box pay password entry: digits show as dots, and when the sixth digit is entered the
 * password goes to the InputCallBack.
 */
public class PayPwdView extends EditText {

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private static final int PWD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at PWD_LENGTH, so the drawing never has more digits than boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * Empties the boxes, e.g. after a wrong password.
     */
    public void clearResult() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires on the edit that brings the text to six characters; an edit that keeps or shrinks
        // the length, such as clearResult, does not fire it.
        if (text != null && text.length() == PWD_LENGTH && lengthAfter > lengthBefore && inputCallBack != null) {
            inputCallBack.onInputFinish(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding fills the view, there is nothing to draw.
        if (w <= 0 || h <= 0) {
            return;
        }
        float cell = w / PWD_LENGTH;
        float half = borderPaint.getStrokeWidth() / 2;
        // Scroll offsets are added because the canvas is translated by the view's scroll, which
        // keeps the boxes fixed on screen if the text scrolls.
        float left = getPaddingLeft() + getScrollX();
        float top = getPaddingTop() + getScrollY();
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < PWD_LENGTH; i++) {
            // Each box is inset by half the stroke width so its border stays inside the cell. For
            // an inner width of 600 px each cell is 100 px, so box i = 2 runs from left+200 to
            // left+300 before the insets.
            rect.set(left + i * cell + half, top + half, left + (i + 1) * cell - half, top + h - half);
            canvas.drawRect(rect, borderPaint);
            if (i < length) {
                // The dot radius is an eighth of the smaller of cell width and height.
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(cell, h) / 8, dotPaint);
            }
        }
    }
}
