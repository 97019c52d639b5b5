/*
 * Shows the feedback layout; init sets nothing up, so the screen does nothing beyond what its
 * layout declares.
 */
package com.A1798505630.cxb.ui.activity;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

//意见反馈
public class FeedbackActivity extends BaseActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {

    }
}
