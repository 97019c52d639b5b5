/*
 * Shows a full-width dialog anchored to the bottom of the screen with share, edit and close
 * actions. The constructor inflates the layout, wires the three views and sizes the window. Share
 * and edit forward to the listener with this dialog and leave dismissal to the listener, while
 * close dismisses directly.
 */
package com.A1798505630.cxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.A1798505630.cxb.R;

public class ButtomDialogView extends Dialog {
    private OnButtomClickListener listener;
    private Activity context;
    /**
     * Both flags are true, so the back key and a touch outside the dialog both cancel it.
     */
    private boolean isBackCancelable = true;
    private boolean iscancelable = true;
    private View inflate;
    public ButtomDialogView(Activity context, OnButtomClickListener listener) {
        super(context, R.style.buttomDialog);
        this.context = context;
        this.listener = listener;

        inflate = LayoutInflater.from(context).inflate(R.layout.layout_buttom_dialog, null);
        setContentView(inflate);

        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);

        // 分享
        findViewById(R.id.tv_share).setOnClickListener(v -> share());

        // 编辑材料
        findViewById(R.id.tv_editInfo).setOnClickListener(v -> edit());

        //关闭
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        // Window attributes are set after setContentView. MATCH_PARENT width stretches the panel
        // edge to edge, while its height follows the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void share() {
        // A null listener turns share, and likewise edit, into a no-op.
        if (listener != null) {
            listener.onShare(this);
        }
    }

    private void edit() {
        if (listener != null) {
            listener.onEdit(this);
        }
    }

    public interface OnButtomClickListener {
        //分享
        void onShare(ButtomDialogView dialogView);

        //编辑资料
        void onEdit(ButtomDialogView dialogView);
    }
}
