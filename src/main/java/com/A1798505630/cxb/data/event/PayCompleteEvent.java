/*
 * Carries a payment result together with a callback URL string, both fixed at construction.
 */
package com.A1798505630.cxb.data.event;

public class PayCompleteEvent {
    public boolean success;
    public String callbackUrl;

    public PayCompleteEvent(boolean success, String callbackUrl) {
        this.success = success;
        this.callbackUrl = callbackUrl;
    }
}
