/*
 * Wraps one page of group-buy entries. getData gives a DataBean with a page count and a list of
 * ListBean rows, each holding an activity id, title, image, price, a groupNum string and an
 * out-of-date flag. Nothing here writes the fields, so each stays null or 0 until filled from
 * outside.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Group-buy list of one sort (GROUP_SORT_LIST).
 */
public class GroupSortList extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Defaults to 0 when absent, so a loop such as page < totalPage would stop before loading
         * anything.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String activityId;
            private String title;
            private String imgUrl;
            private String price;
            /**
             * groupNum is text, not a number; parse it before comparing or counting.
             */
            private String groupNum;
            private String goodsTypeStr;
            private int isOutOfDate;

            public String getActivityId() {
                return activityId;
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

            public String getGroupNum() {
                return groupNum;
            }

            public String getGoodsTypeStr() {
                return goodsTypeStr;
            }

            public int getIsOutOfDate() {
                return isOutOfDate;
            }
        }
    }
}
