/*
 * Maps one local business's detail, with the business object under data. Fields are filled by Gson
 * and read through getters only.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;

/**
 * Local business detail (API_BUSINESS_DETAIL).
 */
public class BusinessDetailEntity extends BaseBean {
    /**
     * Null when the answer has no data, so callers check it before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so the detail can be passed through an Intent.
     */
    public static class DataBean implements Serializable {
        private String businessId;
        private String name;
        /**
         * banners is one String, not a list; any splitting is left to the caller.
         */
        private String banners;
        private String shopkeeper;
        private String phone;
        private String address;
        /**
         * Kept as a String, so it is shown as sent, not computed with.
         */
        private String integralRatio;
        private String businessScope;
        /**
         * An int, so a screen tests it against a number rather than as a boolean.
         */
        private int isCollect;

        public String getBusinessId() {
            return businessId;
        }

        public String getName() {
            return name;
        }

        public String getBanners() {
            return banners;
        }

        public String getShopkeeper() {
            return shopkeeper;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getIntegralRatio() {
            return integralRatio;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
