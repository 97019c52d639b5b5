/*
 * Holds one page of a shop list: a title, logo and background for the page head, a total page
 * count and shop rows. Each row has ids, names, images, an int shop type and a detail address. All
 * values are read-only and come in by reflective filling.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Shop list (API_SHOPS_LIST).
 */
public class ShopListEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String logoUrl;
        private String background;
        /**
         * Total pages for paging, 0 if absent.
         */
        private int totalPage;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getBackground() {
            return background;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String shopId;
            private String shopName;
            private String shopLogoUrl;
            private String imgUrl;
            /**
             * Shop type is an int with no named values here, and it is 0 if missing.
             */
            private int shopType;
            /**
             * Detail address as text. It is not checked or parsed here.
             */
            private String detailUrl;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopLogoUrl() {
                return shopLogoUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getShopType() {
                return shopType;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
