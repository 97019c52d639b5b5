/*
 * Shows a customer list screen with a header title and a vertical list. The list's adapter is
 * filled with five default entries. The back image's click goes through onBackPressed, which only
 * calls the superclass, so the on-screen back button acts like the system back key.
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
import com.A1798505630.cxb.data.entity.MyTalkEntity;
import com.A1798505630.cxb.ui.adapter.MyTalkAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的拓客
 * */
public class MyTalkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.iv_back_but)
    ImageView ivBackBut;
    @BindView(R.id.rc_my_talk)
    RecyclerView rcMyTalk;
    MyTalkAdapter myTalkAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_talk;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("我的拓客");

        rcMyTalk.setLayoutManager(new LinearLayoutManager(this));
        myTalkAdapter = new MyTalkAdapter(this);
        rcMyTalk.setAdapter(myTalkAdapter);
        // Five entities built with default constructors fill the list, so every row shows only
        // default values.
        List<MyTalkEntity> datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MyTalkEntity myTalkEntity=new MyTalkEntity();
            datas.add(myTalkEntity);
        }
        myTalkAdapter.addData(datas);


    }

    /**
     * Only the back button is bound to this handler, so the clicked view is not checked.
     */
    @OnClick(R.id.iv_back_but)
    @Override
    public void onClick(View view) {
       onBackPressed();
    }

    /**
     * This override adds nothing to super, so pressing back ends the screen in the usual way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
