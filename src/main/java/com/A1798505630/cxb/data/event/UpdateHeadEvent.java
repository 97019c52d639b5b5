/*
 * Carries a single avatar URL string, stored as given.
 */
package com.A1798505630.cxb.data.event;

/**
 * 更新头像
 */

public class UpdateHeadEvent {

    public String url;

    public UpdateHeadEvent(String url) {
        this.url = url;
    }
}
