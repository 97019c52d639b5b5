/*
 * Shapes the after-sale reason rows: the outer classes only nest them, and each row has a setter
 * for every field so code can build rows and mark the chosen one.
 */
package com.A1798505630.cxb.data.entity;

/**
 * After-sale reasons shown in ReturnGoodsPop (filled from the app config's returnGoods / reimburse lists).
 */
public class AfterSaleInfoBean {

    public static class DataBean {

        /**
         * Not Serializable and has no BaseBean fields; it is filled in code, not parsed from its
         * own server answer.
         */
        public static class ReturnMsgListBean {
            private int titleId;
            private String title;
            /**
             * Flipped by the code that lists the reasons to mark the chosen row.
             */
            private boolean select;

            public int getTitleId() {
                return titleId;
            }

            public void setTitleId(int titleId) {
                this.titleId = titleId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
