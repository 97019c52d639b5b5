/*
 * Holds one page of goods search results: the total page count, plus goods rows with a name,
 * image, prices and a promotion flag. Every holder has getters only, so values come in by
 * reflective filling.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Goods search results (API_GOODS_LIST).
 */
public class SearchResultsGoodsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Total pages for paging, 0 if absent.
         */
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
             * goodsId is an int here, while some other beans in this package keep it as text. A
             * value must fit in int.
             */
            private int goodsId;
            private String goodsName;
            private String imgUrl;
            private String price;
            private String originalPrice;
            private String couponPrice;
            /**
             * Promotion flag is an int, 0 if missing.
             */
            private int isPromotionBonus;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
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
        }
    }
}
