/*
 * Holds an area head with a name, a logo and a list of sorts, each sort being an id with a title.
 * The holders expose getters only, so values come in by reflective filling, and getData stays null
 * until then.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Group-buy area head and its sorts (QING_TUO_ACTIVITY).
 */
public class QingTuoActivityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String logoUrl;
        private List<GoodsSortBean> goodsSort;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public List<GoodsSortBean> getGoodsSort() {
            return goodsSort;
        }

        public static class GoodsSortBean implements Serializable {
            /**
             * Sort id stays text and is never parsed in this class.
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
