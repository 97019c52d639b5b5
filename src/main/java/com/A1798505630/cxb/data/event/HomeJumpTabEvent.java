package com.A1798505630.cxb.data.event;

public class HomeJumpTabEvent {

    /**
     * Stored unchecked; receivers must keep it within their tab count.
     */
    public int position;

    /**
     * 跳转tab
     * @param position tab 下标
     */
    public HomeJumpTabEvent(int position) {
        this.position = position;
    }
}
