/*
 * Holds one page of a flash-sale slot: the slot status and time count, a total page count for
 * paging, banners and goods rows. Each row has prices, a sold ratio, a status and a start time.
 * Only a row's timeStatusStr and isRemind have setters, so those are the parts a list can change
 * in place. The rest is read-only and comes in by reflective filling.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Flash-sale goods of one time slot (API_FLASH_SALE_LIST).
 */
public class RushGoodsEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int status;
        /**
         * Long, not int. No unit is set in this class.
         */
        private long timeCount;
        /**
         * Page count for paging, 0 when absent.
         */
        private int totalPage;
        private List<BannersBean> banners;
        private List<ListBean> list;

        public int getStatus() {
            return status;
        }

        public long getTimeCount() {
            return timeCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannersBean implements Serializable {
            private String imgUrl;
            private String detailUrl;
            private int signId;
            private int markId;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public int getSignId() {
                return signId;
            }

            public int getMarkId() {
                return markId;
            }
        }

        public static class ListBean implements Serializable {
            private int activityId;
            private String goodsId;
            private String title;
            private String imgUrl;
            private String price;
            private String originalPrice;
            private String goodsTypeStr;
            /**
             * Sold ratio is held as a whole number, so any fraction is lost on the way in. It is 0
             * if missing.
             */
            private int soldRatio;
            private int status;
            /**
             * Status text has a setter, so it can be replaced on a loaded row. The int status
             * beside it has no setter and stays as received.
             */
            private String timeStatusStr;
            private long startTime;
            /**
             * An int flag with a setter, like the one on the detail bean, so a row can be updated
             * in place. It reads as 0 if absent.
             */
            private int isRemind;

            public int getActivityId() {
                return activityId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public int getSoldRatio() {
                return soldRatio;
            }

            public int getStatus() {
                return status;
            }

            public String getTimeStatusStr() {
                return timeStatusStr;
            }

            public void setTimeStatusStr(String timeStatusStr) {
                this.timeStatusStr = timeStatusStr;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getIsRemind() {
                return isRemind;
            }

            public void setIsRemind(int isRemind) {
                this.isRemind = isRemind;
            }
        }
    }
}
