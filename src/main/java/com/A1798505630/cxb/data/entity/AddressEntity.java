/*
 * Maps the address-book answer, in which data is an array of addresses. Gson fills the private
 * fields directly, so the getters are the only way in and there are no setters.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Address book (API_USER_ADDRESS_LIST: data is an array).
 */
public class AddressEntity extends BaseBean {
    /**
     * Null when the answer has no data field; empty when the array is empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so a single address can be passed through an Intent.
     */
    public static class DataBean implements Serializable {
        /**
         * Ids are Strings, so a screen compares them with equals rather than ==.
         */
        private String addressId;
        private String name;
        private String phone;
        private String province;
        private String provinceId;
        private String city;
        private String cityId;
        private String area;
        private String areaId;
        private String detailAddress;
        /**
         * Held as an int, not a boolean, so screens compare it with a number.
         */
        private int defaultAddress;

        public String getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public String getArea() {
            return area;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }
    }
}
