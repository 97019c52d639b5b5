/*
 * Adapts tab settings to the CustomTabEntity interface of the flyco tab layout library. The
 * setters store a title, selected and unselected icons, and URLs, and the overridden getters hand
 * these back to the tab layout.
 */
package com.A1798505630.cxb.data.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabLayoutEntity implements CustomTabEntity {

	private String title;

	/**
	 * Icons are int values that read 0 until set, and the title and URL fields stay null until
	 * set.
	 */
	private int selectedIcon;
	
	private String selectedUrl;

	private int unselectedIcon;

	private String unselectedUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSelectedIcon(int selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	public void setSelectedUrl(String selectedUrl) {
		this.selectedUrl = selectedUrl;
	}

	public void setUnselectedIcon(int unselectedIcon) {
		this.unselectedIcon = unselectedIcon;
	}

	public void setUnselectedUrl(String unselectedUrl) {
		this.unselectedUrl = unselectedUrl;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public String getTabSelectedUrl() {
		return selectedUrl;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unselectedIcon;
	}

	@Override
	public String getTabUnselectedUrl() {
		return unselectedUrl;
	}
}
