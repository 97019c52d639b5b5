/*
 * Plain data holder for one live room's details: the outer object keeps a single nested DataBean,
 * and all reading and writing goes through getters and setters with no validation or derived
 * values.
 */
package com.A1798505630.cxb.data.entity.live;

import com.A1798505630.cxb.base.BaseBean;

/**
 * des:直播间详情
 */
public class LiveRoomDetailEntity extends BaseBean {

    /**
     * Nested payload that stays null until setData is called, so callers reaching into getData()
     * must handle null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be created without an outer instance; like the wrapper, it
     * also extends BaseBean.
     */
    public static class DataBean extends BaseBean {

        /**
         * Ids and counts are plain ints that default to 0 when never set, so a stored 0 cannot be
         * told apart from an unset value.
         */
        private int roomId;
        private String roomName;
        private int roomType;
        private String anchorName;
        /**
         * Flags such as isAnchor, liveStatus and isAttention are kept as ints rather than
         * booleans; this class does not define which numbers mean what, so callers compare the
         * values themselves.
         */
        private int isAnchor;
        private int liveStatus;
        private String imgUrl;
        private int lookNum;
        private int isAttention;
        private int likeNum;
        /**
         * The URL strings are stored exactly as given and default to null; nothing here checks
         * their format.
         */
        private String liveUrl;
        private String playerUrl;
        private String shareUrl;
        private int groupId;
        private int anchorId;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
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

        /**
         * Returns the raw int flag; no boolean conversion happens here.
         */
        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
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

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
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

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }
    }
}
