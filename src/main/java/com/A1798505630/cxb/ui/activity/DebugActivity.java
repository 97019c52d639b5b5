/*
 * Developer screen for choosing the server base address the app uses. init reads the saved
 * debug_api value and checks the radio button whose address matches it. The group's listener keeps
 * apiBase in step with the selected button. Pressing OK saves apiBase, clears the stored user info
 * and closes every activity, so the choice takes effect only after the app is started again and
 * the user logs in.
 */
package com.A1798505630.cxb.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DebugActivity extends BaseActivity {

    @BindView(R.id.rb_dev)
    RadioButton rbDev;
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.rb_release)
    RadioButton rbRelease;
    @BindView(R.id.rg_rootview)
    RadioGroup rgRootview;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    
    /**
     * Starts as the saved address (empty if none is saved) and follows the selection.
     */
    private String apiBase = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_debug;
    }

    @Override
    protected void init() {
        String debugApi = SPUtils.getInstance().getString("debug_api");
        apiBase = debugApi;
        // A saved value that matches none of the three addresses leaves the buttons as the layout
        // sets them.
        if (!StringUtils.isEmpty(debugApi)) {
            if (debugApi.equals("http://dev-server.example/")) {
                rbDev.setChecked(true);
                rbTest.setChecked(false);
                rbRelease.setChecked(false);
            } else if (debugApi.equals("http://test-server.example/")) {
                rbDev.setChecked(false);
                rbTest.setChecked(true);
                rbRelease.setChecked(false);
            } else if (debugApi.equals("https://www.app-server.example/")) {
                rbDev.setChecked(false);
                rbTest.setChecked(false);
                rbRelease.setChecked(true);
            }

        }
    }

    @Override
    protected void setListeners() {
        rgRootview.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to one fixed address; any other id leaves apiBase unchanged.
                switch (checkedId){
                    case R.id.rb_dev:
                        apiBase = "http://dev-server.example/";
                        break;
                    case R.id.rb_test:
                        apiBase = "http://test-server.example/";
                        break;
                    case R.id.rb_release:
                        apiBase = "https://www.app-server.example/";
                        break;
                }
                
            }
        });
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // If no button was changed, the value loaded in init is written back as it was.
        SPUtils.getInstance().put("debug_api", apiBase);
        ToastUtils.showShort("切换成功，重启应用登录");
        // User info is cleared before all activities close, so the next start begins without the
        // old login.
        MemberUtils.cleanUserInfo();
        ActivityUtils.finishAllActivities();
    }
}
