/*
 * Shows a search bar above a four-column staggered grid filled with twelve sample entries. Tapping
 * an entry's tv_search_item child only shows a toast with its 1-based position. The search button
 * opens the goods results screen with the typed text. ButterKnife binds the views and routes both
 * click IDs to onClick.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.SearchPageEntity;
import com.A1798505630.cxb.ui.adapter.SearchPageAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchPageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back_search)
    ImageView ivBackSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rc_activity_search)
    RecyclerView rcSearch;

    SearchPageAdapter spAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_page;
    }

    @Override
    protected void init() {
        rcSearch.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        spAdapter = new SearchPageAdapter(this);
        rcSearch.setAdapter(spAdapter);
        spAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_search_item:
                        // position is 0-based, so the first entry shows 点击了第1.
                        Toast.makeText(SearchPageActivity.this, "点击了第" + (position + 1), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        List<SearchPageEntity> datas = new ArrayList<>();
        // Each name uses i + 1, giving " 手机配件 1" through " 手机配件 12", each with a leading space.
        for (int i = 0; i < 12; i++) {
            SearchPageEntity entity = new SearchPageEntity();
            entity.setProductName(" 手机配件 " + ((i + 1)));
            datas.add(entity);
        }
        spAdapter.addData(datas);
    }

    @Override
    @OnClick({R.id.tv_search, R.id.iv_back_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The goods results screen is opened with the entered text as the "search_word" extra.
                Intent intent = new Intent(this, SearchResultsGoodsActivity.class);
                // The text is sent untrimmed, without the two-character minimum that
                // SearchActivity applies, and nothing is saved to search history.
                intent.putExtra("search_word", etSearch.getText().toString());
                startActivity(intent);
                Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_back_search:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
