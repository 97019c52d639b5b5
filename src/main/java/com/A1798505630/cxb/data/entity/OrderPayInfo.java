/*
 * Holds the pay-step response: an order summary with its item rows, and a payment block with the
 * user's amount, a not-pay reason and one int flag per pay method. Every nested type is a static
 * Serializable holder with getters only. Callers can only read the tree, and its fields get values
 * only by reflective filling such as deserialization.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Order to pay and the enabled pay methods (COMMIT_ORDER_INFO).
 */
public class OrderPayInfo extends BaseBean {
    /**
     * Payload of the response. It stays null until set reflectively, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Remaining time is kept as unparsed text, so any countdown must parse it first.
         */
        private String payRemainingTime;
        private OrderInfoBean orderInfo;
        private PaymentBean payment;

        public String getPayRemainingTime() {
            return payRemainingTime;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public PaymentBean getPayment() {
            return payment;
        }

        public static class OrderInfoBean implements Serializable {
            private String orderId;
            /**
             * Amount is kept as text, so no rounding happens here, and any sum needs parsing.
             */
            private String orderAmount;
            private List<ListBean> list;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            /**
             * Returns the held list itself, not a copy, so changes made by a caller show in this
             * bean.
             */
            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String name;
                private String desc;

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }

        public static class PaymentBean implements Serializable {
            private String userAmount;
            private String notPayCause;
            /**
             * Method flags are ints, not booleans, and an absent value reads as 0.
             */
            private int isBalancePay;
            private int isBarterPay;
            private int isWeChatPay;
            private int isALiPay;

            public String getUserAmount() {
                return userAmount;
            }

            public String getNotPayCause() {
                return notPayCause;
            }

            public int getIsBalancePay() {
                return isBalancePay;
            }

            public int getIsBarterPay() {
                return isBarterPay;
            }

            public int getIsWeChatPay() {
                return isWeChatPay;
            }

            public int getIsALiPay() {
                return isALiPay;
            }
        }
    }
}
