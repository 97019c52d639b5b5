/*
 * Shows a VIP-grade picker in the shared member dialog layout. The contact line and the grade list
 * come from MemberUtils.getServiceInfo and getVipGrade, not from parsing config here. onCreate
 * selects the first grade, row taps keep exactly one grade selected, and the commit button passes
 * the selected vipId and this dialog to the listener. Each row shows a title and a VIP price, and
 * dismissal after a commit is left to the listener.
 */
package com.A1798505630.cxb.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberUpdataDialog extends Dialog {
    private Context context;

    private TextView tvCall;
    private RecyclerView recyclerView;
    private DialogListAdapter dialogListAdapter;
    private DidlogClickListener didlogClickListener;
    /**
     * Both the adapter and apply() read the selected flags on this list, so it must remain the
     * instance handed to setNewData.
     */
    private List<AppConfigInfoEntity.DataBean.VipGradeBean> vipGrade;

    public MemberUpdataDialog(@NonNull Context context, DidlogClickListener didlogClickListener) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.didlogClickListener = didlogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mamber_mannager);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvCall = (TextView) findViewById(R.id.tv_call);

        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_commit).setOnClickListener(v -> apply());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        dialogListAdapter = new DialogListAdapter(context);
        recyclerView.setAdapter(dialogListAdapter);

        AppConfigInfoEntity.DataBean.ServiceBean service = MemberUtils.getServiceInfo();
        if (service != null) {
            tvCall.setText("平台联系方式：" + service.getServiceName() + "  " + service.getPhone());
        }
        // Flags are overwritten so only index 0 starts selected. For example, four grades become
        // true, false, false, false, whatever state they held before.
        vipGrade = MemberUtils.getVipGrade();
        if (vipGrade != null) {
            for (int i = 0; i < vipGrade.size(); i++) {
                if (i == 0) {
                    vipGrade.get(i).setSelest(true);
                } else {
                    vipGrade.get(i).setSelest(false);
                }
            }
            dialogListAdapter.setNewData(vipGrade);
        }

        dialogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag and then setting the tapped position keeps a single
                // selection. Rebinding with the same list makes convert refresh every radio
                // button.
                for (int i = 0; i < vipGrade.size(); i++) {
                    vipGrade.get(i).setSelest(false);
                }
                vipGrade.get(position).setSelest(true);
                dialogListAdapter.setNewData(vipGrade);
                dialogListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sends getVipId of each selected grade, which under the single-selection rule above means one
     * call. A null or empty list dismisses instead.
     */
    private void apply() {
        if (vipGrade != null && vipGrade.size() > 0) {
            for (int i = 0; i < vipGrade.size(); i++) {
                if (vipGrade.get(i).isSelest()) {
                    didlogClickListener.applyFor(vipGrade.get(i).getVipId(), this);
                }
            }
        } else {
            dismiss();
        }
    }

    public interface DidlogClickListener {

        /**
         * The int is a vipId, not a user grade id, even though the parameter name reads otherwise.
         */
        void applyFor(int userGreader, MemberUpdataDialog dialog);
    }

    private class DialogListAdapter extends BaseQuickAdapter<AppConfigInfoEntity.DataBean.VipGradeBean, BaseViewHolder> {

        private Context mContext;

        public DialogListAdapter(Context context) {
            super(R.layout.item_dialog_mannager);
            mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, AppConfigInfoEntity.DataBean.VipGradeBean item) {
            // The row's radio button reflects the item flag, and the value column shows
            // getVipPrice; a null price appears as "null".
            RadioButton br = helper.getView(R.id.rb_click);
            boolean selest = item.isSelest();
            br.setChecked(selest);
            helper.setText(R.id.tv_key, "" + item.getTitle())
                    .setText(R.id.tv_valuse, "" + item.getVipPrice());
        }
    }

}
