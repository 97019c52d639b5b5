/*
 * Wraps one DataBean holding a count, a ratio, a service charge, a resulting amount and several
 * credit balances, every one held as text. Neither class parses, checks or derives any value; the
 * outer class only stores and returns the DataBean.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

public class ReplacementEntity extends BaseBean{

    /**
     * data : {"num":"","ratio":"","serviceCharge":"","resNum":"","adCredit":"","consumeCredit":"","barterCredit":"","maintainCredit":"","registerCredit":""}
     */

    private DataBean data;

    /**
     * Null until setData is called, so the DataBean defaults below only apply once a DataBean
     * exists.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseBean {
        /**
         * num :
         * ratio :
         * serviceCharge :
         * resNum :
         * adCredit :
         * consumeCredit :
         * barterCredit :
         * maintainCredit :
         * registerCredit :
         */

        private String num;
        /**
         * num and ratio have no initializer, so they stay null when unset, unlike the fields
         * below.
         */
        private String ratio;
        /**
         * These fields start as the text "0.00", so a DataBean made with the no-arg constructor
         * shows 0.00 for any amount never assigned. Passing null to a setter replaces that
         * default.
         */
        private String serviceCharge = "0.00";//服务费
        private String resNum = "0.00";//实发车币分数 币分
        private String adCredit = "0.00";//浏览广告
        private String consumeCredit = "0.00";//彩享币
        private String barterCredit = "0.00";//易货原始车币
        private String maintainCredit = "0.00";//持有车币数量 元
        private String registerCredit = "0.00";//注册币

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        /**
         * Amounts come back as Strings, so comparing or adding them needs parsing first; for
         * example, "0.00" must go through new BigDecimal or Double.parseDouble before any sum.
         */
        public String getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(String serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public String getResNum() {
            return resNum;
        }

        public void setResNum(String resNum) {
            this.resNum = resNum;
        }

        public String getAdCredit() {
            return adCredit;
        }

        public void setAdCredit(String adCredit) {
            this.adCredit = adCredit;
        }

        public String getConsumeCredit() {
            return consumeCredit;
        }

        public void setConsumeCredit(String consumeCredit) {
            this.consumeCredit = consumeCredit;
        }

        public String getBarterCredit() {
            return barterCredit;
        }

        public void setBarterCredit(String barterCredit) {
            this.barterCredit = barterCredit;
        }

        public String getMaintainCredit() {
            return maintainCredit;
        }

        public void setMaintainCredit(String maintainCredit) {
            this.maintainCredit = maintainCredit;
        }

        public String getRegisterCredit() {
            return registerCredit;
        }

        public void setRegisterCredit(String registerCredit) {
            this.registerCredit = registerCredit;
        }
    }
}
