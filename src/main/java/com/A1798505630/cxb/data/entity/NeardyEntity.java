/*
 * Wraps a page of nearby-business rows. getData returns a DataBean holding a page count and
 * ListBean entries with id, name, image, address, phone, distance and sort, all kept as strings.
 * Absent keys leave nulls.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Nearby businesses (API_BUSINESS_LIST).
 */
public class NeardyEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * Held as a String here, unlike the int businessId in MyCollectBean.
             */
            private String businessId;
            private String name;
            private String imgUrl;
            private String address;
            private String phone;
            /**
             * Distance is text, so sorting rows by it with String.compareTo puts "10" before "9";
             * parse it to a number first.
             */
            private String distance;
            private String sort;

            public String getBusinessId() {
                return businessId;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getDistance() {
                return distance;
            }

            public String getSort() {
                return sort;
            }
        }
    }
}
