/*
 * Carries one isCancel flag; it has the same shape as UpdateOrderEvent.
 */
package com.A1798505630.cxb.data.event;

public class UpdateOrderAllEvent {

    public boolean isCancel;

    public UpdateOrderAllEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }
}
