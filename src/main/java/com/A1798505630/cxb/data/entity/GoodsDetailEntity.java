/*
 * Holds one goods-detail response as read-only beans. The wrapper exposes a DataBean with the
 * item's own price, stock and shop fields, plus lists of cover images, attribute groups with their
 * tags, and per-SKU entries. No constructor or setter writes any field, so every value arrives
 * from outside, for example by reflection, and anything absent keeps its Java default. DataBean
 * and its nested types are static and Serializable, so they hold no link to the wrapper instance.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Goods detail (API_GOODS_DETAIL).
 */
public class GoodsDetailEntity extends BaseBean {
    /**
     * Null until populated, and getData returns it unchanged, so callers must check for null
     * before reading any detail field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean declares no serialVersionUID, so the runtime derives one from the class shape;
     * adding or removing a field makes copies serialized before the change fail to load.
     */
    public static class DataBean implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsTypeStr;
        /**
         * Prices are held as text, so no arithmetic happens here; converting with new
         * BigDecimal("19.90") keeps both decimals, while a double prints 19.9.
         */
        private String price;
        private String originalPrice;
        private String couponPrice;
        private String currencyDesc;
        /**
         * Flag-like values stay as int, so whatever number the payload carries is kept as is, and
         * a missing key reads 0.
         */
        private int isCollect;
        private int goodsState;
        private int goodsStatus;
        private int activityType;
        private String activityId;
        private int isThirdPartyPay;
        private String unSelfShopId;
        private String businessName;
        private String logoUrl;
        private String city;
        private String freight;
        private String promotionDesc;
        private String promotionRules;
        private String selfBuyDesc;
        private String selfBuyRules;
        private String detailUrl;
        private String specId;
        /**
         * stock and buyMax default to 0 when absent, so a missing value cannot be told apart from
         * an explicit zero.
         */
        private int stock;
        private int buyMax;
        /**
         * These lists are null when absent, not empty. A list read into them must be a
         * Serializable implementation such as ArrayList, or serializing this DataBean throws
         * NotSerializableException.
         */
        private List<CoversBean> covers;
        private List<AttributesBean> attributes;
        private List<SkuDescBean> skuDesc;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsTypeStr() {
            return goodsTypeStr;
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

        public String getCurrencyDesc() {
            return currencyDesc;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getGoodsState() {
            return goodsState;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getActivityId() {
            return activityId;
        }

        public int getIsThirdPartyPay() {
            return isThirdPartyPay;
        }

        public String getUnSelfShopId() {
            return unSelfShopId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getCity() {
            return city;
        }

        public String getFreight() {
            return freight;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public String getPromotionRules() {
            return promotionRules;
        }

        public String getSelfBuyDesc() {
            return selfBuyDesc;
        }

        public String getSelfBuyRules() {
            return selfBuyRules;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getSpecId() {
            return specId;
        }

        public int getStock() {
            return stock;
        }

        public int getBuyMax() {
            return buyMax;
        }

        public List<CoversBean> getCovers() {
            return covers;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public List<SkuDescBean> getSkuDesc() {
            return skuDesc;
        }

        public static class CoversBean implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class RecommendsBean implements Serializable {
            private String goodsName;
            private String price;
            private String imgUrl;

            public String getGoodsName() {
                return goodsName;
            }

            public String getPrice() {
                return price;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Groups tags under one attribute name; the tag list, like the other lists here, is null
         * when missing.
         */
        public static class AttributesBean implements Serializable {
            private String name;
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

        /**
         * Per-SKU price, stock and status sit beside the item-level values in DataBean, and
         * nothing here keeps the two in step, so code showing a chosen SKU reads them from this
         * bean.
         */
        public static class SkuDescBean implements Serializable {
            /**
             * attrId is a String here, as in TagBean; any match between a chosen tag and a SKU has
             * to compare with equals, since == checks identity.
             */
            private String attrId;
            private String goodsId;
            private String specId;
            private String price;
            private String couponPrice;
            private int stock;
            private int buyMax;
            private String coverUrl;
            private int goodsStatus;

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

            public int getStock() {
                return stock;
            }

            public int getBuyMax() {
                return buyMax;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }
        }
    }
}
