/*
 * Holds one flash-sale goods page: activity and goods ids, prices, status and timing, stock and
 * buy limit, banners, attribute groups with tags, and per-spec rows. The tag rows and the spec
 * rows each carry an attrId, the one field the two lists have in common. Most fields are
 * read-only. Only activityId and isRemind have setters, so those two are the state that can change
 * after the bean is filled.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Flash-sale goods detail (API_FLASH_SALE_DETAIL).
 */
public class RushGoodsDetailEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, while goodsId and specId are text. It is one of two DataBean fields with a
         * setter.
         */
        private int activityId;
        private String goodsId;
        private String title;
        private String goodsTypeStr;
        private int goodsStatus;
        private String price;
        private String originalPrice;
        private int status;
        /**
         * startTime and timeCount are long, so values beyond int range fit. This class sets no
         * unit for them.
         */
        private long startTime;
        private long timeCount;
        private String timeDesc;
        /**
         * An int flag with a setter, so it can be changed on the loaded bean. It reads as 0 if
         * missing.
         */
        private int isRemind;
        private String city;
        private String freight;
        private String detailUrl;
        /**
         * Goods-level stock and buy limit. Each spec row also carries its own buyMax.
         */
        private int allStock;
        private int buyMax;
        /**
         * A spec id at the top level, besides the one on each skuDesc row.
         */
        private String specId;
        private List<BannersBean> banners;
        private List<AttributesBean> attributes;
        /**
         * Per-spec rows. Lists are returned as held, so callers share them with the bean.
         */
        private List<SkuDescBean> skuDesc;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getTitle() {
            return title;
        }

        public String getGoodsTypeStr() {
            return goodsTypeStr;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public int getStatus() {
            return status;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTimeCount() {
            return timeCount;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        public String getCity() {
            return city;
        }

        public String getFreight() {
            return freight;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getAllStock() {
            return allStock;
        }

        public int getBuyMax() {
            return buyMax;
        }

        public String getSpecId() {
            return specId;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public List<SkuDescBean> getSkuDesc() {
            return skuDesc;
        }

        public static class BannersBean implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class AttributesBean implements Serializable {
            private String name;
            /**
             * Tags of one attribute group. Each tag carries an attrId, the same field name the
             * skuDesc rows use.
             */
            private List<TagBean> tag;

            public String getName() {
                return name;
            }

            public List<TagBean> getTag() {
                return tag;
            }

            public static class TagBean implements Serializable {
                private String attrId;
                private String attrName;

                public String getAttrId() {
                    return attrId;
                }

                public String getAttrName() {
                    return attrName;
                }
            }
        }

        public static class SkuDescBean implements Serializable {
            private String attrId;
            private String goodsId;
            private String specId;
            private String price;
            /**
             * Coupon price sits beside the base price. Both are text, so any difference needs
             * parsing.
             */
            private String couponPrice;
            private String coverUrl;
            /**
             * Per-spec status and limit, separate from the goods-level goodsStatus and buyMax.
             */
            private int goodsStatus;
            private int buyMax;

            public String getAttrId() {
                return attrId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getSpecId() {
                return specId;
            }

            public String getPrice() {
                return price;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getBuyMax() {
                return buyMax;
            }
        }
    }
}
