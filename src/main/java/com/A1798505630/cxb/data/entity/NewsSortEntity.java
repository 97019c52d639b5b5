/*
 * Wraps a list of news sorts held in a field named newsSort rather than list, each entry a String
 * sortId with a title; an absent list leaves getNewsSort returning null.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * News sorts (NEWS_SORT).
 */
public class NewsSortEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<NewsSortBean> newsSort;

        public List<NewsSortBean> getNewsSort() {
            return newsSort;
        }

        public static class NewsSortBean implements Serializable {
            /**
             * sortId is text, so compare ids with equals rather than ==.
             */
            private String sortId;
            private String title;

            public String getSortId() {
                return sortId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
