/*
 * Shows a member registration screen with a grade spinner that toasts the grade name at the
 * selected position, and a confirm button that only shows a fixed toast without sending any
 * request. The back icon and the system back key both end in the default onBackPressed.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;

public class RegisteredMembersActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.sp_registered_memebers)
    Spinner spMemebers;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_registered_members;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("注册会员");

        spMemebers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes R.array.membership_grade, so the spinner must list that same
                // array for position 0 to match its first entry.
                String[] languages = getResources().getStringArray(R.array.membership_grade);
                Toast.makeText(RegisteredMembersActivity.this, "你点击的是:"+languages[position], Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.tv_registered_members_confirm,R.id.iv_back_but})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_registered_members_confirm:
                Toast.makeText(RegisteredMembersActivity.this, "确认注册", Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_back_but:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which closes the screen.
        super.onBackPressed();
    }
}
