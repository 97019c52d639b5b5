/*
 * Holds one special offer item's name, image link and group price text, set through the
 * three-argument constructor or the setters.
 */
package com.A1798505630.cxb.data.entity;

public class SpecialPreferentialEntity {
	
	private String spName;
	private String spImageUrl;
	private String spGroupPrice;
	
	/**
	 * Leaves all three fields null; super() only runs Object's constructor.
	 */
	public SpecialPreferentialEntity() {
		super();
	}
	
	public SpecialPreferentialEntity(String spName, String spImageUrl, String spGroupPrice) {
		this.spName = spName;
		this.spImageUrl = spImageUrl;
		this.spGroupPrice = spGroupPrice;
	}
	
	public String getSpName() {
		return spName;
	}
	
	public void setSpName(String spName) {
		this.spName = spName;
	}
	
	public String getSpImageUrl() {
		return spImageUrl;
	}
	
	public void setSpImageUrl(String spImageUrl) {
		this.spImageUrl = spImageUrl;
	}
	
	public String getSpGroupPrice() {
		return spGroupPrice;
	}
	
	public void setSpGroupPrice(String spGroupPrice) {
		this.spGroupPrice = spGroupPrice;
	}
}
