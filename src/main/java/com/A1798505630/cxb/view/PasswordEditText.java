/*
 * Password field whose right compound drawable works as a show/hide toggle. A touch release over
 * it flips mShowPassword, which switches the input type between hidden and visible password and
 * dims or brightens the icon. The field starts hidden.
 */
package com.A1798505630.cxb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password EditText with an eye icon at its right end: tapping it shows or hides the password.
 */
public class PasswordEditText extends EditText {

    private Drawable mEyeDrawable;
    private boolean mShowPassword;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable from the layout becomes the eye; otherwise a system icon is mutated, so
        // changing its alpha doesn't affect other users of that drawable.
        mEyeDrawable = getCompoundDrawables()[2];
        if (mEyeDrawable == null) {
            mEyeDrawable = getResources().getDrawable(android.R.drawable.ic_menu_view).mutate();
        }
        int size = (int) (getTextSize() * 1.2f);
        mEyeDrawable.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mEyeDrawable, drawables[3]);
        setShowPassword(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setShowPassword(!mShowPassword);
            }
        }
        return super.onTouchEvent(event);
    }

    private void setShowPassword(boolean show) {
        mShowPassword = show;
        // The cursor end is saved before the input type changes and put back afterwards, clamped
        // to the text length. A value of -1, meaning no selection, is left alone.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // the eye is bright while the password shows
        mEyeDrawable.setAlpha(show ? 255 : 100);
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
    }
}
