/*
 * Maps the region tree, in which data is an array of provinces, each holding its cities, each
 * holding its areas. Every level carries an id and a name as Strings, and each nested class is
 * Serializable so the whole tree can go through Java serialization.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Province / city / area tree (API_ALL_ADDRESS: data is an array).
 */
public class CityAreaEntity extends BaseBean {
    /**
     * Null when the answer has no data; empty when the array is empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String provinceId;
        private String province;
        /**
         * The cities of this province; null when the province has no list key.
         */
        private List<ListBean> list;

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvince() {
            return province;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String cityId;
            private String city;
            /**
             * The areas of this city; its JSON key is areaList, not list as on the level above.
             */
            private List<AreaListBean> areaList;

            public String getCityId() {
                return cityId;
            }

            public String getCity() {
                return city;
            }

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public static class AreaListBean implements Serializable {
                /**
                 * An area is a leaf with no further list beneath it.
                 */
                private String areaId;
                private String area;

                public String getAreaId() {
                    return areaId;
                }

                public String getArea() {
                    return area;
                }
            }
        }
    }
}
