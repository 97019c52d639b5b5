/*
 * Single public boolean message telling whether a countdown has ended.
 */
package com.A1798505630.cxb.data.event;

public class CountDownEndEvent {
    public boolean isEnd;

    public CountDownEndEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
