/*
 * Holds one image link, set either through the one-argument constructor or through setImgUrl after
 * the no-argument one.
 */
package com.A1798505630.cxb.data.entity;

public class CommodityDetailGraphicEntity {
    // 图片链接
    private String imgUrl;

    public CommodityDetailGraphicEntity(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public CommodityDetailGraphicEntity() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
