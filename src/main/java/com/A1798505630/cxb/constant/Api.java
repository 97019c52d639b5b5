/*
 * Holds the server's endpoint URLs as strings, each formed by appending a path to one base
 * address. The base comes from SharedPreferences on first use of this class, and every endpoint is
 * computed from it during the same class initialisation. Because the base is read at runtime, none
 * of these fields is a compile-time constant, so other classes read them from here instead of
 * holding copied values. A new debug base therefore takes effect only once the process restarts
 * and the class is initialised again.
 */
package com.A1798505630.cxb.constant;

import com.blankj.utilcode.util.SPUtils;

/**
 * API addresses. The base is read once, when this class is initialised, from the SP key
 * Constants.SP_DEBUG_API (written by DebugActivity); an empty or missing value means the release address.
 */
public class Api {
    public static final String BASE_URL_RELEASE = "https://www.app-server.example/";
    /**
     * Read through SPUtils the first time any field of Api is touched; later changes to the stored
     * value are not seen by this class.
     */
    private static final String DEBUG_API = SPUtils.getInstance().getString(Constants.SP_DEBUG_API, "");
    /**
     * A debug value is used exactly as stored, so it must end with a slash, as the release base
     * does, for the paths below to join correctly (base B plus "api/user/login" gives B +
     * "api/user/login").
     */
    public static final String BASE_URL = DEBUG_API.isEmpty() ? BASE_URL_RELEASE : DEBUG_API;

