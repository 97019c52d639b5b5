/*
 * Keeps the logged-in user as Gson JSON under the key loginUserInfo in the default SPUtils
 * preferences. It also reads sections of the app configuration JSON stored under app_config_info.
 * Every getter re-reads and re-parses the stored string, so each result is a fresh object and
 * changes to it are not saved. A stored token of "0" marks the logged-out state: cleanUserInfo
 * writes it, getToken falls back to it, and isLogin treats it as not logged in.
 */
package com.A1798505630.cxb.common.utils;

import android.text.TextUtils;

import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.List;

public class MemberUtils {

    /**
     * Overwrites any previously stored user with the new JSON.
     */
    public static void saveUserInfo(UserEntity userInfo) {

        SPUtils.getInstance().put("loginUserInfo", new Gson().toJson(userInfo));
    }

    /**
     * Returns the stored user. When parsing gives null, it writes the logged-out placeholder from
     * cleanUserInfo and parses that instead, so callers normally get a non-null entity.
     */
    public static UserEntity getUserInfo() {
        String Json = SPUtils.getInstance().getString("loginUserInfo", "");
        UserEntity userInfo = GsonUtils.jsonToBean(Json, UserEntity.class);

        if (userInfo == null) {
            cleanUserInfo();
            Json = SPUtils.getInstance().getString("loginUserInfo", "");
            userInfo = GsonUtils.jsonToBean(Json, UserEntity.class);
        }
        return userInfo;
    }

    /**
     * Stores a placeholder user with token "0", empty strings for the listed text fields and
     * sexTpye 0. Fields not set here keep UserEntity's own defaults.
     */
    public static void cleanUserInfo() {
        UserEntity userInfo = new UserEntity();
        userInfo.setLoginToken("0");
        userInfo.setVipGrade("");
        userInfo.setUserHeadImg("");
        userInfo.setUser_type("");
        userInfo.setRegisterCredit("");
        userInfo.setPhone("");
        userInfo.setNickName("");
        userInfo.setQRCode("");
        userInfo.setEmail("");
        userInfo.setConsumeCredit("");
        userInfo.setInviterPhone("");
        userInfo.setBarterCredit("");
        userInfo.setAddress("");
        userInfo.setAdCredit("");
        userInfo.setMaintainCredit("");
        userInfo.setUser_type("");
        userInfo.setSexTpye(0);

        SPUtils.getInstance().put("loginUserInfo", new Gson().toJson(userInfo));
    }

    /**
     * A null or empty token is reported as "0". getUserInfo is called twice, so the preferences
     * are parsed twice.
     */
    public static String getToken() {
        return TextUtils.isEmpty(getUserInfo().getLoginToken()) ? "0" :
                getUserInfo().getLoginToken();
    }

    /**
     * Logged in means a token longer than one character. The "0" from cleanUserInfo or from the
     * empty-token fallback gives false; any token of two or more characters gives true.
     */
    public static boolean isLogin() {
        return getToken().length() > 1 ? true : false;
    }

    /**
     * Returns null when the config or its data section is missing. Otherwise it returns the
     * userGrade list as parsed, which may itself be null or empty.
     */
    public static List<AppConfigInfoEntity.DataBean.UserGradeBean> getUserGrade() {
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        if (appConfigInfoModel != null) {
            AppConfigInfoEntity.DataBean data = appConfigInfoModel.getData();
            if (data != null) {
                List<AppConfigInfoEntity.DataBean.UserGradeBean> userGrade = data.getUserGrade();
                if (userGrade != null && !userGrade.isEmpty()) {
                    // Marks the first grade as selected by default. Because each call parses a new
                    // list, the mark exists only in the returned copy.
                    userGrade.get(0).setSelest(true);
                }
                return userGrade;
            }
        }
        return null;
    }

    public static List<AppConfigInfoEntity.DataBean.VipGradeBean> getVipGrade() {
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        if (appConfigInfoModel != null) {
            AppConfigInfoEntity.DataBean data = appConfigInfoModel.getData();
            if (data != null) {
                List<AppConfigInfoEntity.DataBean.VipGradeBean> vipGrade = data.getVipGrade();
                if (vipGrade != null && !vipGrade.isEmpty()) {
                    vipGrade.get(0).setSelest(true);
                }
                return vipGrade;
            }
        }
        return null;
    }

    /**
     * Returns "0" only when the token is empty. After cleanUserInfo the token is "0", so a
     * logged-out user gets the empty phone string instead.
     */
    public static String getUserPhone() {
        return TextUtils.isEmpty(getUserInfo().getLoginToken()) ? "0" :
                getUserInfo().getPhone();
    }

    public static String getBindAlipay() {
        return TextUtils.isEmpty(getUserInfo().getLoginToken()) ? "" :
                getUserInfo().getAlipayNo();
    }

    /**
     * 获取APP全局配置
     */
    public static AppConfigInfoEntity getAppConfigInfo() {
        // Returns the whole parsed config, or whatever GsonUtils.jsonToBean gives when nothing is
        // stored.
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);

        return appConfigInfoModel;
    }
    /**
     * 获取客服配置
     */
    public static AppConfigInfoEntity.DataBean.ServiceBean getServiceInfo() {
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        // Both the config and its data section must exist; otherwise there is no service entry to
        // return.
        if (appConfigInfoModel == null || appConfigInfoModel.getData() == null) {
            return null;
        }
        AppConfigInfoEntity.DataBean.ServiceBean service = appConfigInfoModel.getData()
                .getService();
        return service;
    }
    /**
     * 获取升级的配置
     */
    public static AppConfigInfoEntity.DataBean.AppUpdateBean getUpdateInfo() {
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        if (appConfigInfoModel == null || appConfigInfoModel.getData() == null) {
            return null;
        }
        AppConfigInfoEntity.DataBean.AppUpdateBean appUpdate = appConfigInfoModel.getData()
                .getAppUpdate();
        return appUpdate;
    }
    /**
     * 获取退还货的状态配置信息
     */
    public static List<AppConfigInfoEntity.DataBean.ReturnGoodsBean> getReturnGoods() {
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        if (appConfigInfoModel != null) {
            AppConfigInfoEntity.DataBean data = appConfigInfoModel.getData();
            if (data != null) {
                // Reads the list through the getRetuenGoods accessor. A missing config, data
                // section or list each ends in null.
                List<AppConfigInfoEntity.DataBean.ReturnGoodsBean> retuenGoods = data.getRetuenGoods();
                if (retuenGoods != null) {
                    return retuenGoods;
                }
            }
        }
        return null;
    }
    /**
     * 获取退赔视屏状态配置信息
     */
    public static List<AppConfigInfoEntity.DataBean.ReturnGoodsBean> getReimburse() {
        // Same lookup as getReturnGoods, but for the reimburse list, which uses the same
        // ReturnGoodsBean element type.
        String jsonInfo = SPUtils.getInstance().getString("app_config_info");
        AppConfigInfoEntity appConfigInfoModel = GsonUtils.jsonToBean(jsonInfo,
                AppConfigInfoEntity.class);
        if (appConfigInfoModel != null) {
            AppConfigInfoEntity.DataBean data = appConfigInfoModel.getData();
            if (data != null) {
                List<AppConfigInfoEntity.DataBean.ReturnGoodsBean> reimburse = data.getReimburse();
                if (reimburse != null) {
                    return reimburse;
                }
            }
        }
        return null;
    }
}
