/*
 * Builds a screen with two linked grids of selectable options, a payment-method radio group and a
 * price label. init wires the back and commit buttons, the title text and the radio listener, then
 * fills the type grid with two fixed entries and the item grid with the six entries from getItem1.
 * Tapping a type moves the single selection to that entry and swaps the item grid to getItem2 for
 * type 1, or to getItem1 otherwise. Tapping an item writes its values text into tv_pay_price and
 * moves the item selection the same way. Both adapters are also handed tv_pay_price.
 */
package com.A1798505630.cxb.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.data.entity.AddCreditEntity;
import com.A1798505630.cxb.ui.adapter.AddCreditTypeAdapter;
import com.A1798505630.cxb.ui.adapter.AddCreditTypeItemAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddCreditActivity extends BaseActivity {
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.rg_group_credit_type)
    RecyclerView rg_group_credit_type;
    @BindView(R.id.rg_group_item)
    RecyclerView rg_group_item;
    @BindView(R.id.rg_group_pay)
    RadioGroup rg_group_pay;
    @BindView(R.id.br_balancepay)
    RadioButton br_balancepay;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    /**
     * Kept as fields because the type grid's click listener reaches into addCreditTypeItemAdapter
     * to swap the item list.
     */
    AddCreditTypeAdapter addCreditTypeAdapter;
    AddCreditTypeItemAdapter addCreditTypeItemAdapter;

    /**
     * Updated by the radio group listener whenever the checked payment button changes.
     */
    private String payType = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_credit;
    }

    @Override
    protected void init() {
        tvBack.setOnClickListener(v -> finish());
        tv_commit.setOnClickListener(v -> commit());
        tvTitleBar.setText("我的钱包");
        // Each of the three known button ids assigns payType; a checked id outside these three
        // leaves payType as it was.
        rg_group_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.br_alipay:
                        payType = "";
                        break;
                    case R.id.br_wechatpay:
                        payType = "";
                        break;
                    case R.id.br_balancepay:
                        payType = "";
                        break;
                }

            }
        });
        // The type grid's listener uses addCreditTypeItemAdapter, which is only assigned in
        // setGroupCreditItemAdapter. This order works because no tap can reach that listener
        // before init has built both grids.
        setGroupCreditTypeAdapter();
        setGroupCreditItemAdapter();

    }

    private void commit() {


    }

    private void setGroupCreditTypeAdapter() {
        // Final so the click listener below can reach and mutate the same list instance that was
        // handed to the adapter.
        final List<AddCreditEntity.CreditTypeBean> typeList = new ArrayList<>();
        AddCreditEntity.CreditTypeBean creditTypeBean = new AddCreditEntity.CreditTypeBean();
        creditTypeBean.setName("消费券");
        creditTypeBean.setValues("支付比例1:1");
        // The first type starts selected, which matches the item grid's initial getItem1 list
        // (type 0).
        creditTypeBean.setSelect(true);
        creditTypeBean.setType(0);
        typeList.add(creditTypeBean);
        AddCreditEntity.CreditTypeBean creditTypeBean1 = new AddCreditEntity.CreditTypeBean();
        creditTypeBean1.setName("易物券");
        creditTypeBean1.setValues("支付比例1:5");
        creditTypeBean1.setSelect(false);
        creditTypeBean1.setType(1);
        typeList.add(creditTypeBean1);
        // Three columns, so the two type entries fill the first row and leave one cell empty.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rg_group_credit_type.setLayoutManager(layoutManager);
        addCreditTypeAdapter = new AddCreditTypeAdapter(this, tv_pay_price);
        rg_group_credit_type.setAdapter(addCreditTypeAdapter);
        addCreditTypeAdapter.replaceData(typeList);
        addCreditTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showShort("=====");
                // Clearing every flag before setting one keeps exactly one type selected. For
                // example, tapping position 1 turns [true, false] into [false, true].
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setSelect(false);
                }
                typeList.get(position).setSelect(true);
                addCreditTypeAdapter.replaceData(typeList);
                // getItem2 and getItem1 build fresh lists, so switching type resets the item
                // selection to the first entry.
                if (typeList.get(position).getType() == 1) {
                    addCreditTypeItemAdapter.replaceData(getItem2());
                } else {
                    addCreditTypeItemAdapter.replaceData(getItem1());
                }
            }
        });
    }

    private void setGroupCreditItemAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rg_group_item.setLayoutManager(layoutManager);
        addCreditTypeItemAdapter = new AddCreditTypeItemAdapter(this, tv_pay_price);
        rg_group_item.setAdapter(addCreditTypeItemAdapter);
        // Starts with the type 0 items, matching the type entry preselected in
        // setGroupCreditTypeAdapter.
        addCreditTypeItemAdapter.replaceData(getItem1());
        addCreditTypeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the adapter holds CreditTypeItemBean entries, which holds as
                // long as its data comes only from getItem1 or getItem2.
                AddCreditEntity.CreditTypeItemBean bean = (AddCreditEntity.CreditTypeItemBean) adapter.getItem(position);
                tv_pay_price.setText(bean.getValues());
                // This is the adapter's own list. It is changed in place and then pushed back
                // through replaceData so the rows redraw with the new selection.
                List<AddCreditEntity.CreditTypeItemBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(false);
                }
                data.get(position).setSelect(true);
                addCreditTypeItemAdapter.replaceData(data);
            }
        });
    }

    /**
     * Builds six type 0 entries with names "1" to "6". The price number in values is i, so it runs
     * one behind the name: the entry named "3" has i = 2 and so shows price 2. Only the first
     * entry (i = 0) starts selected.
     */
    private List<AddCreditEntity.CreditTypeItemBean> getItem1() {
        List<AddCreditEntity.CreditTypeItemBean> itmeList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AddCreditEntity.CreditTypeItemBean creditTypeItemBean = new AddCreditEntity.CreditTypeItemBean();
            if (i == 0) {
                creditTypeItemBean.setName("" + (i + 1));
                creditTypeItemBean.setValues("消费券售价：" + i + "元");
                creditTypeItemBean.setSelect(true);
                creditTypeItemBean.setType(0);
            } else {
                creditTypeItemBean.setName("" + (i + 1));
                creditTypeItemBean.setValues("消费券售价：" + i + "元");
                creditTypeItemBean.setSelect(false);
                creditTypeItemBean.setType(0);
            }
            itmeList.add(creditTypeItemBean);

        }
        return itmeList;
    }

    /**
     * Same six-entry layout as getItem1, but with type 1 and a different values prefix. The first
     * entry again starts selected, and its price number is one behind its name.
     */
    private List<AddCreditEntity.CreditTypeItemBean> getItem2() {
        List<AddCreditEntity.CreditTypeItemBean> itmeList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AddCreditEntity.CreditTypeItemBean creditTypeItemBean = new AddCreditEntity.CreditTypeItemBean();
            if (i == 0) {
                creditTypeItemBean.setName("" + (i + 1));
                creditTypeItemBean.setValues("易物券售价：" + i + "元");
                creditTypeItemBean.setSelect(true);
                creditTypeItemBean.setType(1);
            } else {
                creditTypeItemBean.setName("" + (i + 1));
                creditTypeItemBean.setValues("易物券售价：" + i + "元");
                creditTypeItemBean.setSelect(false);
                creditTypeItemBean.setType(1);
            }
            itmeList.add(creditTypeItemBean);

        }
        return itmeList;
    }

}
