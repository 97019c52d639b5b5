/*
 * Carries a chosen SKU string, a quantity and a selection flag, all set in one constructor.
 */
package com.A1798505630.cxb.data.event;

/**
 * sku选择提交Str
 */

public class SkuSelectEvent {

    public String skuStr;

    public int num;

    public boolean isSelect = false;

    public SkuSelectEvent(String skuStr, int num,boolean isSelect) {
        this.skuStr = skuStr;
        this.num = num;
        this.isSelect = isSelect;
    }
}
