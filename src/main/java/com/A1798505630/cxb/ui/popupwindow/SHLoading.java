/*
 * Builds a loading dialog with the loadingDialog theme and the sh_loading layout; the content view
 * is set in the constructor, so the dialog can be shown directly.
 */
package com.A1798505630.cxb.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.A1798505630.cxb.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SHLoading extends Dialog {
    /**
     * Public, so callers can reach the cover layout inside the loading view.
     */
    public LinearLayout llCover;
    private CircularProgressView progressView;

    public SHLoading(Context context) {
        super(context, R.style.loadingDialog);
        View view = View.inflate(context, R.layout.sh_loading, null);
        llCover = (LinearLayout) view.findViewById(R.id.ll_cover);
        setContentView(view);
    }

}
