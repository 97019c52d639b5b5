package com.A1798505630.cxb.data.entity;

/**
 * Row of the horizontal flash-sale list (no data is bound).
 */
public class FlashSalesHorizontalEntity {
}
