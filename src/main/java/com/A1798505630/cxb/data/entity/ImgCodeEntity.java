/*
 * Wraps one response whose DataBean pairs a session id with an image URL. Both are null until
 * filled; read them from the same DataBean instance so the pair stays matched.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;

/**
 * Picture captcha (API_IMG_CODE).
 */
public class ImgCodeEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String sessionId;
        private String imgCodeUrl;

        public String getSessionId() {
            return sessionId;
        }

        public String getImgCodeUrl() {
            return imgCodeUrl;
        }
    }
}
