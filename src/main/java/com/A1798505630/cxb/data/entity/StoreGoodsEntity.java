/*
 * Holds one page of goods under a store sort: a total page count, banners with an image and ad
 * address, and goods rows. A row carries both goodsName and title, plus base, original and coupon
 * prices, a status, and an activity id and type. Every holder has getters only, so values come in
 * by reflective filling, and lists are returned as held.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Goods of a store sort (API_STORE_GOODS_LIST, API_GOODS_LIST type 5).
 */
public class StoreGoodsEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalPage;
        private List<BannersBean> banners;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannersBean implements Serializable {
            private String imgUrl;
            /**
             * The banner address is named adUrl here, while the flash-sale banners use detailUrl.
             */
            private String adUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getAdUrl() {
                return adUrl;
            }
        }

        public static class ListBean implements Serializable {
            /**
             * goodsId is an int, as in the search results bean, so ids too large for int will not
             * fit.
             */
            private int goodsId;
            private String goodsName;
            /**
             * Both goodsName and title are kept, and this class does not fix which one a row
             * fills.
             */
            private String title;
            private String imgUrl;
            private String price;
            private String originalPrice;
            private String couponPrice;
            private int isPromotionBonus;
            private String goodsTypeStr;
            private int goodsStatus;
            /**
             * Activity id and type are ints, 0 when absent.
             */
            private int activityId;
            private int activityType;
            /**
             * Per-row detail address as text, not checked here.
             */
            private String detailUrl;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public int getIsPromotionBonus() {
                return isPromotionBonus;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getActivityId() {
                return activityId;
            }

            public int getActivityType() {
                return activityType;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
