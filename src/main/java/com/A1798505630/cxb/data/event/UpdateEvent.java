/*
 * Carries one flag, isForce, fixed when the event is built.
 */
package com.A1798505630.cxb.data.event;

public class UpdateEvent {

    public boolean isForce;

    public UpdateEvent(boolean isForce) {
        this.isForce = isForce;
    }
}
