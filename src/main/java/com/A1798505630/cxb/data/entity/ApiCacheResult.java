package com.A1798505630.cxb.data.entity;

/**
 * One cached API answer read from tb_api_result: the answer text and the time it was stored, in
 * seconds.
 */
public class ApiCacheResult {

    private String result;
    private int time;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
