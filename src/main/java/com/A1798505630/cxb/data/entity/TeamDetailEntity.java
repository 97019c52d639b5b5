/*
 * Carries the parsed detail of one group-buy listing: goods and price fields at the top of
 * DataBean, then four lists for covers, selectable attributes, per-spec prices and stock, and
 * groups already open. Every getter returns its field as held, so an absent list is null rather
 * than empty and callers check before iterating. Prices, member counts and several ids are Strings
 * and must be parsed before any arithmetic. GroupArrBean is the only nested type here with a
 * setter, for its timerCount.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Team (group-buy) activity detail (API_TEAM_DETAIL).
 */
public class TeamDetailEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String activityId;
        private String goodsId;
        private String groupName;
        private String goodsTypeStr;
        private int goodsStatus;
        /**
         * The five price fields are Strings as received, e.g. "19.90"; compare or add them only
         * after parsing, since string order puts "9.00" after "19.90".
         */
        private String price;
        private String groupPrice;
        private String singlePrice;
        private String originalPrice;
        private String couponPrice;
        /**
         * Both counts are Strings here, while buyMax and stock below are ints; parse before
         * comparing, e.g. joinNum "3" against teamNum "5".
         */
        private String teamNum;
        private String joinNum;
        /**
         * Read-only here; unlike GroupArrBean.timerCount it has no setter.
         */
        private long timerCount;
        private String timeOutDesc;
        private int isCollect;
        private String businessName;
        private String logoUrl;
        private String city;
        private String freight;
        private String detailUrl;
        /**
         * Top-level purchase limit and stock; each SkuDescBean carries its own buyMax and stock,
         * so the two levels can differ.
         */
        private int buyMax;
        private int stock;
        /**
         * Top-level spec id; SkuDescBean entries each carry their own specId.
         */
        private String specId;
        private List<CoversBean> covers;
        private List<AttributesBean> attributes;
        private List<SkuDescBean> skuDesc;
        private List<GroupArrBean> groupArr;

        public String getActivityId() {
            return activityId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGroupName() {
            return groupName;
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

        public String getGroupPrice() {
            return groupPrice;
        }

        public String getSinglePrice() {
            return singlePrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getTeamNum() {
            return teamNum;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public long getTimerCount() {
            return timerCount;
        }

        public String getTimeOutDesc() {
            return timeOutDesc;
        }

        public int getIsCollect() {
            return isCollect;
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

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getBuyMax() {
            return buyMax;
        }

        public int getStock() {
            return stock;
        }

        public String getSpecId() {
            return specId;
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

        public List<GroupArrBean> getGroupArr() {
            return groupArr;
        }

        public static class CoversBean implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * A named attribute group and its selectable options, each option a TagBean with an attrId
         * and a display name.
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
                /**
                 * attrId is a String here and in SkuDescBean, so any matching between the two must
                 * use equals, not ==.
                 */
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
         * Per-spec copy of the top-level prices, stock, limit, cover and status, identified by its
         * attrId, goodsId and specId.
         */
        public static class SkuDescBean implements Serializable {
            private String attrId;
            private String goodsId;
            private String specId;
            private String singlePrice;
            private String groupPrice;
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

            public String getSinglePrice() {
                return singlePrice;
            }

            public String getGroupPrice() {
                return groupPrice;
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

        /**
         * One open group; the same six fields, with the same types, make up
         * TeamMoreEntity.DataBean.ListBean.
         */
        public static class GroupArrBean implements Serializable {
            private String groupId;
            private String name;
            private String imgUrl;
            /**
             * needNum and residueSum are Strings here, unlike the int needNum in
             * TeamOpenWinEntity.
             */
            private String needNum;
            private String residueSum;
            private long timerCount;

            public String getGroupId() {
                return groupId;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getNeedNum() {
                return needNum;
            }

            public String getResidueSum() {
                return residueSum;
            }

            public long getTimerCount() {
                return timerCount;
            }

            /**
             * The one setter in this file, letting a caller replace the remaining count on an
             * existing entry without rebuilding the list.
             */
            public void setTimerCount(long timerCount) {
                this.timerCount = timerCount;
            }
        }
    }
}
