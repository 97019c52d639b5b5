/*
 * Holds one shopping cart item for display: a name, an image link, price text and an int selection
 * flag. These can be set together through the four-argument constructor or one by one.
 */
package com.A1798505630.cxb.data.entity;

public class ShopCartMerchandiseEntity {

	private String merName;
	private String merImgUrl;
	private String merPrice;
	private int isSelect;
	
	/**
	 * Leaves the three Strings null and isSelect 0 until the setters run.
	 */
	public ShopCartMerchandiseEntity() {
		super();
	}
	
	public ShopCartMerchandiseEntity(String merName, String merImgUrl, String merPrice, int isSelect) {
		this.merName = merName;
		this.merImgUrl = merImgUrl;
		this.merPrice = merPrice;
		this.isSelect = isSelect;
	}
	
	public String getMerName() {
		return merName;
	}
	
	public void setMerName(String merName) {
		this.merName = merName;
	}
	
	public String getMerImgUrl() {
		return merImgUrl;
	}
	
	public void setMerImgUrl(String merImgUrl) {
		this.merImgUrl = merImgUrl;
	}
	
	public String getMerPrice() {
		return merPrice;
	}
	
	public void setMerPrice(String merPrice) {
		this.merPrice = merPrice;
	}
	
	public int getIsSelect() {
		return isSelect;
	}
	
	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}
}
