package com.A1798505630.cxb.constant;

import com.A1798505630.cxb.R;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Colours of the pull-to-refresh spinner (SwipeRefreshLayout.setColorSchemeResources).
     */
    public static final int[] colors = {R.color.orange, R.color.btn_red_normal, R.color.text_blue};
}
