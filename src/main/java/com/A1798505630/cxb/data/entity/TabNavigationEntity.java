/*
 * Describes tab navigation appearance as nested beans. The outer class wraps one DataBean with a
 * background image and colour, a skin flag, bar-wide title colours and a list of ListBean entries,
 * one per tab, each with its own images, titles, colours and title visibility flag. Nothing here
 * chooses between the bar-wide and per-tab values; the code reading the bean decides how they
 * combine.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

import java.util.List;

public class TabNavigationEntity extends BaseBean {

	/**
	 * data : {"backImgUrl":"","isChangeSkin":"0","list":[{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0}]}
	 */
	
	private DataBean data;

	/**
	 * data stays null until setData runs, so getData needs a null check before use.
	 */
	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}
	
	public static class DataBean extends BaseBean {
		/**
		 * backImgUrl :
		 * isChangeSkin : 0
		 * list : [{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0},{"selectedImgUrl":"","titleColor":"","selectedTitleColor":"","unSelectedImgUrl":"","title":"","selectedTitle":"","isShowtitle":0}]
		 */
		
		private String backImgUrl;
		private String backImgColor;
		/**
		 * isChangeSkin is text, not int, and starts as "0", so callers compare it as a string, as
		 * in "0".equals(getIsChangeSkin()). isShowtitle in ListBean is an int.
		 */
		private String isChangeSkin = "0";
		/**
		 * list is null when never set, so code looping over it must check for null first.
		 */
		private List<ListBean> list;
		/**
		 * titleColor and selectedTitleColor here are separate from the same-named fields in
		 * ListBean, and neither class falls back to the other when one is null.
		 */
		private String titleColor;
		private String selectedTitleColor;

		public String getBackImgColor() {
			return backImgColor;
		}

		public void setBackImgColor(String backImgColor) {
			this.backImgColor = backImgColor;
		}

		public String getBackImgUrl() {
			return backImgUrl;
		}

		public void setBackImgUrl(String backImgUrl) {
			this.backImgUrl = backImgUrl;
		}

		public String getTitleColor() {
			return titleColor;
		}

		public void setTitleColor(String titleColor) {
			this.titleColor = titleColor;
		}

		public String getSelectedTitleColor() {
			return selectedTitleColor;
		}

		public void setSelectedTitleColor(String selectedTitleColor) {
			this.selectedTitleColor = selectedTitleColor;
		}

		public String getIsChangeSkin() {
			return isChangeSkin;
		}
		
		public void setIsChangeSkin(String isChangeSkin) {
			this.isChangeSkin = isChangeSkin;
		}
		
		public List<ListBean> getList() {
			return list;
		}
		
		public void setList(List<ListBean> list) {
			this.list = list;
		}
		
		/**
		 * One tab's settings: selected and unselected image links, normal and selected titles and
		 * colours, and an int flag for showing the title.
		 */
		public static class ListBean extends BaseBean {
			/**
			 * selectedImgUrl :
			 * titleColor :
			 * selectedTitleColor :
			 * unSelectedImgUrl :
			 * title :
			 * selectedTitle :
			 * isShowtitle : 0
			 */
			
			private String selectedImgUrl;
			private String titleColor;
			private String selectedTitleColor;
			private String unSelectedImgUrl;
			private String title;
			/**
			 * title and selectedTitle are separate texts, so a tab can carry different wording
			 * when selected; both are null until set.
			 */
			private String selectedTitle;
			/**
			 * isShowtitle is an int flag whose values this class does not define, and it reads 0
			 * when no value is set.
			 */
			private int isShowtitle;
			
			public String getSelectedImgUrl() {
				return selectedImgUrl;
			}
			
			public void setSelectedImgUrl(String selectedImgUrl) {
				this.selectedImgUrl = selectedImgUrl;
			}
			
			public String getTitleColor() {
				return titleColor;
			}
			
			public void setTitleColor(String titleColor) {
				this.titleColor = titleColor;
			}
			
			public String getSelectedTitleColor() {
				return selectedTitleColor;
			}
			
			public void setSelectedTitleColor(String selectedTitleColor) {
				this.selectedTitleColor = selectedTitleColor;
			}
			
			public String getUnSelectedImgUrl() {
				return unSelectedImgUrl;
			}
			
			public void setUnSelectedImgUrl(String unSelectedImgUrl) {
				this.unSelectedImgUrl = unSelectedImgUrl;
			}
			
			public String getTitle() {
				return title;
			}
			
			public void setTitle(String title) {
				this.title = title;
			}
			
			public String getSelectedTitle() {
				return selectedTitle;
			}
			
			public void setSelectedTitle(String selectedTitle) {
				this.selectedTitle = selectedTitle;
			}
			
			public int getIsShowtitle() {
				return isShowtitle;
			}
			
			public void setIsShowtitle(int isShowtitle) {
				this.isShowtitle = isShowtitle;
			}
		}
	}
}
