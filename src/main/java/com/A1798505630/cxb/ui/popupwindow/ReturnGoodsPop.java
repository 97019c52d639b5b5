/*
 * Shows a full-width bottom popup listing return or refund reasons. Tapping a reason marks it
 * selected, records its id and title, sends the title to the listener through setOnCommitClick,
 * and closes the popup. Callers fill the list with setData, register a listener before any tap,
 * and show the popup with show(). After a choice they can read it back through getReturnID and
 * getReturnTitle.
 */
package com.A1798505630.cxb.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.AfterSaleInfoBean;
import com.A1798505630.cxb.ui.adapter.ReturnGoodsPopAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ReturnGoodsPop extends PopupWindow {

    /**
     * Both fields stay -1 until a reason is tapped.
     */
    private int positionID = -1;
    private int titleId = -1;
    /**
     * An empty title means no reason has been chosen yet, and commit() checks for that.
     */
    private String titleName = "";
    private View mPopView;
    private OnItemClickListener mListener;
    private RecyclerView lsitview;
    private ReturnGoodsPopAdapter returnGoodsPopAdapter;
    private boolean IsClick = false;
    private int type;

    public ReturnGoodsPop(Context context, int type) {
        this.type = type;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_return_goods, null);
        Button btcommit = (Button) mPopView.findViewById(R.id.bt_commit);
        // The commit button is hidden, so a choice normally goes through the row child-click
        // handler rather than commit().
        btcommit.setVisibility(View.GONE);
        btcommit.setOnClickListener(v -> commit(v));

        TextView tv_title = (TextView) mPopView.findViewById(R.id.tv_title);
        // A type of 2 sets the return-reason heading; any other value sets the refund-reason
        // heading.
        tv_title.setText(type == 2 ? "退货原因" : "退款原因");
        mPopView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // A tap on the root view closes the popup just like the close icon.
        mPopView.findViewById(R.id.view_root).setOnClickListener(v -> dismiss());
        lsitview = (RecyclerView) mPopView.findViewById(R.id.listView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        lsitview.setLayoutManager(layoutManager);
        returnGoodsPopAdapter = new ReturnGoodsPopAdapter(context);
        lsitview.setAdapter(returnGoodsPopAdapter);

        // This is a child-click listener, so it fires only for row child views that the adapter
        // registers as clickable.
        returnGoodsPopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AfterSaleInfoBean.DataBean.ReturnMsgListBean> data = adapter.getData();
                if (data != null) {
                    // The loop runs over every item: the tapped one is selected and reported, and
                    // all others are cleared. The loop keeps going after dismiss(), so later rows
                    // are still cleared. mListener must already be set at this point.
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(i).setSelect(true);
                            titleId = data.get(i).getTitleId();
                            titleName = data.get(i).getTitle() + "";
                            returnGoodsPopAdapter.notifyDataSetChanged();
                            mListener.setOnCommitClick(titleName);
                            dismiss();
                        } else {
                            data.get(i).setSelect(false);
                        }
                    }
                }
            }
        });
    }

    public void setData(List<AfterSaleInfoBean.DataBean.ReturnMsgListBean> list) {
        // Replacing the data resets the selection view, but titleId and titleName keep the last
        // choice.
        returnGoodsPopAdapter.setNewData(list);
        returnGoodsPopAdapter.notifyDataSetChanged();
        // Turns off load-more when the reasons do not fill the list, so no load-more footer
        // appears for short lists.
        returnGoodsPopAdapter.disableLoadMoreIfNotFullPage(lsitview);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        this.setAnimationStyle(R.style.pop_return_goods_anim_style);// 设置动画
        // Outside touches dismiss a PopupWindow only when a background drawable is set, which is
        // why this line and setOutsideTouchable go together.
        this.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    public void show(View v) {
        // Anchored to the bottom of the window that contains v, centred horizontally, with no
        // offset.
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 回调点击接口
     */
    public interface OnItemClickListener {
        void setOnItemClick(View v, int pos);

        void setOnCommitClick(String name);
    }

    /**
     * Shows a toast and stays open when no reason has been chosen. Otherwise it reports the stored
     * title and closes.
     */
    private void commit(View v) {
        if (titleName.equals("")) {
            ToastUtils.showShort("请选择原因");
        } else {
            IsClick = true;
            if (IsClick) {
                mListener.setOnCommitClick(titleName);
                dismiss();
            }
        }
    }

    public int getReturnID() {
        // Returns -1 until a reason has been tapped.
        return titleId;
    }

    public String getReturnTitle() {
        return titleName;
    }

    public void closePop() {
        dismiss();
    }


}
