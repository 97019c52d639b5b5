/*
 * Models a paged list of a user's orders in three nested levels: an outer wrapper whose data holds
 * paging numbers and a list of orders, and each order holds shop, price and status fields plus a
 * list of goods lines. Nearly everything is plain storage through getters and setters. The only
 * logic sits in two getters: one turns a null or empty ticket credit total into "", and the other
 * blanks a zero voucher label on a goods line. Readers go data, then list, then goods, checking
 * each level for null, because none of those references start filled.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

import java.util.List;

/**
 * Outer wrapper. data stays null until setData runs, so callers must check it before reading the
 * page.
 */
public class UserGoodsOrder extends BaseBean{

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results. currPage, totalCount and totalPage are stored as given, and the class
     * never derives one from another or from the size of list.
     */
    public static class DataBean extends BaseBean{

        private int currPage;
        private int totalCount;
        private int totalPage;
        /**
         * The orders on this page. It is null until setList runs, and getList returns that same
         * reference rather than a copy.
         */
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order with its shop, totals, flags and goods lines. groupScene, activityType and
         * shopUrl are declared further down among the methods; where they sit in the class does
         * not change how Java initializes or reads them.
         */
        public static class ListBean extends BaseBean{
//            0:预约单,1:生活服务单，2：超级网红单，3:低碳产品单，4：分销收藏夹商品单 5:在线商城
            private int orderType;
            private String orderId;
            private String orderNo;
            private String shopName;
//            退货申请 详情id
            private String returnApplyId;
//            消费卷
            private String resCash;
            private int shopId;
            /**
             * sumPrice, sumCouponPrice, sumBarter and sumTicketCredit start as "" and freight
             * starts as "0.00", so they read non-null if their setter never runs. A setter passing
             * null still replaces these defaults.
             */
            private String sumPrice="";
            private String sumCouponPrice="";
            private String sumBarter="";
            private String sumTicketCredit="";
            private String freight="0.00";
            private int num;
            /**
             * orderStatus and residueNum are Strings while num is an int, so checking a status
             * means a text comparison, not a numeric one.
             */
            private String orderStatus;
            private String residueNum;
            private List<GoodsBean> goods;
            /**
             * selfShopMarkId and shopType are plain ints with no check, and they read 0 before
             * their setters run.
             */
            private int selfShopMarkId;
            private int shopType;
//            分享url
            private String shareUrl="";
            /**
             * isCanReturn, isSelfGoods and goodsStatus start at 0. GoodsBean has its own
             * isSelfGoods and goodsStatus; the two levels are separate fields, and setting one
             * never updates the other.
             */
            private int isCanReturn=0;
            private int isSelfGoods=0;
            private int goodsStatus=0;

            public String getResCash() {
                return resCash;
            }



            /**
             * Lists resCash, the order and shop identifiers, the totals, num, orderStatus,
             * residueNum and goods. shareUrl, the flags, shopType, selfShopMarkId, groupScene,
             * activityType and shopUrl are left out. goods is appended through the List's own
             * toString, which calls toString on each GoodsBean.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "resCash='" + resCash + '\'' +
                        ", orderType=" + orderType +
                        ", orderId='" + orderId + '\'' +
                        ", orderNo='" + orderNo + '\'' +
                        ", shopName='" + shopName + '\'' +
                        ", returnApplyId='" + returnApplyId + '\'' +
                        ", shopId=" + shopId +
                        ", sumPrice='" + sumPrice + '\'' +
                        ", sumCouponPrice='" + sumCouponPrice + '\'' +
                        ", sumBarter='" + sumBarter + '\'' +
                        ", sumTicketCredit='" + sumTicketCredit + '\'' +
                        ", freight='" + freight + '\'' +
                        ", num=" + num +
                        ", orderStatus='" + orderStatus + '\'' +
                        ", residueNum='" + residueNum + '\'' +
                        ", goods=" + goods +
                        '}';
            }

            public void setResCash(String resCash) {
                this.resCash = resCash;
            }

            public int getIsCanReturn() {
                return isCanReturn;
            }

            public void setIsCanReturn(int isCanReturn) {
                this.isCanReturn = isCanReturn;
            }

            public int getIsSelfGoods() {
                return isSelfGoods;
            }

            public void setIsSelfGoods(int isSelfGoods) {
                this.isSelfGoods = isSelfGoods;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(int goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getShopType() {
                return shopType;
            }

            public void setShopType(int shopType) {
                this.shopType = shopType;
            }

            public int getSelfShopMarkId() {
                return selfShopMarkId;
            }

            public void setSelfShopMarkId(int selfShopMarkId) {
                this.selfShopMarkId = selfShopMarkId;
            }

            //    2:团购 默认1
            private int groupScene;

            public int getGroupScene() {
                return groupScene;
            }

            public void setGroupScene(int groupScene) {
                this.groupScene = groupScene;
            }

            private int activityType;

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            private String shopUrl;

            public String getShopUrl() {
                return shopUrl;
            }

            public void setShopUrl(String shopUrl) {
                this.shopUrl = shopUrl;
            }


            public String getReturnApplyId() {
                return returnApplyId;
            }

            public void setReturnApplyId(String returnApplyId) {
                this.returnApplyId = returnApplyId;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getSumPrice() {
                return sumPrice;
            }

            public String getSumCouponPrice() {
                return sumCouponPrice;
            }

            public void setSumCouponPrice(String sumCouponPrice) {
                this.sumCouponPrice = sumCouponPrice;
            }

            public String getResidueNum() {
                return residueNum;
            }

            public void setResidueNum(String residueNum) {
                this.residueNum = residueNum;
            }

            /**
             * Returns "" when the field is null or already empty, and the stored text otherwise.
             * For example, null gives "", "" gives "", and "12.50" gives "12.50". Callers can
             * therefore display or concatenate the value without a null check, even after
             * setSumTicketCredit(null).
             */
            public String getSumTicketCredit() {
                return (sumTicketCredit == null || "".equals(sumTicketCredit)) ? "":sumTicketCredit;
            }

