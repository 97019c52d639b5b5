package com.A1798505630.cxb.data.entity;

/**
 * Row of a locally built product list.
 */
public class SearchPageEntity {
    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
