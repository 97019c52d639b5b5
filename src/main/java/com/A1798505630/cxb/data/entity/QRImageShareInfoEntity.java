/*
 * Gathers what a goods share image needs: the sharer's avatar and nickname plus the goods picture,
 * link, name, prices, activity data and stock status. The constructor fills the sharer fields from
 * MemberUtils and blanks the rest. Callers then set each goods field before reading it back.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.common.utils.MemberUtils;

import java.io.Serializable;

/**
 * Being Serializable lets the whole object go through Java serialization, and every field is a
 * String or int, so no field blocks that.
 */
public class QRImageShareInfoEntity implements Serializable {

	private String userHeadUrl;
	private String nickname;
	private String goodsImageUrl;
	private String detailUrl;
	/**
	 * Prices are kept as text, so any formatting or arithmetic is left to the caller.
	 */
	private String goodsPrice;
	private int activityType;
	private String goodsName;
	private String activityTime;
	private String goodsTypeStr;

	//商品原价
	private String zigou;

	//劵后价格
	private String couponPrice;

	//自购返利
	private String selfBuyDesc;

	//0是正常商品，1售罄
	private int goodsStatus;

	public QRImageShareInfoEntity() {
		// Both sharer fields are copied once from MemberUtils.getUserInfo() here. A later change
		// to the user info does not reach an existing instance unless setUserHeadUrl or
		// setNickname is called.
		userHeadUrl = MemberUtils.getUserInfo().getUserHeadImg();
		nickname = MemberUtils.getUserInfo().getNickName();

		// Every other field starts as an empty string or 0 instead of null, so getters return
		// non-null text unless a setter is given null.
		goodsImageUrl = "";
		detailUrl = "";
		goodsPrice = "";
		activityType = 0;
		goodsName = "";
		activityTime = "";
		goodsTypeStr = "";
		zigou = "";
		couponPrice = "";
		selfBuyDesc = "";
		goodsStatus = 0;
	}

	public String getGoodsTypeStr() {
		return goodsTypeStr;
	}

	public void setGoodsTypeStr(String goodsTypeStr) {
		this.goodsTypeStr = goodsTypeStr;
	}

	public String getSelfBuyDesc() {
		return selfBuyDesc;
	}

	public void setSelfBuyDesc(String selfBuyDesc) {
		this.selfBuyDesc = selfBuyDesc;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public void setUserHeadUrl(String userHeadUrl) {
		this.userHeadUrl = userHeadUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getZigou() {
		return zigou;
	}

	public void setZigou(String zigou) {
		this.zigou = zigou;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public int getGoodsStatus() {
		return goodsStatus;
	}

	public void setGoodsStatus(int goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
}