            public void setSumTicketCredit(String sumTicketCredit) {
                this.sumTicketCredit = sumTicketCredit;
            }

            public String getSumBarter() {
                return sumBarter;
            }

            public void setSumBarter(String sumBarter) {
                this.sumBarter = sumBarter;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public void setSumPrice(String sumPrice) {
                this.sumPrice = sumPrice;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            /**
             * Returns the stored goods list itself, so changes made to the result alter this
             * order. It is null until setGoods runs.
             */
            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * One goods line within an order, with prices held as Strings. originalPrice,
             * couponPrice, barterPrice, ticketCredit and goodsDetailUrl start as "", goodsPrice
             * and goodsImg start as null, and goodsId and goodsCount read 0 until set.
             */
            public static class GoodsBean extends BaseBean{

                private int goodsId;
                private String goodsImg;
//        商品类型
                private String goodsTypeStr;
                private String goodsTitle;
                private String goodsAttr;
                private String goodsPrice;
//        对应消费原价、让利款 消费卷
                private String originalPrice="";
                private String couponPrice="";
                private String barterPrice="";
                private String ticketCredit="";
                private String goodsDetailUrl="";
                private int goodsCount;
//                是否是商家自营 1:代表是
                private int isSelfGoods=0;
                private int goodsStatus;

                public int getIsSelfGoods() {
                    return isSelfGoods;
                }

                public void setIsSelfGoods(int isSelfGoods) {
                    this.isSelfGoods = isSelfGoods;
                }

                public int getGoodsStatus() {
                    return goodsStatus;
                }

                public void setGoodsStatus(int goodsStatus) {
                    this.goodsStatus = goodsStatus;
                }

                public String getGoodsTitle() {
                    return goodsTitle;
                }

                public String getGoodsTypeStr() {
                    return goodsTypeStr;
                }

                public void setGoodsTypeStr(String goodsTypeStr) {
                    this.goodsTypeStr = goodsTypeStr;
                }

                public void setGoodsTitle(String goodsTitle) {
                    this.goodsTitle = goodsTitle;
                }

                public String getGoodsAttr() {
                    return goodsAttr;
                }

                public void setGoodsAttr(String goodsAttr) {
                    this.goodsAttr = goodsAttr;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public int getGoodsCount() {
                    return goodsCount;
                }

                public String getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(String originalPrice) {
                    this.originalPrice = originalPrice;
                }

                /**
                 * Blanks the field when it holds exactly one of the two zero-value labels. For
                 * example, "消费券:0.00" and "消费券:0" both return "", while "消费券:3.00" comes back
                 * unchanged. The match is exact, so a variant with a space or without the label is
                 * returned as is. The blanking writes back to the field, so the label is gone for
                 * every later read. ticketCredit must not be null here, since equals is called on
                 * it; the "" initializer keeps that true unless setTicketCredit(null) runs.
                 */
                public String getTicketCredit() {
                    if (ticketCredit.equals("消费券:0.00")||ticketCredit.equals("消费券:0")){
                        ticketCredit="";
                    }
                    return ticketCredit;
                }

                /**
                 * Stores the value as given. The zero-label check runs only when getTicketCredit
                 * is called, not here.
                 */
                public void setTicketCredit(String ticketCredit) {
                    this.ticketCredit = ticketCredit;
                }

                public String getCouponPrice() {
                    return couponPrice;
                }

                public String getGoodsDetailUrl() {
                    return goodsDetailUrl;
                }

                public void setGoodsDetailUrl(String goodsDetailUrl) {
                    this.goodsDetailUrl = goodsDetailUrl;
                }

                public void setCouponPrice(String couponPrice) {
                    this.couponPrice = couponPrice;
                }

                public String getBarterPrice() {
                    return barterPrice;
                }

                public void setBarterPrice(String barterPrice) {
                    this.barterPrice = barterPrice;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }


                public void setGoodsCount(int goodsCount) {
                    this.goodsCount = goodsCount;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }
            }
        }
    }
}
