/*
 * Unlike the other wrappers, data is a list of channel beans rather than a single DataBean, so
 * getData hands back the whole array, or null when absent.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Live channels (API_LIVE_SORT_LIST / API_LIVE_SUB_CHANNEL_LIST: data is an array).
 */
public class LiveSortTabBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * channelId and isIndex are ints that read 0 when their key is missing, so a missing id is
         * indistinguishable from an id of 0.
         */
        private int channelId;
        private String title;
        private String desc;
        private String imgUrl;
        private String selectedImgUrl;
        private int isIndex;

        public int getChannelId() {
            return channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSelectedImgUrl() {
            return selectedImgUrl;
        }

        public int getIsIndex() {
            return isIndex;
        }
    }
}
