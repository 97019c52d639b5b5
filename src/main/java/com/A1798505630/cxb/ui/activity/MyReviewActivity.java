/*
 * Shows a review list screen. It sets the header title, attaches a vertical list with its adapter,
 * fills it with five default entries, and answers two clicks: back closes the screen and the
 * service icon opens the phone dialer.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.MyReviewEntity;
import com.A1798505630.cxb.ui.adapter.MyReviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的审核
 */
public class MyReviewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_my_review_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.rc_my_review)
    RecyclerView rcMyReview;
    MyReviewAdapter myReviewAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_review;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("我的审核");
        rcMyReview.setLayoutManager(new LinearLayoutManager(this));
        myReviewAdapter = new MyReviewAdapter(this);
        rcMyReview.setAdapter(myReviewAdapter);

        // The list always holds five entries built with their default constructors, so the screen
        // shows five rows filled only with whatever defaults the entity and adapter give.
        List<MyReviewEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MyReviewEntity myReviewEntity = new MyReviewEntity();
            list.add(myReviewEntity);
        }
        myReviewAdapter.addData(list);
    }

    /**
     * Both ids are routed to this one method, so each id listed here needs a case in the switch;
     * any other id would do nothing.
     */
    @OnClick({R.id.iv_my_review_back_but, R.id.iv_my_review_service})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_review_back_but:
                finish();
                break;
            case R.id.iv_my_review_service:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to start the call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
                // That needs no permission.
                startActivity(telIntent);
                break;

        }
    }
}
