/*
 * Builds a popup menu in code. A white vertical LinearLayout gets one centred TextView per entry,
 * each with a fixed resource id, and callers find those views through getView to attach click
 * handlers. Only the IMAGE type adds entries; any other type gives an empty popup of the given
 * size.
 */
package com.A1798505630.cxb.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.A1798505630.cxb.R;

/**
 * Menu popped up on a long press in the WebView. Type IMAGE (an image was pressed) offers
 * 保存图片 (R.id.tv_save_img) and 分享图片 (R.id.tv_share); the screen sets their click
 * listeners through getView.
 */
public class ItemLongClickedPopWindow extends PopupWindow {

    /**
     * Long press on an image.
     */
    public static final int IMAGE = 5;

    private final LinearLayout itemLongClickedPopWindowView;

    public ItemLongClickedPopWindow(Activity context, int type, int width, int height) {
        super(context);
        itemLongClickedPopWindowView = new LinearLayout(context);
        itemLongClickedPopWindowView.setOrientation(LinearLayout.VERTICAL);
        itemLongClickedPopWindowView.setBackgroundColor(Color.WHITE);
        if (type == IMAGE) {
            addItem(context, R.id.tv_save_img, "保存图片");
            addItem(context, R.id.tv_share, "分享图片");
        }
        setContentView(itemLongClickedPopWindowView);
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable, together with a non-null background, let a tap outside
        // or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(Activity context, int id, String text) {
        TextView item = new TextView(context);
        item.setId(id);
        item.setText(text);
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // Padding is 14 dp vertically and three times that, 42 dp, horizontally.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        item.setPadding(p * 3, p, p * 3, p);
        itemLongClickedPopWindowView.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns null for an id that the chosen type did not add.
     */
    public View getView(int id) {
        return itemLongClickedPopWindowView.findViewById(id);
    }
}
