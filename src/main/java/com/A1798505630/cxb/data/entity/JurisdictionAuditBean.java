/*
 * Wraps one page of review rows. getData returns a DataBean holding a total page count and
 * ListBean entries with phone, image, previous and current grade, application and handling dates,
 * and an int status. Fields are only read here and keep their defaults when absent.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Grade applications to review (USER_GRADE_REVIEW_LIST).
 */
public class JurisdictionAuditBean extends BaseBean {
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
            /**
             * Phone is text, so a number like "0123" keeps its leading zero, which an int would
             * drop.
             */
            private String phone;
            private String imgUrl;
            private String beforeGrade;
            private String currGrade;
            /**
             * Dates stay raw strings; nothing here parses them, so ordering rows by date needs
             * parsing by the caller.
             */
            private String applyDate;
            private String dealDate;
            private int status;

            public String getPhone() {
                return phone;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getBeforeGrade() {
                return beforeGrade;
            }

            public String getCurrGrade() {
                return currGrade;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public String getDealDate() {
                return dealDate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
