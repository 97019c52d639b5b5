/*
 * Shows a two-pane category browser: one POST, which passes 60 as HttpUtil's cache argument, loads
 * the top-level tag list into the left RecyclerView, and tapping a row's name swaps in a
 * GoodsCategorySecondFragment for that tag. Fragments are built on first use and kept in a
 * SparseArray keyed by list position, so going back to a position reuses the same instance.
 * mCurClickedPosition is shared state: it picks the fragment shown first, blocks re-selecting the
 * current row, and tells MyHandler which row view to mark selected once the list has laid out.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.GoodsCategoryEntity;
import com.A1798505630.cxb.ui.adapter.GoodsCategoryFirstAdapter;
import com.A1798505630.cxb.ui.fragment.GoodsCategorySecondFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GoodsCategoryActivity extends BaseActivity {

  @BindView(R.id.rv_goods_category)
  RecyclerView recyclerView;
  @BindView(R.id.tv_back)
  TextView tvBack;
  private GoodsCategoryFirstAdapter firstAdapter;
  private FragmentManager fragmentManager;
  // 用于保存已经产生的fragment
  private SparseArray<GoodsCategorySecondFragment> aparseCategory;
  // 用于保存 从网络上获得的数据
  private ArrayList<GoodsCategoryEntity.DataBean.TagBean> categoryInfos;
  /**
   * Starts at 0, so the first tag's fragment is shown as soon as the list loads.
   */
  private int mCurClickedPosition = 0;
  private int currPage = 1;
  private int totalPage = 1;

  /**
   * MyHandler holds the activity only through a WeakReference, so a queued delayed message does
   * not keep the activity reachable after it finishes.
   */
  @SuppressLint("HandlerLeak")
  private final Handler handler = new MyHandler(this);

  @Override
  protected int getLayoutID() {
    return R.layout.activity_goods_category;
  }

  @Override
  protected void init() {
    // The collections are created before the request starts because the success callback fills
    // them.
    aparseCategory = new SparseArray<>();
    categoryInfos = new ArrayList<>();
    fragmentManager = getSupportFragmentManager();
    onPostHttpForList();
  }

  @OnClick(R.id.tv_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_back:
        finish();
        break;
    }
  }

  private void onPostHttpForList() {
    // The loading dialog is dismissed in onFinished, which runs after success, failure or error
    // alike.
    showLodingDialog();
    HttpUtil.sendHttpPostCache(context, Api.API_GOODS_SUB_TPYE_LIST, null, 60,
        new HttpCallback() {
          @Override
          public void onSuccess(String res) {
            GoodsCategoryEntity categoryEntity = GsonUtils.jsonToBean(res, GoodsCategoryEntity.class);
            onGoodsCategorySuccess(categoryEntity);
          }

          @Override
          public void onFail(int code, String msg) {
            ToastUtils.showShort(msg);
          }

          @Override
          public void onError(Throwable ex) {
            ToastUtils.showShort(R.string.net_fail);
          }

          @Override
          public void onFinished() {
            GoodsCategoryActivity.this.dissmissDialog();
          }
        });
  }

  public void onGoodsCategorySuccess(GoodsCategoryEntity baseRespose) {
    // A null body, null data, or a null or empty tag list shows a toast and closes the screen,
    // because there is no category to show on the right.
    if (baseRespose == null || baseRespose.getData() == null || baseRespose.getData().getTag() == null || baseRespose.getData().getTag().size() == 0) {
      ToastUtils.showShort(R.string.loading_data_not);
      finish();
      return;
    }
    categoryInfos.addAll(baseRespose.getData().getTag());
    firstAdapter = new GoodsCategoryFirstAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(firstAdapter);
    firstAdapter.replaceData(categoryInfos);
    firstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already shown does nothing, so the same fragment is never
        // replaced onto itself.
        if (position != mCurClickedPosition) {
          switch (view.getId()) {
            case R.id.tv_text_name:
              GoodsCategorySecondFragment fragment = aparseCategory.get(position);
              if (null == fragment) {
                fragment = new GoodsCategorySecondFragment();
                Bundle bundle = new Bundle();
                // The tag at the tapped position is stored in the arguments under the key
                // category_item.
                bundle.putSerializable("category_item", categoryInfos.get(position));
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_goods_category_fragment, fragment);
                transaction.commit();
                aparseCategory.put(position, fragment);
              } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_goods_category_fragment, fragment);
                transaction.commit();
              }
              break;
            default:
              break;
          }
          view.setSelected(true);
          // The old row is looked up by position after the new one is marked; a null view (row not
          // laid out) is skipped, and the new position is then recorded.
          View previousView = adapter.getViewByPosition(recyclerView, mCurClickedPosition, R.id.tv_text_name);
          if (previousView != null) {
            previousView.setSelected(false);
          }
          mCurClickedPosition = position;
        }
      }
    });

    // Shows the fragment for position 0 straight after loading, without waiting for a tap.
    GoodsCategorySecondFragment oneFragment = aparseCategory.get(mCurClickedPosition);
    if (null == oneFragment) {
      oneFragment = new GoodsCategorySecondFragment();
      Bundle bundle = new Bundle();
      bundle.putSerializable("category_item", categoryInfos.get(mCurClickedPosition));
      oneFragment.setArguments(bundle);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.fl_goods_category_fragment, oneFragment);
      // commitAllowingStateLoss does not throw if the network reply arrives after the activity's
      // state has been saved, which commit() would.
      transaction.commitAllowingStateLoss();
      aparseCategory.put(mCurClickedPosition, oneFragment);
      // The 100 ms delay gives the RecyclerView time to lay out its rows; before that,
      // getViewByPosition finds no view to mark selected.
      handler.sendEmptyMessageDelayed(B_ONE, 100);
    }
  }

  private static final int B_ONE = 1;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending B_ONE message so it is not handled after the activity is destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  static class MyHandler extends Handler {

    WeakReference<GoodsCategoryActivity> mActivityReference;

    MyHandler(GoodsCategoryActivity activity) {
      mActivityReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // The row to highlight is read from mCurClickedPosition when the message is delivered, not
      // when it was sent.
      final GoodsCategoryActivity activity = mActivityReference.get();
      switch (msg.what) {
        case B_ONE:
          View firstView = activity.firstAdapter.getViewByPosition(activity.recyclerView,
              activity.mCurClickedPosition, R.id.tv_text_name);
          if (firstView != null) {
            firstView.setSelected(true);
          }
          break;
        default:
          break;
      }
    }
  }

}
