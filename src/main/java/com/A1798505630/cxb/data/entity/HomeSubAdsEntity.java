/*
 * Holds one home-page sub-advertisement as four strings: title, image link, target link and id.
 * Each is null until its setter is called, and the id stays a string, so no numeric parsing
 * happens here.
 */
package com.A1798505630.cxb.data.entity;

public class HomeSubAdsEntity {
    private String title ;
    private String subImgUrl;
    private String subAdUrl;
    private String subAdId;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    public String getSubImgUrl() {
        return subImgUrl;
    }

    public void setSubImgUrl(String subImgUrl) {
        this.subImgUrl = subImgUrl;
    }

    public String getSubAdId() {
        return subAdId;
    }
    public void setSubAdId(String subAdId) {
        this.subAdId = subAdId;
    }
    public String getSubAdUrl() {
        return subAdUrl;
    }
    public void setSubAdUrl(String subAdUrl) {
        this.subAdUrl = subAdUrl;
    }


}
