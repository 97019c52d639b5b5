package com.A1798505630.cxb.data.entity;

/**
 * Row of the vertical flash-sale list (no data is bound).
 */
public class FlashSalesVerticalEntity {
}
