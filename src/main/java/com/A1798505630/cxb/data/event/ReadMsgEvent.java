/*
 * Message-read notice whose four constructors fill different subsets of its fields; any field a
 * constructor skips keeps its default.
 */
package com.A1798505630.cxb.data.event;

public class ReadMsgEvent {
    public int msgType;
    public int msgNum;
    public String msgDesc;

    public ReadMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Leaves msgType and msgNum at 0.
     */
    public ReadMsgEvent(String msgDesc) {
        this.msgDesc = msgDesc;
    }
    public ReadMsgEvent(int msgType, int msgNum) {
        this.msgType = msgType;
        this.msgNum = msgNum;
    }

    public ReadMsgEvent(int msgType, int msgNum, String msgDesc) {
        this.msgType = msgType;
        this.msgNum = msgNum;
        this.msgDesc = msgDesc;
    }
}
