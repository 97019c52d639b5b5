/*
 * Maps a three-level goods category tree: the top level (TagBean) holds middle levels
 * (NextTagBeanX), which hold leaves (NextTagBean). Both the top and middle levels read their
 * children from a JSON key of the same name, nextTag, and Gson picks the class for each level from
 * the declared list type. Only leaves carry an id; the upper levels have just a name and an image.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Three-level goods categories (API_GOODS_SUB_TPYE_LIST).
 */
public class GoodsCategoryEntity extends BaseBean {
    /**
     * Null when the answer has no data field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The top-level categories; null when the answer has no tag key.
         */
        private List<TagBean> tag;

        public List<TagBean> getTag() {
            return tag;
        }

        public static class TagBean implements Serializable {
            private String categoryName;
            private String imgUrl;
            /**
             * The same key name, nextTag, is used at the next level too but maps to NextTagBean
             * there.
             */
            private List<NextTagBeanX> nextTag;

            public String getCategoryName() {
                return categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<NextTagBeanX> getNextTag() {
                return nextTag;
            }

            /**
             * A middle level, the same shape as TagBean but with leaf children.
             */
            public static class NextTagBeanX implements Serializable {
                private String categoryName;
                private String imgUrl;
                private List<NextTagBean> nextTag;

                public String getCategoryName() {
                    return categoryName;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public List<NextTagBean> getNextTag() {
                    return nextTag;
                }

                public static class NextTagBean implements Serializable {
                    /**
                     * The only numeric id in the tree, an int unlike the String ids used in other
                     * answers.
                     */
                    private int categoryId;
                    private String categoryName;
                    private String imgUrl;

                    public int getCategoryId() {
                        return categoryId;
                    }

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }
                }
            }
        }
    }
}
