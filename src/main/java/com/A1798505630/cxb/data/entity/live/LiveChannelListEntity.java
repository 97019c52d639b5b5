/*
 * Carries one page of a live channel. DataBean holds several banner slots plus a paged ListBean of
 * rooms, and every slot and row uses the same TagBean shape: fullBanner and advertImg are single
 * TagBeans, banner and subBanner are lists of them, and ListBean adds totalPage beside its rows.
 * Fields are read-only, so a missing slot reads as null.
 */
package com.A1798505630.cxb.data.entity.live;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Rooms of a live channel (API_LIVE_CHANNEL_LIST).
 */
public class LiveChannelListEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<TagBean> banner;
        private TagBean fullBanner;
        private List<TagBean> subBanner;
        private TagBean advertImg;
        private ListBean list;

        public List<TagBean> getBanner() {
            return banner;
        }

        public TagBean getFullBanner() {
            return fullBanner;
        }

        public List<TagBean> getSubBanner() {
            return subBanner;
        }

        public TagBean getAdvertImg() {
            return advertImg;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * totalPage reads 0 when never filled; rows holds the entries of the returned page.
             */
            private int totalPage;
            private List<TagBean> rows;

            public int getTotalPage() {
                return totalPage;
            }

            public List<TagBean> getRows() {
                return rows;
            }
        }

        /**
         * Shared by banners and room rows, so a banner entry also exposes roomId, liveStatus and
         * the rest; fields the reply omits stay 0 or null.
         */
        public static class TagBean implements Serializable {
            private int roomId;
            private int recordId;
            private String roomName;
            private String anchorName;
            private String coverUrl;
            private String imgUrl;
            /**
             * lookNum is an int here, while UserLiveWorks keeps its lookNum as a String.
             */
            private int lookNum;
            /**
             * liveStatus, type, signId and markId are int codes whose values this class does not
             * define; 0 also means never filled.
             */
            private int liveStatus;
            private int type;
            private int signId;
            private int markId;
            private String detailUrl;

            public int getRoomId() {
                return roomId;
            }

            public int getRecordId() {
                return recordId;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getAnchorName() {
                return anchorName;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getLookNum() {
                return lookNum;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public int getType() {
                return type;
            }

            public int getSignId() {
                return signId;
            }

            public int getMarkId() {
                return markId;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
