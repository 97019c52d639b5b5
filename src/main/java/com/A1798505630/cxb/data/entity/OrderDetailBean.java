/*
 * Models one order as a DataBean holding timing strings, shop and activity flags, spell fields,
 * logistics text and price totals. It also holds lists of price lines, goods and spell entries,
 * plus a nested AddressBean. SpellListBaseBean is declared on the outer class rather than inside
 * DataBean, yet spellList uses it, so its full name is OrderDetailBean.SpellListBaseBean. Nothing
 * here writes any field, so absent keys leave nulls and zeros, and every nested type is static and
 * Serializable.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * One order (ORDER_DETAIL).
 */
public class OrderDetailBean extends BaseBean {
    /**
     * Null until populated; check for null before reaching into goods or address.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds a head image and an int userRole for each entry of spellList; a missing role reads 0.
     */
    public static class SpellListBaseBean implements Serializable {
        private String headImg;
        private int userRole;

        public String getHeadImg() {
            return headImg;
        }

        public int getUserRole() {
            return userRole;
        }
    }

    public static class DataBean implements Serializable {
        private String orderId;
        private String orderNo;
        private int orderType;
        /**
         * All event times are strings, and none is parsed here. Each may be null when its key is
         * absent, so check it before formatting.
         */
        private String orderTime;
        private String payTime;
        private String deliverTime;
        private String receiveTime;
        private String applyRefundTime;
        private String refundSuccessTime;
        /**
         * countdown and spellTimeCount are longs, so values past the int maximum of 2,147,483,647
         * fit; their unit is not fixed by this class.
         */
        private long countdown;
        private String shopId;
        private String shopName;
        private int shopType;
        private int isSelfGoods;
        private int isCanReturn;
        private int goodsStatus;
        /**
         * activityId is an int here but a String in GoodsDetailEntity and MyCollectBean, so
         * comparing them needs conversion, for example String.valueOf(7) to match "7".
         */
        private int activityId;
        private int activityStatus;
        private int activityType;
        /**
         * groupScene and needNum are ints defaulting to 0, so a missing needNum cannot be told
         * apart from zero needed.
         */
        private int groupScene;
        private int needNum;
        private String spellTime;
        private long spellTimeCount;
        private String shareUrl;
        /**
         * Logistics fields are plain text, with no structure parsed here.
         */
        private String logistics;
        private String logisticsLatestInfo;
        private String logisticsLatestTime;
        /**
         * All money totals are strings. Summing them, say "10.00" plus "2.50", needs new
         * BigDecimal on each to get 12.50 without the rounding a double can add.
         */
        private String freight;
        private String sumPrice;
        private String paidPrice;
        private String sumTicketCredit;
        private String sumRefundPrice;
        /**
         * priceList holds name and desc string pairs, so it carries no numeric value or total of
         * its own.
         */
        private List<PriceDetailsInfo> priceList;
        /**
         * Null when the data has no address; all of its fields are strings.
         */
        private AddressBean address;
        /**
         * goods and spellList are null, not empty, when absent. Iterate only after a null check,
         * and keep them as Serializable lists so the DataBean can be serialized.
         */
        private List<GoodsBean> goods;
        private List<SpellListBaseBean> spellList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getApplyRefundTime() {
            return applyRefundTime;
        }

        public String getRefundSuccessTime() {
            return refundSuccessTime;
        }

        public long getCountdown() {
            return countdown;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopType() {
            return shopType;
        }

        public int getIsSelfGoods() {
            return isSelfGoods;
        }

        public int getIsCanReturn() {
            return isCanReturn;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public int getActivityId() {
            return activityId;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getGroupScene() {
            return groupScene;
        }

        public int getNeedNum() {
            return needNum;
        }

        public String getSpellTime() {
            return spellTime;
        }

        public long getSpellTimeCount() {
            return spellTimeCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getLogisticsLatestInfo() {
            return logisticsLatestInfo;
        }

        public String getLogisticsLatestTime() {
            return logisticsLatestTime;
        }

        public String getFreight() {
            return freight;
        }

        public String getSumPrice() {
            return sumPrice;
        }

        public String getPaidPrice() {
            return paidPrice;
        }

        public String getSumTicketCredit() {
            return sumTicketCredit;
        }

        public String getSumRefundPrice() {
            return sumRefundPrice;
        }

        public List<PriceDetailsInfo> getPriceList() {
            return priceList;
        }

        public AddressBean getAddress() {
            return address;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<SpellListBaseBean> getSpellList() {
            return spellList;
        }

        /**
         * A single label and text pair; both are strings, and neither is parsed.
         */
        public static class PriceDetailsInfo implements Serializable {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * Address parts are kept apart, so a caller joins province, city, area and detailAddress
         * itself, guarding each against null.
         */
        public static class AddressBean implements Serializable {
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String detailAddress;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getDetailAddress() {
                return detailAddress;
            }
        }

        public static class GoodsBean implements Serializable {
            /**
             * goodsId and activityId repeat as ints on each item alongside the order-level
             * activityId, and nothing here checks that they agree.
             */
            private int goodsId;
            private String goodsTitle;
            private String goodsImg;
            private String goodsAttr;
            private String goodsPrice;
            /**
             * goodsCount is a String, so multiplying it by goodsPrice needs both parsed first;
             * with BigDecimal, "3" and "19.90" give 59.70.
             */
            private String goodsCount;
            private String goodsTypeStr;
            private int goodsStatus;
            private int isSelfGoods;
            /**
             * ticketCredit is text on each item, separate from the order's sumTicketCredit, and
             * nothing here adds the items up to that total.
             */
            private String ticketCredit;
            private String goodsDetailUrl;
            private int activityId;
            private int activityStatus;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsAttr() {
                return goodsAttr;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getIsSelfGoods() {
                return isSelfGoods;
            }

            public String getTicketCredit() {
                return ticketCredit;
            }

            public String getGoodsDetailUrl() {
                return goodsDetailUrl;
            }

            public int getActivityId() {
                return activityId;
            }

            public int getActivityStatus() {
                return activityStatus;
            }
        }
    }
}
