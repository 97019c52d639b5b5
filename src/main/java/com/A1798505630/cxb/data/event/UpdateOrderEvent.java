/*
 * Carries one isCancel flag; it has the same shape as UpdateOrderAllEvent.
 */
package com.A1798505630.cxb.data.event;

public class UpdateOrderEvent {

    public boolean isCancel;

    public UpdateOrderEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }
}
