package com.A1798505630.cxb.base;

import java.io.Serializable;

/**
 * Common part of every server answer: {"code":..,"msg":..}. Gson fills the fields; subclasses add
 * their own data and are passed through Intents as Serializable.
 */
public class BaseBean implements Serializable {

    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
