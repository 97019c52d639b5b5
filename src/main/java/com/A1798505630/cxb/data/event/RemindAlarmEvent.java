/*
 * Carries a reminder state as an int, not a boolean.
 */
package com.A1798505630.cxb.data.event;

public class RemindAlarmEvent {
    /**
     *   闹钟状态
     */
    public int isRemind;

    public RemindAlarmEvent(int isRemind) {
        this.isRemind = isRemind;
    }
}
