package com.A1798505630.cxb.common.utils;

import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Address picking for the province/city/county picker. The screens load the province list
 * themselves (from city_info.txt) and use only this callback type.
 */
public class AddressPickTask {

    public interface Callback extends AddressPicker.OnAddressPickListener {

        /**
         * The address data could not be prepared.
         */
        void onAddressInitFailed();
    }
}
