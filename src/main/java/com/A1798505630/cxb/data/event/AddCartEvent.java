/*
 * Carries an add-to-cart result flag and, optionally, a cart count for whoever receives it.
 */
package com.A1798505630.cxb.data.event;

public class AddCartEvent {
    public boolean isSuccess;
    public int cartSum;

    /**
     * Leaves cartSum at 0.
     */
    public AddCartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public AddCartEvent(boolean isSuccess, int cartSum) {
        this.isSuccess = isSuccess;
        this.cartSum = cartSum;
    }

}
