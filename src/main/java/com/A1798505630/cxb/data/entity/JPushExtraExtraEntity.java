/*
 * Extends BaseBean with two int identifiers, signId and markId, which default to 0, and a detail
 * link string that is null until set.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

public class JPushExtraExtraEntity  extends BaseBean {

    private int signId;
    private int markId;
    private String detailUrl;

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
