/*
 * Holds one home-page product card as five strings: name, image link, price, voucher text and
 * number. Unlike GroupBuyingEntity, the accessors keep each field's m prefix, as in
 * getmProductsName, which matters to any code that maps properties by accessor name.
 */
package com.A1798505630.cxb.data.entity;

public class HomeTeHuiEntity {
    private String mProductsName;
    private String mProductsImgUrl;
    private String mProductsPrice;
    private String mVouchers;
    private String mNumber;
    public HomeTeHuiEntity() {
    }

    public String getmProductsName() {
        return mProductsName;
    }

    public void setmProductsName(String mProductsName) {
        this.mProductsName = mProductsName;
    }

    public String getmProductsImgUrl() {
        return mProductsImgUrl;
    }

    public void setmProductsImgUrl(String mProductsImgUrl) {
        this.mProductsImgUrl = mProductsImgUrl;
    }

    public String getmProductsPrice() {
        return mProductsPrice;
    }

    public void setmProductsPrice(String mProductsPrice) {
        this.mProductsPrice = mProductsPrice;
    }

    public String getmVouchers() {
        return mVouchers;
    }

    public void setmVouchers(String mVouchers) {
        this.mVouchers = mVouchers;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    /**
     * Fills all five fields in declaration order; the no-argument constructor leaves them null.
     */
    public HomeTeHuiEntity(String mProductsName, String mProductsImgUrl, String mProductsPrice, String mVouchers, String mNumber) {
        this.mProductsName = mProductsName;
        this.mProductsImgUrl = mProductsImgUrl;
        this.mProductsPrice = mProductsPrice;
        this.mVouchers = mVouchers;
        this.mNumber = mNumber;
    }
}