    /**
     * Static fields are set in textual order, so DEBUG_API and BASE_URL must stay above every
     * endpoint that uses them.
     */
    public static final String API_USER_LOGIN = BASE_URL + "api/user/login";
    public static final String API_USER_REGISTER = BASE_URL + "api/user/register";
    public static final String API_IMG_CODE = BASE_URL + "api/code/img";
    public static final String API_SEND_SMS_CODE = BASE_URL + "api/code/sms";
    public static final String API_RESET_PWD = BASE_URL + "api/user/resetPwd";
    public static final String API_UPDATE_PAY_PWD = BASE_URL + "api/user/updatePayPwd";
    public static final String API_UPDATE_USER_PHONE = BASE_URL + "api/user/updatePhone";
    public static final String API_UPDATE_USER_INFO = BASE_URL + "api/user/updateInfo";
    public static final String API_USER_INFO = BASE_URL + "api/user/info";
    /**
     * The name lacks the API_ prefix used by its neighbours, yet it is built from the same base.
     */
    public static final String USER_SIGNIN = BASE_URL + "api/user/signIn";
    /**
     * Paths under api/config/ serve app-wide data: push registration, app config, tab bar and the
     * region tree read by CityAreaEntity.
     */
    public static final String API_JPUSH_REGIST = BASE_URL + "api/config/jpush";
    public static final String API_APP_CONFIG_INFO = BASE_URL + "api/config/app";
    public static final String API_TAB_BAR_DATA = BASE_URL + "api/config/tabBar";
    public static final String API_ALL_ADDRESS = BASE_URL + "api/config/regions";
    public static final String UPLOAD_IMG = BASE_URL + "api/upload/img";
    public static final String API_HOME_INDEX = BASE_URL + "api/home/index";
    /**
     * The category tree read by GoodsCategoryEntity comes from api/goods/categories, whatever the
     * field's name suggests.
     */
    public static final String API_GOODS_SUB_TPYE_LIST = BASE_URL + "api/goods/categories";
    public static final String API_SEARCH_HOT = BASE_URL + "api/search/hot";
    public static final String API_GOODS_LIST = BASE_URL + "api/goods/list";
    public static final String API_GOODS_DETAIL = BASE_URL + "api/goods/detail";
    /**
     * API_STORE_COLLECT points at api/collect/toggle, while STORE_COLLECT two lines below points
     * at api/collect/remove; the two similar names call different paths.
     */
    public static final String API_STORE_COLLECT = BASE_URL + "api/collect/toggle";
    public static final String USER_COLLECT = BASE_URL + "api/collect/list";
    public static final String STORE_COLLECT = BASE_URL + "api/collect/remove";
    /**
     * Shop endpoints; API_STORE_GOODS_LIST lists one shop's goods under api/shop/goods.
     */
    public static final String API_SHOPS_LIST = BASE_URL + "api/shop/list";
    public static final String API_SHOP_SORT = BASE_URL + "api/shop/sorts";
    public static final String API_STORE_GOODS_LIST = BASE_URL + "api/shop/goods";
    /**
     * Business endpoints used by BusinessSortEntity and BusinessDetailEntity.
     */
    public static final String API_BUSINESS_SOTR = BASE_URL + "api/business/sorts";
    public static final String API_BUSINESS_LIST = BASE_URL + "api/business/list";
    public static final String API_BUSINESS_DETAIL = BASE_URL + "api/business/detail";
    public static final String API_BUSINESS_COLLECT = BASE_URL + "api/business/collect";
    /**
     * QING_TUO_ACTIVITY and GROUP_SORT_LIST share the api/group/ prefix, while the team endpoints
     * below use api/team/.
     */
    public static final String QING_TUO_ACTIVITY = BASE_URL + "api/group/activity";
    public static final String GROUP_SORT_LIST = BASE_URL + "api/group/list";
    public static final String API_TEAM_DETAIL = BASE_URL + "api/team/detail";
    public static final String API_TEAM_LIST_MORE = BASE_URL + "api/team/groups";
    public static final String API_GET_OPEN_GROUP_INFO = BASE_URL + "api/team/openInfo";
    /**
     * Flash-sale endpoints: the time list, the goods list and the detail.
     */
    public static final String API_FLASH_SALE_TIME_LIST = BASE_URL + "api/flash/times";
    public static final String API_FLASH_SALE_LIST = BASE_URL + "api/flash/list";
    public static final String API_FLASH_SALE_DETAIL = BASE_URL + "api/flash/detail";
    public static final String API_CART_SUM = BASE_URL + "api/cart/sum";
    public static final String API_ADD_CART = BASE_URL + "api/cart/add";
    public static final String SHOPPING_CART_LIST = BASE_URL + "api/cart/list";
    /**
     * CANCEL_CHECKED_GOODS calls api/cart/update, so this one path serves more than cancelling.
     */
    public static final String CANCEL_CHECKED_GOODS = BASE_URL + "api/cart/update";
    public static final String CONFIRM_ORDER_INFO = BASE_URL + "api/order/confirm";
    /**
     * Separate from CONFIRM_ORDER_INFO and ending in quickConfirm; both come before
     * COMMIT_ORDER_INFO in the order paths.
     */
    public static final String QUICK_CONFIRM_ORDER_INFO = BASE_URL + "api/order/quickConfirm";
    public static final String COMMIT_ORDER_INFO = BASE_URL + "api/order/commit";
    public static final String PAY_SIGN = BASE_URL + "api/pay/sign";
    public static final String VERIFY_PAY_RESULT = BASE_URL + "api/pay/verify";
    public static final String API_USER_GOODS_ORDER = BASE_URL + "api/order/list";
    /**
     * API_UPDATE_GOODS_ORDER calls api/order/update, while UPDATE_GOODS_ORDER below calls
     * api/order/operate; the names are close but the paths differ.
     */
    public static final String API_UPDATE_GOODS_ORDER = BASE_URL + "api/order/update";
    public static final String UPDATE_GOODS_ORDER = BASE_URL + "api/order/operate";
    public static final String ORDER_DETAIL = BASE_URL + "api/order/detail";
    public static final String AFTER_SALE_RESULT = BASE_URL + "api/order/afterSale";
    public static final String AFTER_SALE_APPLY = BASE_URL + "api/order/afterSaleApply";
    /**
     * Address-book endpoints; the list answer is read by AddressEntity.
     */
    public static final String API_USER_ADDRESS_LIST = BASE_URL + "api/address/list";
    public static final String API_USER_ADDRESS_OPERATE = BASE_URL + "api/address/operate";
    /**
     * Credit endpoints; the bill list answer is read by BillsGroupEntity.
     */
    public static final String API_USER_TICKET_TRANSFORM = BASE_URL + "api/credit/transform";
    public static final String API_USER_TICKET_TRANSFER = BASE_URL + "api/credit/transfer";
    public static final String API_USER_BILL_LIST = BASE_URL + "api/credit/bills";
    /**
     * Member endpoints, all under api/member/.
     */
    public static final String REGISTER_MEMBER = BASE_URL + "api/member/register";
    public static final String USER_REGISTER_LIST = BASE_URL + "api/member/list";
    public static final String MEMBER_ACTIVATE = BASE_URL + "api/member/activate";
    public static final String USER_GRADE_UPDATE = BASE_URL + "api/member/gradeApply";
    public static final String VIP_UPDATE = BASE_URL + "api/member/vipApply";
    public static final String USER_GRADE_REVIEW_LIST = BASE_URL + "api/member/gradeReviews";
    /**
     * Message endpoints, all under api/message/.
     */
    public static final String API_MMSC_LIST = BASE_URL + "api/message/categories";
    public static final String API_MESSAGE_LIST = BASE_URL + "api/message/list";
    public static final String API_MESSAGE_READ = BASE_URL + "api/message/read";
    public static final String API_DELETE_NOTICE = BASE_URL + "api/message/delete";
    public static final String NEWS_SORT = BASE_URL + "api/news/sorts";
    public static final String NEWS_LIST = BASE_URL + "api/news/list";
    /**
     * Live endpoints, all under api/live/, with their own image-code and SMS-code paths apart from
     * the api/code/ ones above.
     */
    public static final String API_LIVE_USERINFO = BASE_URL + "api/live/userInfo";
    public static final String API_LIVE_UPDATE_USERINFO = BASE_URL + "api/live/updateUserInfo";
    public static final String API_LIVE_UPLOAD_IMG = BASE_URL + "api/live/uploadImg";
    public static final String API_LIVE_IMAGE_CODE = BASE_URL + "api/live/imgCode";
    public static final String API_LIVE_SMS_CODE = BASE_URL + "api/live/smsCode";
    public static final String API_LIVE_CERTIFICATION = BASE_URL + "api/live/certification";
    public static final String API_LIVE_SORT_LIST = BASE_URL + "api/live/sorts";
    public static final String API_LIVE_SUB_CHANNEL_LIST = BASE_URL + "api/live/subChannels";
    public static final String API_LIVE_CHANNEL_LIST = BASE_URL + "api/live/channel";
    public static final String API_LIVE_CREATE_ROOM = BASE_URL + "api/live/createRoom";
    public static final String API_LIVE_UPDATE_ROOM_STATUS = BASE_URL + "api/live/roomStatus";
    public static final String API_LIVE_ROOMDETAIL = BASE_URL + "api/live/roomDetail";
    public static final String API_LIVE_ATTENTION_ANCHOR = BASE_URL + "api/live/follow";
    public static final String API_LIVE_USER_WORK_LIST = BASE_URL + "api/live/works";
    public static final String API_LIVE_DELETE_LIVE_STREAM = BASE_URL + "api/live/deleteWork";
}
