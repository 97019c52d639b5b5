/*
 * Carries a login outcome and the resulting user; the one-argument constructor leaves entity null,
 * so receivers must null-check it.
 */
package com.A1798505630.cxb.data.event;

import com.A1798505630.cxb.data.entity.UserEntity;

public class LoginEvent {
    public boolean isSuccess;
    public UserEntity entity;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public LoginEvent(boolean isSuccess, UserEntity entity) {
        this.isSuccess = isSuccess;
        this.entity = entity;
    }
}
