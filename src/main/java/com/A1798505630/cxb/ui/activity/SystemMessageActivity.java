/*
 * Shows the system-message screen: it sets the header title, attaches a SystemMassageAdapter to a
 * vertical list and fills it once from entities built locally, with no request made. The back
 * button goes through onBackPressed.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.SystemMassageEntity;
import com.A1798505630.cxb.ui.adapter.SystemMassageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back_but)
    ImageView ivBackBut;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.rc_activity_system_message)
    RecyclerView rcSystemMassage;
    /**
     * Created in init; the list's rows come only from the addData call there.
     */
    SystemMassageAdapter massageAdapter;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("系统消息");
        rcSystemMassage.setLayoutManager(new LinearLayoutManager(this));
        massageAdapter = new SystemMassageAdapter(this);
        rcSystemMassage.setAdapter(massageAdapter);
        // Five entities built with the no-argument constructor make up the whole list, so each row
        // shows whatever the adapter renders for a default entity.
        List<SystemMassageEntity> list = new ArrayList<>();
        for (int i = 0;i < 5;i++){
            SystemMassageEntity entity  = new SystemMassageEntity();
            list.add(entity);
        }
        massageAdapter.addData(list);
    }

    @Override
    @OnClick(R.id.iv_back_but)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_but:
                // Routed through onBackPressed so the back button and the system back key behave
                // the same.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
