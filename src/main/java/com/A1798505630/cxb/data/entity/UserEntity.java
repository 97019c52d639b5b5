/*
 * Holds one user's profile, credit balances, wallet totals, pending order counts and a nested menu
 * of modules as plain fields with getters and setters, with no logic linking them. Values go in
 * through the setters or the field initializers and come back through the matching getters;
 * nothing is computed, checked or converted. The user carries a list of ListBean modules and each
 * module carries a list of ModuleListBean entries, so a reader walks user, then module, then
 * entry. No call order is required, but a field with no initializer stays null or 0 until its
 * setter runs.
 */
package com.A1798505630.cxb.data.entity;

import com.A1798505630.cxb.base.BaseBean;

import java.util.List;

/**
 * The money and credit values (consumeCredit, adCredit, barterCredit, maintainCredit,
 * registerCredit, the wallet totals, expectedIncome) are all Strings. Any arithmetic or comparison
 * on them has to parse them first, because the class itself never does.
 */
public class UserEntity extends BaseBean{
    private String loginToken;
    private String phone;
    /**
     * A bare int with no range check; whatever value the setter receives is stored and returned
     * unchanged.
     */
    private int sexTpye;
    private String address;
    private String inviterPhone;
    private String userHeadImg;
    private String vipGrade;
    private String user_type;
    private String registerDate;
    private String email;
    private String birthday;
    private String weChat;
    private String QRCode;
    private String consumeCredit;
    private String adCredit;
    /**
     * An int that reads 0 until setUserId runs, so this class alone cannot tell a real 0 from a
     * value that was never set.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String idCardNo;
    private String barterCredit;
    private String maintainCredit;
    private String userRole;
    private String registerCredit;
    private String weChatAccountUrl;
    /**
     * Top level of the nested menu: each ListBean is a module holding its own ModuleListBean
     * entries. It stays null until setList is called, so callers must check it before iterating.
     */
    private List<ListBean> list;
    /**
     * walletTotal and the two totals below start as "0.00" rather than null, so a freshly built
     * entity can be displayed without a null check. A setter passing null still replaces the
     * default.
     */
    private String walletTotal="0.00";
//    已提现总结算額
    private String extractTotal="0.00";
//    未提现总结算额
    private String noExtractTotal="0.00";
    /**
     * alipayNo and inviterName further down start as the empty string, so reading them never
     * yields null unless a setter stores null.
     */
    private String alipayNo="";
    /**
     * isFocusWeChat and the other is* ints act as flags, but no value is enforced, so 0, 1 or any
     * other int is stored as given.
     */
    private int isFocusWeChat;
    /**
     * Explicitly 0, the same as the int default; the initializer only makes the starting state
     * visible.
     */
    private int isAuthentication=0;
    private String expectedIncome;
    /**
     * unreadSum holds a count, while isHaveUnread below is a separate flag. The class does not
     * keep the two in step, so setting one leaves the other as it was.
     */
    private int unreadSum=0;
    private String inviterName="";
    private int isHaveUnread;
    private int isOpenStore;
//    是否是商家自营商铺 1代表是
    private int isSelfStore;
//    是否有我的名片 1代表是
    private int isBusinessCard;
    private String realName;
    /**
     * Five order counters split into online and near-live groups, all starting at 0. Each has its
     * own setter, and none is derived from list or from any other field.
     */
    private int onlineNoPayNum=0;
    private int onlineNoSendNum=0;
    private int onlineNoReceiveNum=0;
    private int nearLiveNoPayNum=0;
    private int nearLiveNoUseNum=0;

    public int getOnlineNoPayNum() {
        return onlineNoPayNum;
    }

    public void setOnlineNoPayNum(int onlineNoPayNum) {
        this.onlineNoPayNum = onlineNoPayNum;
    }

    public int getOnlineNoSendNum() {
        return onlineNoSendNum;
    }

    public void setOnlineNoSendNum(int onlineNoSendNum) {
        this.onlineNoSendNum = onlineNoSendNum;
    }

    public int getOnlineNoReceiveNum() {
        return onlineNoReceiveNum;
    }

    public void setOnlineNoReceiveNum(int onlineNoReceiveNum) {
        this.onlineNoReceiveNum = onlineNoReceiveNum;
    }

    public int getNearLiveNoPayNum() {
        return nearLiveNoPayNum;
    }

    public void setNearLiveNoPayNum(int nearLiveNoPayNum) {
        this.nearLiveNoPayNum = nearLiveNoPayNum;
    }

    public int getNearLiveNoUseNum() {
        return nearLiveNoUseNum;
    }

    public void setNearLiveNoUseNum(int nearLiveNoUseNum) {
        this.nearLiveNoUseNum = nearLiveNoUseNum;
    }

    public String getWeChatAccountUrl() {
        return weChatAccountUrl;
    }

