/*
 * Carries the reply shown after paying into a group. DataBean holds a scene code, the members
 * still needed, two timers, a share url and the shop name, then nests the bought goods in
 * GoodsInfoBean, the payment and delivery record in PayInfoBean, and a list of SpellListBean
 * entries, each a head image with an int userRole. No field has a setter, and nested objects or
 * lists are null when never filled, so callers check each level.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Opened group after payment (API_GET_OPEN_GROUP_INFO).
 */
public class TeamOpenWinEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * scene is an int code whose values this class does not name; it reads 0 when never
         * filled.
         */
        private int scene;
        /**
         * needNum is an int here, while TeamDetailEntity and TeamMoreEntity keep needNum as a
         * String.
         */
        private int needNum;
        /**
         * Two separate long timers with no setter, so any countdown must be tracked outside this
         * object.
         */
        private long timeCount;
        private long orderTimeCount;
        private String shareUrl;
        private String shopName;
        private GoodsInfoBean goodsInfo;
        private PayInfoBean payInfo;
        private List<SpellListBean> spellList;

        public int getScene() {
            return scene;
        }

        public int getNeedNum() {
            return needNum;
        }

        public long getTimeCount() {
            return timeCount;
        }

        public long getOrderTimeCount() {
            return orderTimeCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public List<SpellListBean> getSpellList() {
            return spellList;
        }

        public static class GoodsInfoBean implements Serializable {
            private String goodsTitle;
            private String goodsImg;
            private String goodsAttr;
            private String goodsPrice;
            /**
             * goodsPrice and teamNum are Strings as received; parse them before arithmetic.
             */
            private String teamNum;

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

            public String getTeamNum() {
                return teamNum;
            }
        }

        /**
         * Payment record plus the receiver's name, phone and address, all Strings, with payDate
         * kept unparsed.
         */
        public static class PayInfoBean implements Serializable {
            private String orderNo;
            private String payDate;
            private String payWay;
            private String name;
            private String phone;
            private String address;

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayDate() {
                return payDate;
            }

            public String getPayWay() {
                return payWay;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class SpellListBean implements Serializable {
            private String headImg;
            private int userRole;

            public String getHeadImg() {
                return headImg;
            }

            public int getUserRole() {
                return userRole;
            }
        }
    }
}
