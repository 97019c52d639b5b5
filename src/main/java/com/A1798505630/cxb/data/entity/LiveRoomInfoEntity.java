/*
 * Holds a live room's details as nested plain properties. The outer object wraps a single
 * DataBean, which carries the room, its anchor, counters and links, plus a list of ViewerListBean
 * entries for viewers. Nothing is computed or checked here: each getter returns exactly what was
 * last stored. Every level extends BaseBean.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

import java.util.List;

public class LiveRoomInfoEntity extends BaseBean {
	
	/**
	 * Null until setData is called, so callers must check it before reading any room field.
	 */
	private DataBean data;
	
	public DataBean getData() {
		return data;
	}
	
	public void setData(DataBean data) {
		this.data = data;
	}
	
	/**
	 * Unset numeric fields read as 0 and unset text fields as null, so a real 0 cannot be told
	 * apart from a missing value.
	 */
	public static class DataBean extends BaseBean {
		
		private int anchorId;
		private String anchorName;
		private int roomId;
		/**
		 * Flags such as isAnchor and isAttention are held as int, not boolean. This class gives no
		 * meaning to their values, so compare them against the codes the caller expects.
		 */
		private int isAnchor;
		private int roomType;
		private String roomName;
		private int liveStatus;
		private String imgUrl;
		private int lookNum;
		private int isAttention;
		private int likeNum;
		private String playerUrl;
		private String shareUrl;
		private int groupId;
		/**
		 * getViewerList returns the stored list object itself, not a copy, so changes made through
		 * it affect this bean.
		 */
		private List<ViewerListBean> viewerList;
		
		public int getAnchorId() {
			return anchorId;
		}
		
		public void setAnchorId(int anchorId) {
			this.anchorId = anchorId;
		}
		
		public int getRoomType() {
			return roomType;
		}
		
		public void setRoomType(int roomType) {
			this.roomType = roomType;
		}
		
		public String getAnchorName() {
			return anchorName;
		}
		
		public void setAnchorName(String anchorName) {
			this.anchorName = anchorName;
		}
		
		public int getRoomId() {
			return roomId;
		}
		
		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}
		
		public int getIsAnchor() {
			return isAnchor;
		}
		
		public void setIsAnchor(int isAnchor) {
			this.isAnchor = isAnchor;
		}
		
		public String getRoomName() {
			return roomName;
		}
		
		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}
		
		public int getLiveStatus() {
			return liveStatus;
		}
		
		public void setLiveStatus(int liveStatus) {
			this.liveStatus = liveStatus;
		}
		
		public String getImgUrl() {
			return imgUrl;
		}
		
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		
		public int getLookNum() {
			return lookNum;
		}
		
		public void setLookNum(int lookNum) {
			this.lookNum = lookNum;
		}
		
		public int getIsAttention() {
			return isAttention;
		}
		
		public void setIsAttention(int isAttention) {
			this.isAttention = isAttention;
		}
		
		public int getLikeNum() {
			return likeNum;
		}
		
		public void setLikeNum(int likeNum) {
			this.likeNum = likeNum;
		}
		
		public String getPlayerUrl() {
			return playerUrl;
		}
		
		public void setPlayerUrl(String playerUrl) {
			this.playerUrl = playerUrl;
		}
		
		public String getShareUrl() {
			return shareUrl;
		}
		
		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}
		
		public int getGroupId() {
			return groupId;
		}
		
		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}
		
		public List<ViewerListBean> getViewerList() {
			return viewerList;
		}
		
		public void setViewerList(List<ViewerListBean> viewerList) {
			this.viewerList = viewerList;
		}
		
		/**
		 * One viewer in viewerList: an id plus an image link, which stay 0 and null until
		 * assigned.
		 */
		public static class ViewerListBean extends BaseBean {
			
			private int viewerId;
			private String viewerImgUrl;
			
			public String getViewerImgUrl() {
				return viewerImgUrl;
			}
			
			public void setViewerImgUrl(String viewerImgUrl) {
				this.viewerImgUrl = viewerImgUrl;
			}
			
			public int getViewerId() {
				return viewerId;
			}
			
			public void setViewerId(int viewerId) {
				this.viewerId = viewerId;
			}
		}
	}
}
