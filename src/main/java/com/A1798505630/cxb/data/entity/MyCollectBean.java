/*
 * Wraps a page of favourites in which one ListBean shape carries both goods fields and business
 * fields; keys a row lacks stay null or 0. getData returns a DataBean with the page count and the
 * list, and nothing here writes any field.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Favourite goods or shops (USER_COLLECT).
 */
public class MyCollectBean extends BaseBean {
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
             * goodsId is an int here, while GoodsDetailEntity holds goodsId as a String, so
             * passing it where a String id is expected needs String.valueOf; a missing id reads 0.
             */
            private int goodsId;
            private String goodsTitle;
            private String goodsTypeStr;
            private String imgUrl;
            private String price;
            private int goodsStatus;
            /**
             * activityId is text while activityStatus is an int; they come from separate fields,
             * and nothing here checks that they agree.
             */
            private String activityId;
            private int activityStatus;
            /**
             * businessId is an int here, but the rows in NeardyEntity use a String businessId, so
             * matching the two needs a conversion.
             */
            private int businessId;
            private String businessName;
            private String businessSort;
            private int businessType;
            private String businessTypeDesc;
            private String detailUrl;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public String getActivityId() {
                return activityId;
            }

            public int getActivityStatus() {
                return activityStatus;
            }

            public int getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getBusinessSort() {
                return businessSort;
            }

            public int getBusinessType() {
                return businessType;
            }

            public String getBusinessTypeDesc() {
                return businessTypeDesc;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
