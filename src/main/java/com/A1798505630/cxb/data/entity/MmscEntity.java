/*
 * Holds a page of message rows. getData gives a DataBean with a page count and ListBean entries
 * carrying ids, type, title, description, date, image, unread counters, sign and mark ids, and a
 * detail URL. Only isUnread has a setter, so it is the one value a caller can change after the
 * data arrives.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Message categories and messages (API_MMSC_LIST, API_MESSAGE_LIST).
 */
public class MmscEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int messageId;
            private int messageType;
            private String messageTitle;
            private String messageDesc;
            private String messageDate;
            private String imgUrl;
            /**
             * unreadSum and isUnread are independent fields. Calling setIsUnread does not touch
             * unreadSum, so a caller that clears one row must adjust any total it shows itself.
             */
            private int unreadSum;
            private int isUnread;
            private int signId;
            private int markId;
            private String detailUrl;

            public int getMessageId() {
                return messageId;
            }

            public int getMessageType() {
                return messageType;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageDesc() {
                return messageDesc;
            }

            public String getMessageDate() {
                return messageDate;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getUnreadSum() {
                return unreadSum;
            }

            public int getIsUnread() {
                return isUnread;
            }

            /**
             * Writes straight to the field with no checks, so any int is accepted; on a shared
             * instance, every holder of it sees the change.
             */
            public void setIsUnread(int isUnread) {
                this.isUnread = isUnread;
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
