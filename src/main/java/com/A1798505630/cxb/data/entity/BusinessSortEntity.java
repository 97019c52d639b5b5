/*
 * Maps the local-life sort answer: a sort list plus the isOriginal and linkUrl values sent
 * alongside it, all read through getters only.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Local-life sorts (API_BUSINESS_SOTR).
 */
public class BusinessSortEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int passed on as sent; this class gives it no meaning.
         */
        private int isOriginal;
        private String linkUrl;
        /**
         * Null when the answer has no list field.
         */
        private List<ListBean> list;

        public int getIsOriginal() {
            return isOriginal;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * A String id, to be compared with equals.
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
