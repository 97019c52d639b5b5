/*
 * Carries a single success flag for a cart update.
 */
package com.A1798505630.cxb.data.event;

/**
 * 更新购物车
 */
public class UpdateCartEvent {
    public boolean isSuccess;

    public UpdateCartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
