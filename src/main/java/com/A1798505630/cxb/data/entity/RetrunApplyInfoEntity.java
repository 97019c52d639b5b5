/*
 * Holds one after-sale record: order and return numbers, the shop, a chain of stage times from
 * payment through return handling, the refund total and the returned goods rows. All values are
 * read through getters and arrive by reflective filling. Each stage time is plain text, so
 * ordering or formatting them is left to the caller.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * After-sale application (AFTER_SALE_RESULT).
 */
public class RetrunApplyInfoEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String orderNo;
        private String orderReturnNo;
        /**
         * Order type is an int with no named values here, and it is 0 if missing.
         */
        private int orderType;
        private String shopName;
        private String payTime;
        private String deliverTime;
        /**
         * The getter is named getGetGoodsTime because the field itself starts with get.
         */
        private String getGoodsTime;
        private String returnApplyTime;
        private String returnHandleTime;
        /**
         * Refund total is text, and nothing here ties it to the sum of the goods prices.
         */
        private String reimburseAllMoney;
        private List<GoodsBean> goods;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderReturnNo() {
            return orderReturnNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getGetGoodsTime() {
            return getGoodsTime;
        }

        public String getReturnApplyTime() {
            return returnApplyTime;
        }

        public String getReturnHandleTime() {
            return returnHandleTime;
        }

        public String getReimburseAllMoney() {
            return reimburseAllMoney;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean implements Serializable {
            private String goodsTitle;
            private String goodsImg;
            private String goodsAttr;
            private String goodsPrice;
            /**
             * Count is text, not int, so multiplying it by goodsPrice needs both values parsed.
             */
            private String goodsCount;
            /**
             * Kept per goods row, as text like the prices.
             */
            private String ticketCredit;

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

            public String getTicketCredit() {
                return ticketCredit;
            }
        }
    }
}
