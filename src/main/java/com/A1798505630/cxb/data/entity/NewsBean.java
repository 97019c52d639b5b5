/*
 * Wraps one page of news rows. getData returns a DataBean with a total item count, a page count
 * and ListBean entries holding title, image, time, read count and detail URL.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * News of one sort (NEWS_LIST).
 */
public class NewsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * totalCount and totalPage are read separately, and nothing here derives one from the
         * other; both read 0 when absent.
         */
        private int totalCount;
        private int totalPage;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String imgUrl;
            private String time;
            /**
             * readNum is text, so it can be shown as received but must be parsed before any sum.
             */
            private String readNum;
            private String detailUrl;

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTime() {
                return time;
            }

            public String getReadNum() {
                return readNum;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
