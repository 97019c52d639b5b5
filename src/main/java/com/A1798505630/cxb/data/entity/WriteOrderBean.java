/*
 * Carries the order preview before confirming. DataBean holds the default address, the order
 * totals and remaining balances, then orderList grouped per shop with each OrderListBean owning
 * its goodsList, and payInfo as name and description pairs. All amounts are Strings as received,
 * and no field has a setter, so a screen showing a changed total must keep that total elsewhere.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Order preview (CONFIRM_ORDER_INFO, QUICK_CONFIRM_ORDER_INFO).
 */
public class WriteOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * May be null when the reply has no default address; its addressId is a String.
         */
        private DefaultAddressBean defaultAddress;
        /**
         * Five money fields, all Strings such as "128.00"; parse them before summing or comparing,
         * since string order is not numeric order.
         */
        private String totalPrice;
        private String totalPayCash;
        private String totalTicketCredit;
        private String resCash;
        private String resTicketCredit;
        /**
         * Walked as shop, then goods; either level may be null when never filled.
         */
        private List<OrderListBean> orderList;
        private List<PayInfoBean> payInfo;

        public DefaultAddressBean getDefaultAddress() {
            return defaultAddress;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalPayCash() {
            return totalPayCash;
        }

        public String getTotalTicketCredit() {
            return totalTicketCredit;
        }

        public String getResCash() {
            return resCash;
        }

        public String getResTicketCredit() {
            return resTicketCredit;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public List<PayInfoBean> getPayInfo() {
            return payInfo;
        }

        /**
         * Receiver's id, name, phone and a single preformatted fullAddress string.
         */
        public static class DefaultAddressBean implements Serializable {
            private String addressId;
            private String name;
            private String phone;
            private String fullAddress;

            public String getAddressId() {
                return addressId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getFullAddress() {
                return fullAddress;
            }
        }

        public static class OrderListBean implements Serializable {
            private String shopId;
            private String shopName;
            private List<GoodsListBean> goodsList;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean implements Serializable {
                private String goodsTitle;
                private String goodsImg;
                private String goodsAttr;
                private String goodsPrice;
                /**
                 * ticketCredit and goodsCount are Strings; a count such as "2" must be parsed
                 * before multiplying it by goodsPrice.
                 */
                private String ticketCredit;
                private String goodsCount;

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

                public String getTicketCredit() {
                    return ticketCredit;
                }

                public String getGoodsCount() {
                    return goodsCount;
                }
            }
        }

        /**
         * One payment option as a name with its description; nothing here marks which one is
         * selected.
         */
        public static class PayInfoBean implements Serializable {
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
}
