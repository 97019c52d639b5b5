/*
 * Maps one page of the bill list: totalPage tells the caller how many pages exist and list holds
 * this page's entries. Every nested class is Serializable so the answer can travel through an
 * Intent.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Bill list (API_USER_BILL_LIST).
 */
public class BillsGroupEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Lets the caller stop requesting further pages once it has reached this count.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Null when the answer has no list field.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String desc;
            private String time;
            /**
             * Money and balance stay as Strings, shown as the server formats them with no
             * arithmetic here.
             */
            private String money;
            private String balance;
            private String account;
            /**
             * A plain int passed on from the answer.
             */
            private int type;
            /**
             * The only field with a setter; it is false after parsing unless the answer carries
             * the key, and the screen toggles it per row.
             */
            private boolean expand;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getTime() {
                return time;
            }

            public String getMoney() {
                return money;
            }

            public String getBalance() {
                return balance;
            }

            public String getAccount() {
                return account;
            }

            public int getType() {
                return type;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }
    }
}