    public void setWeChatAccountUrl(String weChatAccountUrl) {
        this.weChatAccountUrl = weChatAccountUrl;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getIsFocusWeChat() {
        return isFocusWeChat;
    }

    public void setIsFocusWeChat(int isFocusWeChat) {
        this.isFocusWeChat = isFocusWeChat;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getExpectedIncome() {
        return expectedIncome;
    }


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setExpectedIncome(String expectedIncome) {
        this.expectedIncome = expectedIncome;
    }

    public int getIsHaveUnread() {
        return isHaveUnread;
    }

    public void setIsHaveUnread(int isHaveUnread) {
        this.isHaveUnread = isHaveUnread;
    }

    public int getIsOpenStore() {
        return isOpenStore;
    }

    public void setIsOpenStore(int isOpenStore) {
        this.isOpenStore = isOpenStore;
    }

    public int getIsSelfStore() {
        return isSelfStore;
    }

    public void setIsSelfStore(int isSelfStore) {
        this.isSelfStore = isSelfStore;
    }

    public int getIsBusinessCard() {
        return isBusinessCard;
    }

    public void setIsBusinessCard(int isBusinessCard) {
        this.isBusinessCard = isBusinessCard;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public int getUnreadSum() {
        return unreadSum;
    }

    public void setUnreadSum(int unreadSum) {
        this.unreadSum = unreadSum;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this entity's modules.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getWalletTotal() {
        return walletTotal;
    }

    public void setWalletTotal(String walletTotal) {
        this.walletTotal = walletTotal;
    }

    public String getExtractTotal() {
        return extractTotal;
    }

    public void setExtractTotal(String extractTotal) {
        this.extractTotal = extractTotal;
    }

    public String getNoExtractTotal() {
        return noExtractTotal;
    }

    public void setNoExtractTotal(String noExtractTotal) {
        this.noExtractTotal = noExtractTotal;
    }

    public String getAlipayNo() {
        return alipayNo;
    }

    public void setAlipayNo(String alipayNo) {
        this.alipayNo = alipayNo;
    }

    /**
     * One module in the menu: moduleId and moduleName label it and moduleList holds its entries.
     * moduleName starts as "" while moduleList starts as null.
     */
    public static class ListBean extends BaseBean {
        private int moduleId;
        private String moduleName="";
        private List<ModuleListBean> moduleList;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public List<ModuleListBean> getModuleList() {
            return moduleList;
        }

        public void setModuleList(List<ModuleListBean> moduleList) {
            this.moduleList = moduleList;
        }

        /**
         * One entry inside a module. It can carry an image either as imgUrl, a String, or as
         * imgDrawable, an int; both may be set at once, and nothing here picks between them.
         */
        public static class ModuleListBean  extends BaseBean{

            private String title;
            private String imgUrl;
            private  int imgDrawable;
            private int isEnter;
            private String tipMsg;
            private int signId;
            /**
             * Explicitly 0, matching the int default, so an entry that was never given a parent
             * reads 0.
             */
            private int parentId = 0;
//            个人信息 提供服务跳转的h5地址
            private String serveDetailUrl="";
            //    入住界面状态
            private int orderNoNum=0;

            public int getOrderNoNum() {
                return orderNoNum;
            }

            public void setOrderNoNum(int orderNoNum) {
                this.orderNoNum = orderNoNum;
            }

            public int getSignId() {
                return signId;
            }

            public void setSignId(int signId) {
                this.signId = signId;
            }

            public String getServeDetailUrl() {
                return serveDetailUrl;
            }
            public void setServeDetailUrl(String serveDetailUrl) {
                this.serveDetailUrl = serveDetailUrl;
            }
            public int getImgDrawable() {
                return imgDrawable;
            }
            public int getParentId() {
                return parentId;
            }


            public void setParentId(int parentId) {
                this.parentId = parentId;
            }


            public void setImgDrawable(int imgDrawable) {
                this.imgDrawable = imgDrawable;
            }

            public int getIsEnter() {
                return isEnter;
            }

            public void setIsEnter(int isEnter) {
                this.isEnter = isEnter;
            }

            public String getTipMsg() {
                return tipMsg;
            }

            public void setTipMsg(String tipMsg) {
                this.tipMsg = tipMsg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }


        }
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSexTpye() {
        return sexTpye;
    }

    public void setSexTpye(int sexTpye) {
        this.sexTpye = sexTpye;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public void setInviterPhone(String inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getQRCode() {
        return QRCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getConsumeCredit() {
        return consumeCredit;
    }

    public void setConsumeCredit(String consumeCredit) {
        this.consumeCredit = consumeCredit;
    }

    public String getAdCredit() {
        return adCredit;
    }

    public void setAdCredit(String adCredit) {
        this.adCredit = adCredit;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBarterCredit() {
        return barterCredit;
    }

    public void setBarterCredit(String barterCredit) {
        this.barterCredit = barterCredit;
    }

    public String getMaintainCredit() {
        return maintainCredit;
    }

    public void setMaintainCredit(String maintainCredit) {
        this.maintainCredit = maintainCredit;
    }

    public String getRegisterCredit() {
        return registerCredit;
    }

    public void setRegisterCredit(String registerCredit) {
        this.registerCredit = registerCredit;
    }

    /**
     * Prints the token, contact, profile and credit fields only. userId, userName, realName,
     * inviterName, the wallet totals, the flags, the counters and the module list are left out, so
     * two entities that differ only in those fields print the same text.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "loginToken='" + loginToken + '\'' +
                ", phone='" + phone + '\'' +
                ", sexTpye=" + sexTpye +
                ", address='" + address + '\'' +
                ", inviterPhone='" + inviterPhone + '\'' +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", vipGrade='" + vipGrade + '\'' +
                ", user_type='" + user_type + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", email='" + email + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", consumeCredit='" + consumeCredit + '\'' +
                ", adCredit='" + adCredit + '\'' +
                ", nickName='" + nickName + '\'' +
                ", barterCredit='" + barterCredit + '\'' +
                ", maintainCredit='" + maintainCredit + '\'' +
                ", registerCredit='" + registerCredit + '\'' +
                '}';
    }
}
