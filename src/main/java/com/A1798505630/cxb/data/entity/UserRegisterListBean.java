/*
 * Carries one page of registered members: DataBean pairs totalPage with a list of ListBean rows,
 * each holding a member's ids, name, phone, avatar url, time and grade. No setters exist, so
 * values arrive only by deserialization or reflection.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Registered members (USER_REGISTER_LIST).
 */
public class UserRegisterListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int that reads 0 when never filled, so a caller paging on it sees no pages for such a
         * reply.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String userId;
            private String vipId;
            private String name;
            private String phone;
            private String imgUrl;
            /**
             * time, vipGrade and superUser stay Strings as received; a grade or flag must be
             * parsed or compared with equals.
             */
            private String time;
            private String vipGrade;
            private String superUser;

            public String getUserId() {
                return userId;
            }

            public String getVipId() {
                return vipId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTime() {
                return time;
            }

            public String getVipGrade() {
                return vipGrade;
            }

            public String getSuperUser() {
                return superUser;
            }
        }
    }
}
