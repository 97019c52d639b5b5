package com.A1798505630.cxb.data.entity;

/**
 * Row of my reviews (no data is bound).
 */
public class MyReviewEntity {
}
