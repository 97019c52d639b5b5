/*
 * Carries one page of the user's recorded live sessions, nested three levels: DataBean holds
 * ListBean, which holds totalCount, totalPage and the RowsBean rows. Each row names a room and a
 * record with a cover, date, view count and duration. Getters return fields as held, so code
 * reaching the rows checks data, list and rows for null in turn.
 */
package com.A1798505630.cxb.data.entity.live;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Recorded live works of the user (API_LIVE_USER_WORK_LIST).
 */
public class UserLiveWorks extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * Both totals read 0 when never filled, independent of how many rows arrived.
             */
            private int totalCount;
            private int totalPage;
            private List<RowsBean> rows;

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean implements Serializable {
                private int roomId;
                private int recordId;
                private String roomName;
                private String coverUrl;
                /**
                 * liveDate, lookNum and videoDuration are Strings in whatever format the reply
                 * gives; lookNum here is a String, unlike the int lookNum in
                 * LiveChannelListEntity.
                 */
                private String liveDate;
                private String lookNum;
                private String videoDuration;

                public int getRoomId() {
                    return roomId;
                }

                public int getRecordId() {
                    return recordId;
                }

                public String getRoomName() {
                    return roomName;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getLiveDate() {
                    return liveDate;
                }

                public String getLookNum() {
                    return lookNum;
                }

                public String getVideoDuration() {
                    return videoDuration;
                }
            }
        }
    }
}
