/*
 * Read-only row of a title, an image and three price strings. It has no setters, constructor or
 * Serializable marker, so its fields stay null unless written from outside, such as by reflection.
 */
package com.A1798505630.cxb.data.entity;

/**
 * Row of the home group / special-offer lists.
 */
public class HomeIndexInfoEntity {
    private String title;
    private String imgUrl;
    private String price;
    private String originalPrice;
    private String couponPrice;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }
}
