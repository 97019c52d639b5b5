package com.A1798505630.cxb.data.entity;

/**
 * Row of the business goods list (no data is bound).
 */
public class BusinessShopGoodsEntity {
}
