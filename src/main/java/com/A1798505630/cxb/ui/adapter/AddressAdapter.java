/*
 * Lists shipping addresses. Each row shows the consignee, the phone and an address joined from
 * province, city, area and detail with no separators. Its change and delete buttons are registered
 * as child clicks for the host to handle.
 */
package com.A1798505630.cxb.ui.adapter;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.AddressEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity.DataBean, BaseViewHolder> {
    public AddressAdapter() {
        super(R.layout.item_address_pu);
    }
    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.DataBean item) {
        helper.addOnClickListener(R.id.tv_address_change).addOnClickListener(R.id.tv_address_delete);
        helper.setText(R.id.tv_item_address_consignee,"收货人："+item.getName())
                .setText(R.id.tv_item_address_phone,"电话："+item.getPhone())
                .setText(R.id.tv_item_address_details,"收货地址："+item.getProvince()+item.getCity()+item.getArea()+item.getDetailAddress());
        // The default badge shows only when defaultAddress equals 1; any other value hides it and
        // frees its space.
        if(item.getDefaultAddress()==1){
            helper.setVisible(R.id.tv_item_address_default,true);
        }else{
            helper.setGone(R.id.tv_item_address_default,false);
        }
    }
}
