/*
 * Holds the cart grouped by shop: a whole-cart select flag and totals, then shop groups. Each
 * group has a select flag, an editor flag and goods rows. The shop group is the one level with
 * setters, for isShopSelect and actionBarEditor, so its selection and edit state can change in
 * place. Each goods row's isSelect and count stay as received. Totals come as text, so nothing
 * here recomputes them when a flag changes.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Shopping cart (SHOPPING_CART_LIST, CANCEL_CHECKED_GOODS).
 */
public class ShopCartBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Whole-cart flag as an int. It has no setter, so it does not follow changes made through
         * setIsShopSelect.
         */
        private int isAllSelect;
        private String totalPrices;
        private String totalVoucherPrices;
        private List<ListBean> list;

        public int getIsAllSelect() {
            return isAllSelect;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public String getTotalVoucherPrices() {
            return totalVoucherPrices;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String shopId;
            private String shopName;
            private int isShopSelect;
            /**
             * A boolean, unlike the int select flags, so it defaults to false when absent.
             */
            private boolean actionBarEditor;
            private List<GoodBean> good;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getIsShopSelect() {
                return isShopSelect;
            }

            /**
             * Changes only this shop's flag. The goods rows' isSelect values are left as they
             * were.
             */
            public void setIsShopSelect(int isShopSelect) {
                this.isShopSelect = isShopSelect;
            }

            public boolean isActionBarEditor() {
                return actionBarEditor;
            }

            public void setActionBarEditor(boolean actionBarEditor) {
                this.actionBarEditor = actionBarEditor;
            }

            public List<GoodBean> getGood() {
                return good;
            }

            public static class GoodBean implements Serializable {
                private String id;
                private String shoppingId;
                /**
                 * Count is an int, unlike the text counts in the after-sale bean, and is 0 if
                 * missing.
                 */
                private int currentNum;
                private int isSelect;
                private String goodsTitle;
                private String goodsImg;
                private String goodsAttr;
                private String goodsPrice;

                public String getId() {
                    return id;
                }

                public String getShoppingId() {
                    return shoppingId;
                }

                public int getCurrentNum() {
                    return currentNum;
                }

                public int getIsSelect() {
                    return isSelect;
                }

                public String getGoodsTitle() {
                    return goodsTitle;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public String getGoodsAttr() {
                    return goodsAttr;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }
            }
        }
    }
}
