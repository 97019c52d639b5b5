/*
 * Holds a goods name and price in snake_case fields with getters only. It does not extend BaseBean
 * and is not Serializable.
 */
package com.A1798505630.cxb.data.entity;

/**
 * Goods row of the cart goods list.
 */
public class ShopEntity {

    public static class GoodsBean {
        private String goods_name;
        private String goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
