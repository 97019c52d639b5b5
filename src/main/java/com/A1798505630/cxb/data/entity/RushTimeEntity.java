/*
 * Holds the list of flash-sale slots, each with a text id, a time label, an int status and a
 * status label. All fields are read through getters and come in by reflective filling.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Flash-sale time slots (API_FLASH_SALE_TIME_LIST).
 */
public class RushTimeEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<TimeListBean> timeList;

        public List<TimeListBean> getTimeList() {
            return timeList;
        }

        public static class TimeListBean implements Serializable {
            /**
             * Slot id is kept as text and is not parsed here.
             */
            private String timeId;
            private String timeDesc;
            private int status;
            private String statusDesc;

            public String getTimeId() {
                return timeId;
            }

            public String getTimeDesc() {
                return timeDesc;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }
        }
    }
}
