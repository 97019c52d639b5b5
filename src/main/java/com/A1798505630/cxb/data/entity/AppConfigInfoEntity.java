/*
 * Models an app configuration response. The outer object carries one DataBean under data, and
 * DataBean gathers a customer-service record, app-update settings and four lists: VIP grades, user
 * grades, and two lists of ReturnGoodsBean entries. The nested classes are plain mutable holders
 * with getters and setters and no checks. Fields are null, zero or false until set, except in
 * AppUpdateBean, the only class with initialisers. The isSelest and isSelect flags are not filled
 * from anything shown here and appear in no toString.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

import java.util.List;

public class AppConfigInfoEntity extends BaseBean {

    /**
     * Null until set; getData returns it as is, with no empty default.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "AppConfigInfoEntity{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an outer AppConfigInfoEntity. Each field is null
     * until set, and lists are stored and returned by reference.
     */
    public static class DataBean {

        private ServiceBean service;
        private AppUpdateBean appUpdate;
        private List<VipGradeBean> vipGrade;
        private List<UserGradeBean> userGrade;
        private List<ReturnGoodsBean> returnGoods;
        /**
         * Has the same element type as returnGoods rather than ReimburseBean, so both lists accept
         * any ReturnGoodsBean, including that subclass.
         */
        private List<ReturnGoodsBean> reimburse;

        /**
         * Prints only service, appUpdate and userGrade; vipGrade, returnGoods and reimburse do not
         * appear in the text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "service=" + service +
                    ", appUpdate=" + appUpdate +
                    ", userGrade=" + userGrade +
                    '}';
        }

        /**
         * This pair is spelled RetuenGoods while the field is returnGoods. A mapper that works
         * from getters and setters sees a property named retuenGoods, and one that works from
         * fields sees returnGoods.
         */
        public List<ReturnGoodsBean> getRetuenGoods() {
            return returnGoods;
        }

        public void setRetuenGoods(List<ReturnGoodsBean> retuenGoods) {
            this.returnGoods = retuenGoods;
        }

        public List<ReturnGoodsBean> getReimburse() {
            return reimburse;
        }

        public void setReimburse(List<ReturnGoodsBean> reimburse) {
            this.reimburse = reimburse;
        }

        public List<VipGradeBean> getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(List<VipGradeBean> vipGrade) {
            this.vipGrade = vipGrade;
        }

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public AppUpdateBean getAppUpdate() {
            return appUpdate;
        }

        public void setAppUpdate(AppUpdateBean appUpdate) {
            this.appUpdate = appUpdate;
        }


        public List<UserGradeBean> getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(List<UserGradeBean> userGrade) {
            this.userGrade = userGrade;
        }

        /**
         * Of the nested beans, only this one's toString includes code and msg, which it reads from
         * BaseBean because it declares neither.
         */
        public static class VipGradeBean extends BaseBean {
            /**
             * Starts false and is left out of toString; the accessors isSelest and setSelest
             * follow boolean-property naming for a property called selest.
             */
            private boolean isSelest;

            private String title;
            private String vipPrice;
            private int vipId;

            @Override
            public String toString() {
                return "VipGradeBean{" +
                        "code=" + code +
                        ", msg='" + msg + '\'' +
                        ", title='" + title + '\'' +
                        ", vipPrice='" + vipPrice + '\'' +
                        ", vipId=" + vipId +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(String vipPrice) {
                this.vipPrice = vipPrice;
            }

            public int getVipId() {
                return vipId;
            }

            public void setVipId(int vipId) {
                this.vipId = vipId;
            }

            public boolean isSelest() {
                return isSelest;
            }

            public void setSelest(boolean selest) {
                isSelest = selest;
            }
        }

        /**
         * Same shape as VipGradeBean but with gradeId and desc; its toString shows title, gradeId
         * and desc, not the BaseBean fields or the flag.
         */
        public static class UserGradeBean extends BaseBean {
            private boolean isSelest;

            private String title;
            private int gradeId;
            private String desc;

            public boolean isSelest() {
                return isSelest;
            }

            @Override
            public String toString() {
                return "UserGradeBean{" +
                        "title='" + title + '\'' +
                        ", gradeId=" + gradeId +
                        ", desc='" + desc + '\'' +
                        '}';
            }

            public void setSelest(boolean selest) {
                isSelest = selest;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getGradeId() {
                return gradeId;
            }

            public void setGradeId(int gradeId) {
                this.gradeId = gradeId;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Holds one contact entry. phone is a String, so leading zeros or separators are kept
         * exactly as given.
         */
        public static class ServiceBean extends BaseBean{

            private String serviceName;
            private int serviceId;
            private String phone;

            @Override
            public String toString() {
                return "ServiceBean{" +
                        "serviceName='" + serviceName + '\'' +
                        ", serviceId=" + serviceId +
                        ", phone='" + phone + '\'' +
                        '}';
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * Every string field starts as the empty string and every int as 0, except updateType at
         * 1, so a new instance returns no null strings until a setter is passed null. toString
         * leaves out cityVersion, updateType and backgroundImg.
         */
        public static class AppUpdateBean  extends BaseBean{

            private int id;
            private String name = "";
            private String currVersion = "";
            private String newVersion = "";
            private String updateLog = "";
            private String updateUrl = "";
            private int forceUpdate = 0;
            private int cityVersion = 0;
            private int showSocialLogin = 0;
            private int showAppUpdate = 0;
            /**
             * The only field with a non-zero default.
             */
            private int updateType = 1;
            private String backgroundImg = "";

            @Override
            public String toString() {
                return "AppUpdateBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", currVersion='" + currVersion + '\'' +
                        ", newVersion='" + newVersion + '\'' +
                        ", updateLog='" + updateLog + '\'' +
                        ", updateUrl='" + updateUrl + '\'' +
                        ", forceUpdate=" + forceUpdate +
                        ", showSocialLogin=" + showSocialLogin +
                        ", showAppUpdate=" + showAppUpdate +
                        '}';
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCurrVersion() {
                return currVersion;
            }

            public void setCurrVersion(String currVersion) {
                this.currVersion = currVersion;
            }

            public int getCityVersion() {
                return cityVersion;
            }

            public void setCityVersion(int cityVersion) {
                this.cityVersion = cityVersion;
            }

            public int getUpdateType() {
                return updateType;
            }

            public void setUpdateType(int updateType) {
                this.updateType = updateType;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getNewVersion() {
                return newVersion;
            }

            public void setNewVersion(String newVersion) {
                this.newVersion = newVersion;
            }

            public String getUpdateLog() {
                return updateLog;
            }

            public void setUpdateLog(String updateLog) {
                this.updateLog = updateLog;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }

            public void setUpdateUrl(String updateUrl) {
                this.updateUrl = updateUrl;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public void setForceUpdate(int forceUpdate) {
                this.forceUpdate = forceUpdate;
            }

            public int getShowSocialLogin() {
                return showSocialLogin;
            }

            public void setShowSocialLogin(int showSocialLogin) {
                this.showSocialLogin = showSocialLogin;
            }

            public int getShowAppUpdate() {
                return showAppUpdate;
            }

            public void setShowAppUpdate(int showAppUpdate) {
                this.showAppUpdate = showAppUpdate;
            }
        }

        /**
         * Element type of both returnGoods and reimburse. Its flag is spelled isSelect, unlike
         * isSelest in the grade beans.
         */
        public static class ReturnGoodsBean extends BaseBean{
            private boolean isSelect;

            private String title;
            private int titleId;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * The printed label reads RetuenGoodsBean rather than the class name, and isSelect is
             * omitted.
             */
            @Override
            public String toString() {
                return "RetuenGoodsBean{" +
                        "title='" + title + '\'' +
                        ", titleId=" + titleId +
                        '}';
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTitleId() {
                return titleId;
            }

            public void setTitleId(int titleId) {
                this.titleId = titleId;
            }
        }

        /**
         * Adds nothing to ReturnGoodsBean; because DataBean's lists are typed on the parent, an
         * instance of this class fits in either list.
         */
        public static class ReimburseBean extends ReturnGoodsBean {

        }
    }
}
