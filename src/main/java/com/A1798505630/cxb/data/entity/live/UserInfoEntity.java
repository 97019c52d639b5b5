/*
 * Carries the user's live profile in one DataBean: nickname, avatar, sex, birthday, a three-level
 * address, signature, job, verification state and three social counts, all read-only. Several
 * getters keep the underscore names of their fields, such as getLive_nickName.
 */
package com.A1798505630.cxb.data.entity.live;

import com.A1798505630.cxb.base.BaseBean;
import java.io.Serializable;

/**
 * Live profile of the user (API_LIVE_USERINFO).
 */
public class UserInfoEntity extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String live_nickName;
        private String live_headImgUrl;
        /**
         * live_sex and isAuthentication are int codes; both read 0 when never filled, which code
         * cannot tell apart from a real 0.
         */
        private int live_sex;
        private String birthday;
        /**
         * Province, city and zone are kept as three Strings; joining them for display is left to
         * the caller.
         */
        private String address_province;
        private String address_city;
        private String address_zone;
        private String sign;
        private String job;
        private int isAuthentication;
        private String authenticationSource;
        /**
         * The three counts are Strings, so comparing or summing them needs parsing first.
         */
        private String attentionNum;
        private String fanNum;
        private String collectNum;

        public String getLive_nickName() {
            return live_nickName;
        }

        public String getLive_headImgUrl() {
            return live_headImgUrl;
        }

        public int getLive_sex() {
            return live_sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress_province() {
            return address_province;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getAddress_zone() {
            return address_zone;
        }

        public String getSign() {
            return sign;
        }

        public String getJob() {
            return job;
        }

        public int getIsAuthentication() {
            return isAuthentication;
        }

        public String getAuthenticationSource() {
            return authenticationSource;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public String getFanNum() {
            return fanNum;
        }

        public String getCollectNum() {
            return collectNum;
        }
    }
}
