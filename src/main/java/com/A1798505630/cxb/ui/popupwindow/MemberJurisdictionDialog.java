/*
 * Shows a dialog listing user grades taken from the app config JSON cached in SharedPreferences
 * under "app_config_info", with one radio-style row selected at a time. onCreate parses that JSON,
 * fills the contact line from the service entry, marks the first grade selected and gives the list
 * to the inner adapter. Row taps move the single selected flag and redraw the rows. The commit
 * button runs apply(), which hands the chosen grade id and this dialog to the listener given at
 * construction and does not dismiss. The userGrade list is shared by the adapter, the click
 * handler and apply().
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
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberJurisdictionDialog extends Dialog {
    private Context context;

    private TextView tvCall;
    private RecyclerView recyclerView;
    private DialogListAdapter dialogListAdapter;
    private DidlogClickListener didlogClickListener;
    /**
     * The same list instance the adapter displays, so selected flags set on its items are what
     * both convert and apply() read.
     */
    private List<AppConfigInfoEntity.DataBean.UserGradeBean> userGrade;

    public MemberJurisdictionDialog(@NonNull Context context, DidlogClickListener didlogClickListener) {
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

        // If jsonToBean returns null, the null checks below leave the contact line unset and the
        // list empty.
        String result = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(result, AppConfigInfoEntity.class);
        LogUtils.e(String.valueOf(appConfigInfoModel));
        if (appConfigInfoModel != null) {
            AppConfigInfoEntity.DataBean data = appConfigInfoModel.getData();
            if (data != null) {
                AppConfigInfoEntity.DataBean.ServiceBean service = data.getService();
                if (service != null) {
                    // Contact text is a label prefix, then the service name, two spaces and the
                    // phone number.
                    tvCall.setText("平台联系方式：" + service.getServiceName() + "  " + service.getPhone());
                }
                userGrade = data.getUserGrade();
                if (userGrade != null) {
                    // Resets the flags so only the first grade starts selected: three grades
                    // become true, false, false. An empty list leaves nothing selected, and
                    // apply() then just dismisses.
                    for (int i = 0; i < userGrade.size(); i++) {
                        if (i == 0) {
                            userGrade.get(i).setSelest(true);
                        } else {
                            userGrade.get(i).setSelest(false);
                        }
                    }
                    dialogListAdapter.setNewData(userGrade);
                }
            }
        }

        dialogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one, which keeps exactly one row
                // selected.
                for (int i = 0; i < userGrade.size(); i++) {
                    userGrade.get(i).setSelest(false);
                }
                userGrade.get(position).setSelest(true);
                // Passing the same list back and notifying rebinds every row, so convert redraws
                // each radio button from its flag.
                dialogListAdapter.setNewData(userGrade);
                dialogListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Calls the listener once for each selected grade. Because onCreate selects the first item and
     * taps keep exactly one selected, a non-empty list produces one call.
     */
    private void apply() {
        if (userGrade != null && userGrade.size() > 0) {
            for (int i = 0; i < userGrade.size(); i++) {
                if (userGrade.get(i).isSelest()) {
                    didlogClickListener.applyFor(userGrade.get(i).getGradeId(), this);
                }
            }
        } else {
            dismiss();
        }
    }

    public interface DidlogClickListener {

        /**
         * Receives the chosen grade id together with the dialog, so the caller can dismiss the
         * dialog when it finishes.
         */
        void applyFor(int userGreader, MemberJurisdictionDialog dialog);
    }

    private class DialogListAdapter extends BaseQuickAdapter<AppConfigInfoEntity.DataBean.UserGradeBean, BaseViewHolder> {

        private Context mContext;

        public DialogListAdapter(Context context) {
            super(R.layout.item_dialog_mannager);
            mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, AppConfigInfoEntity.DataBean.UserGradeBean item) {
            // The radio button only mirrors the item's flag; taps are handled by the row click
            // listener in onCreate. The "" + prefix turns a null title or desc into the text
            // "null" instead of failing.
            RadioButton br = helper.getView(R.id.rb_click);
            boolean selest = item.isSelest();
            br.setChecked(selest);
            helper.setText(R.id.tv_key, "" + item.getTitle())
                    .setText(R.id.tv_valuse, "" + item.getDesc());
        }
    }

}
