/*
 * Carries the parsed reply for one store's header and its goods categories. DataBean holds the
 * store id, name, logo and background together with a list of ListBean entries, and each entry
 * pairs an int sortId with its display name. No field has a setter, so values arrive only by
 * deserialization or reflection, and a field never filled keeps its Java default.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Store head and its goods sorts (API_SHOP_SORT).
 */
public class StoreSortEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String shopId;
        private String name;
        private String logoUrl;
        private String background;
        /**
         * Collect state as an int rather than a boolean; it reads 0 when never filled.
         */
        private int isCollect;
        private List<ListBean> list;

        public String getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getBackground() {
            return background;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int sortId;
            private String sortName;

            public int getSortId() {
                return sortId;
            }

            public String getSortName() {
                return sortName;
            }
        }
    }
}
