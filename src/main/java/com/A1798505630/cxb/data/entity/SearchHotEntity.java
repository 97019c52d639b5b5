/*
 * Holds a list of keyword rows. ListBean alone has a setter, for its keyword. Rows can therefore
 * also be made in code and filled by hand, not only by reflective filling.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Hot search words (API_SEARCH_HOT); rows are also built from the search history.
 */
public class SearchHotEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String keyword;

            public String getKeyword() {
                return keyword;
            }

            /**
             * Lets a row be built from a plain string.
             */
            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }
}
