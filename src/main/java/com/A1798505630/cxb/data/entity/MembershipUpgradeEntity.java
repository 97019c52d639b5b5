/*
 * Describes one membership level as a plain mutable record: an id, a name, a level amount and
 * three point quantities, with getters and setters and no checks.
 */
package com.A1798505630.cxb.data.entity;

public class MembershipUpgradeEntity {
	private int id;
	private String levelname;//等级名称
	/**
	 * The amount and all point counts are int, so fractional values cannot be held and unset
	 * fields read as 0.
	 */
	private int dengjije;//等级金额
	private int sysjifennum;//升级送积分
	private int jifen;//每消费十元返积分
	private int regjifennum;//注册返积分
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getLevelname() {
		return levelname;
	}
	
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}
	
	public int getDengjije() {
		return dengjije;
	}
	
	public void setDengjije(int dengjije) {
		this.dengjije = dengjije;
	}
	
	public int getSysjifennum() {
		return sysjifennum;
	}
	
	public void setSysjifennum(int sysjifennum) {
		this.sysjifennum = sysjifennum;
	}
	
	public int getJifen() {
		return jifen;
	}
	
	public void setJifen(int jifen) {
		this.jifen = jifen;
	}
	
	public int getRegjifennum() {
		return regjifennum;
	}
	
	public void setRegjifennum(int regjifennum) {
		this.regjifennum = regjifennum;
	}
}
