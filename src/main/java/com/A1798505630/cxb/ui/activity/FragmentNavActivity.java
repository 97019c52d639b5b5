/*
 * Screen opened through a URI: init reads the host of the intent's data, and for the host "user"
 * it opens MainActivity with tab_index 4 and closes itself. Any other host leaves this screen
 * showing its own layout.
 */
package com.A1798505630.cxb.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

public class FragmentNavActivity extends BaseActivity {


    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.content)
    FrameLayout content;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_fragment_nav;
    }

    @Override
    protected void init() {
        Uri uri = getIntent().getData();
        String host = uri.getHost();
        if (host.equals("user")) {
            Bundle bundle = new Bundle();
            // 4 is the tab_index that MainActivity is given for the "user" host.
            bundle.putInt("tab_index", 4);
            openActivityThenKill(MainActivity.class, bundle);
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views to this activity after the base class's onCreate has run.
        ButterKnife.bind(this);
    }
}
