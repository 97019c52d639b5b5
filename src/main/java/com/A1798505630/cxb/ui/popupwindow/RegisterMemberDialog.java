/*
 * Shows a VIP-grade picker over a list the caller supplies, with the contact line hidden and the
 * commit button relabelled. Row taps keep exactly one grade selected. apply() reports the first
 * selected grade's vipId and a display name built from its title and price, and leaves dismissal
 * to the listener. Selection starts from whatever flags the caller's items already carry, because
 * nothing is preselected here.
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
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RegisterMemberDialog extends Dialog {
    private Context context;

    private RecyclerView recyclerView;
    private DialogListAdapter dialogListAdapter;
    private DidlogClickListener didlogClickListener;
    /**
     * Holds the caller's list reference without copying it, so the selected flags changed here are
     * set on the caller's objects.
     */
    private List<AppConfigInfoEntity.DataBean.VipGradeBean> userGrade;

    public RegisterMemberDialog(@NonNull Context context, List<AppConfigInfoEntity.DataBean.VipGradeBean> userGrade, DidlogClickListener didlogClickListener) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.didlogClickListener = didlogClickListener;
        this.userGrade =userGrade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mamber_mannager);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The contact line is hidden; unlike the other member dialogs, this one reads no service
        // info.
        findViewById(R.id.tv_call).setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        TextView textView = (TextView) findViewById(R.id.tv_commit);
        textView.setText("确定");
        textView.setOnClickListener(v -> apply());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        dialogListAdapter = new DialogListAdapter(context);
        recyclerView.setAdapter(dialogListAdapter);


        // Flags are not reset here. If none of the items arrive selected, commit does nothing
        // until a row is tapped, since apply() finds no match and does not dismiss.
        dialogListAdapter.setNewData(userGrade);
        dialogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears all flags and then sets the tapped one, so at most one grade is selected
                // at a time. Rebinding then redraws every radio button.
                for (int i = 0; i < userGrade.size(); i++) {
                    userGrade.get(i).setSelest(false);
                }
                userGrade.get(position).setSelest(true);
                dialogListAdapter.setNewData(userGrade);
                dialogListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Stops at the first selected grade. The name is the title, two spaces and the price in
     * parentheses: title "Gold" with price 99 gives "Gold  ( 99 )". A null or empty list dismisses
     * instead.
     */
    private void apply() {
        if (userGrade != null && userGrade.size() > 0) {
            for (int i = 0; i < userGrade.size(); i++) {
                if (userGrade.get(i).isSelest()) {
                    didlogClickListener.applyFor(userGrade.get(i).getVipId(), userGrade.get(i).getTitle() + "  ( "+ userGrade.get(i).getVipPrice()+" )", this);
                    return;
                }
            }
        } else {
            dismiss();
        }
    }

    public interface DidlogClickListener {

        /**
         * Receives the vipId, the formatted display name and the dialog, so the caller can show
         * the choice and dismiss.
         */
        void applyFor(int userGreader, String Name, RegisterMemberDialog dialog);
    }

    private class DialogListAdapter extends BaseQuickAdapter<AppConfigInfoEntity.DataBean.VipGradeBean, BaseViewHolder> {

        private Context mContext;

        public DialogListAdapter(Context context) {
            super(R.layout.item_dialog_mannager);
            mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, AppConfigInfoEntity.DataBean.VipGradeBean item) {
            RadioButton br = helper.getView(R.id.rb_click);
            boolean selest = item.isSelest();
            br.setChecked(selest);
            helper.setText(R.id.tv_key, "" + item.getTitle())
                    .setText(R.id.tv_valuse, "" + item.getVipPrice());
        }
    }

}
