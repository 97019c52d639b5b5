/*
 * Holds the display fields of one group-buy item: name, image link, group price, original price
 * and start time. All five are kept as strings, so no number or time parsing happens here.
 */
package com.A1798505630.cxb.data.entity;

public class GroupBuyingEntity {
    // 团购商品名称
    private String mGrouponName;
    // 团购产品图片
    private String mGrouponImgUrl;
    // 团购商品价格
    private String mGrouponPrice;
    // 团购商品原价
    private String mGrouponOriginalPrice;
    // 团购开始时间
    private String mGrouponStartTime;

    public GroupBuyingEntity() {
    }

    /**
     * Takes its arguments in the order name, image link, price, original price, start time. All
     * five are strings, so swapping two still compiles. The no-argument constructor leaves every
     * field null, and the getters drop the fields' m prefix.
     */
    public GroupBuyingEntity(String grouponName, String grouponImgUrl, String grouponPrice, String grouponOriginalPrice, String grouponStartTime) {
        mGrouponName = grouponName;
        mGrouponImgUrl = grouponImgUrl;
        mGrouponPrice = grouponPrice;
        mGrouponOriginalPrice = grouponOriginalPrice;
        mGrouponStartTime = grouponStartTime;
    }

    public String getGrouponName() {
        return mGrouponName;
    }

    public void setGrouponName(String grouponName) {
        mGrouponName = grouponName;
    }

    public String getGrouponImgUrl() {
        return mGrouponImgUrl;
    }

    public void setGrouponImgUrl(String grouponImgUrl) {
        mGrouponImgUrl = grouponImgUrl;
    }

    public String getGrouponPrice() {
        return mGrouponPrice;
    }

    public void setGrouponPrice(String grouponPrice) {
        mGrouponPrice = grouponPrice;
    }

    public String getGrouponOriginalPrice() {
        return mGrouponOriginalPrice;
    }

    public void setGrouponOriginalPrice(String grouponOriginalPrice) {
        mGrouponOriginalPrice = grouponOriginalPrice;
    }

    public String getGrouponStartTime() {
        return mGrouponStartTime;
    }

    public void setGrouponStartTime(String grouponStartTime) {
        mGrouponStartTime = grouponStartTime;
    }
}
