/*
 * Holds the web page addresses the app opens or recognises, plus a few custom-scheme and
 * JavaScript URIs. Most full addresses are built by joining BASE_URL to a path when the class is
 * first initialised, and each is fixed from then on; reassigning BASE_URL later changes only
 * BASE_URL itself. Other entries are bare paths or path fragments with no host. Several end in an
 * open query parameter such as id=, order_id= or token=, so a caller appends the value.
 */
package com.A1798505630.cxb.constant;

public class H5 {
    /**
     * Three base addresses, one per environment. Only BASE_URL_RELEASE is wired into BASE_URL
     * below, so switching environment means changing that initialiser before the class loads.
     */
    public static final String BASE_URL_DEV       = "http://dev.notes.example/";
    public static final String BASE_URL_TEST      = "http://test.shop.example/";
    public static final String BASE_URL_RELEASE   = "https://www.shop.example/";
    /**
     * Custom app-scheme prefixes rather than web addresses; they are not built from BASE_URL.
     */
    public static final String H5_BASE_ALIPAY     = "alipays://platformapi/startApp";
    public static final String H5_BASE_MAP_BAIDU  = "baidumap://map";
    /**
     * A fixed external landing address whose query is already percent-encoded; it does not depend
     * on BASE_URL.
     */
    public static final String OTHER_BLD          = "https://m.nonobank.com/mxdsite/landing/?" +
            "isSchool=true&userStatus=whiteCollar&am_id=2978&approach3=%E6%B8%85%E6%8B%93";
    /**
     * Kept as a string; its digits match the suffix of STORE_DETAILS_506 below.
     */
    public static final String STORE_DISTRIBUT_ID = "506";

    /**
     * Not final, unlike the environment constants. Every field below that concatenates BASE_URL
     * copies its value when the class is initialised, and static initialisers run top to bottom,
     * so this line must stay above them. Because BASE_URL is not a compile-time constant, even the
     * final fields built from it are computed at run time rather than inlined into callers.
     */
    public static String BASE_URL               = BASE_URL_RELEASE;

    /* ----------商品详情---------*/
    public static String GOODS_DETAILS = BASE_URL + "Mobile/Goods/goodsInfo.html?id=";
    /**
     * Unlike its neighbours it has no BASE_URL prefix, so a caller must join it to a base itself.
     */
    public static final String CART               = "Mobile/Cart/index.html";

    public static String STORE_DETAILS_506 = BASE_URL + "mobile/DistributGoods/index.html";
    public static String STORE_DETAILS_629 = BASE_URL + "mobile/SubstitutionGoods/index.html";
    public static String STORE_DETAILS_627 = BASE_URL + "mobile/Team/index.html";
    public static String STORE_DETAILS      = BASE_URL + "mobile/store.html?id=";
    /**
     * Has no .html suffix and no query, unlike the detail pages around it.
     */
    public static String YIWU = BASE_URL + "mobile/BarterGoods";

    /**
     * Each ends in id=, so the record id is appended directly. TEAM_DETAILS and RUSH_GOODS_DETAILS
     * share one path and differ only in the prom_type segment, 5 versus 1.
     */
    public static String BUSINESS_DETAILS = BASE_URL + "mobile/Company/detail.html?id=";
    public static String TEAM_DETAILS = BASE_URL + "mobile/team/activityGoodsDetail/prom_type/5.html?id=";
    public static String RUSH_GOODS_DETAILS = BASE_URL + "mobile/team/activityGoodsDetail/prom_type/1.html?id=";

    public static String BARTER_GOODS_DETAILS = BASE_URL + "mobile/BarterGoods/goodsInfo.html?id=";
    /* --------订单详情 -------- */
    public static String APP_ABOUT = BASE_URL + "index.php/Mobile/Article/detail/id/12.html";
    /**
     * Order pages take the order id as the trailing query value: ORDER_DETAILS uses id=, while
     * ORDER_PAY and USER_EXPRESS use order_id=.
     */
    public static String ORDER_DETAILS = BASE_URL + "index.php/Mobile/User/order_detail.html?id=";
    public static String ORDER_PAY = BASE_URL + "Mobile/Cart/cart4.html?order_id=";
    public static String USER_EXPRESS = BASE_URL + "Mobile/User/express.html?order_id=";

    /* -------- 消息 -------- */
    public static final String INDEX_EXPECT =  BASE_URL + "index.php/Mobile/Index/expect.html?token=";
    public static String DISTRIBUT_GOODS_DETAILS = BASE_URL + "mobile/Distribut/goodsDetail_buy.html?id=";
    public static final String INFORMATION         = BASE_URL + "mobile/Information/index.html"; // 消息首页
    /* -------- 提现 -------- */
    public static final String BIND_ALIPAY         = BASE_URL + "index.php/Mobile/User/binding.html?token=";
    /**
     * These end in token= and expect the caller's token appended. BILLS_DETAIL has the same path
     * as WITHDRAWALS_ALL with that token query added.
     */
    public static final String BILLS_DETAIL        = BASE_URL + "mobile/user/wallet_log/type/withdrawals_all.html?token=";
    public static final String EXTRACT_MONEY       =  BASE_URL + "index.php/Mobile/User/withdraw_wallet.html?token=";

    public static final String REGISTRATION_AGREEMENT = BASE_URL + "Mobile/Article/detail/article_id/1415.html";
    // 注册协议
    // WEB
    public static  String WEB_MAIN_INDEX      = "/mobile/index/index.html";// 首页
    /**
     * Path fragments with no host and no query, written in lowercase, unlike most full addresses
     * here. TEAM_DETAIL_SIGN matches the prom_type/5 segment used in TEAM_DETAILS.
     */
    public static  String GOODS_INFO_SIGN     = "/mobile/goods/goodsinfo/id/";// 商品详情页标志
    public static  String TEAM_DETAIL_SIGN    =  "/prom_type/5";// 团购详情页标志
    public static  String SHOP_DETAIL_SIGN    =  "/mobile/store/index/id/";// 店铺详情页标志
    public static  String BARTER_GOODS_DETAIL_SIGN    =  "/mobile/bartergoods/goodsinfo/id/";// 易物商品详情页标志

    /**
     * Relative paths with no leading slash and no BASE_URL. WEB_USER_INDEX_1 is the same user page
     * built on BASE_URL, but without the .html suffix.
     */
    public static  String WEB_MAIN_LOGIN      = "mobile/user/login.html"; // 登录
    public static  String WEB_USER_INDEX      = "mobile/user/index.html"; // 个人中心
    public static  String WEB_USER_INDEX_1      = BASE_URL + "mobile/user/index"; // 个人中心
    public static  String EXPECT_LIST         =  BASE_URL + "mobile/user/expect_list.html"; // 预支单
    public static  String WALLET_LOG          =  BASE_URL + "mobile/user/wallet_log.html";// 消费记录
    public static  String WITHDRAWALS_LIST    =  BASE_URL + "mobile/User/withdrawals_list.html";// 提现记录
    public static  String BINDING             =  BASE_URL + "mobile/User/binding.html";// 绑定账号
    public static  String WITHDRAW_WALLET     =  BASE_URL + "mobile/User/withdraw_wallet.html";// 提现
    public static  String WITHDRAW_ADD_CREDIT =  BASE_URL + "Mobile/voucher/voucherRecharge.html";//额度
    public static final String LIFE_ALL            =  BASE_URL + "mobile/user/shop_order_list/type/ALL.html"; // 实物全部订单
    /**
     * Ends in id/, so an order id is appended as a path segment rather than as a query value.
     */
    public static  String SHOP_YI_WU          =  BASE_URL + "Mobile/User/order_detail/id/";
    public static final String LIFE_INDEX          =  BASE_URL + "mobile/Shop/index.html";
    public static final String LIFE_WAITPAY        =  BASE_URL + "Mobile/User/shop_order_list/type/WAITPAY.html"; // 生活订单
    public static final String LIFE_WAITRECEIVE    =  BASE_URL + "Mobile/User/shop_order_list/type/WAITRECEIVE.html";// 待收货
    public static final String LIFE_FINISH         =  BASE_URL + "Mobile/User/shop_order_list/type/FINISH.html";// 完成
    public static final String LIFE_WAITREFUND     =  BASE_URL + "Mobile/User/shop_order_list/type/WAITREFUND.html";// 待退款
    /**
     * Ends in shop_id/, so the shop id is appended as a path segment.
     */
    public static final String LIFE_SHOP_DETAIL       =  BASE_URL + "mobile/shop/shopDetail/shop_id/";
    public static final String FUNCTION_INTRODUCED    =  BASE_URL + "Mobile/Article/articleList/id/27.html";// 功能介绍
    public static final String APP_HELP              =   BASE_URL + "Mobile/Article/articleList/id/5.html";// APP帮助
    public static final String FEED_BACK            =   BASE_URL + "Mobile/User/leave_message.html";// 反馈
    public static final String APP_MEMBERS         =    BASE_URL + "Mobile/Article/articleList/id/4.html";// APP会员
    public static final String TO_UP_GRADE         =    BASE_URL + "mobile/user_grade/to_up_grade.html";// 升级
    public static final String WITHDRAWALS_ALL         = BASE_URL + "mobile/user/wallet_log/type/withdrawals_all.html"; // 收款+用款 流水
    /**
     * Lowercase fragments with a leading slash and no host. LOCAL_SHOP_INDEX,
     * LOCAL_SHOP_GOODS_INDEX and INFORMATION_INDEX stop at the parameter name with no trailing
     * slash.
     */
    public static  String DISTRIBUT_INDEX      = "/mobile/distributgoods/index";// 分销首页
    public static  String DISTRIBUT_GOODS_INDEX      = "/mobile/distribut/goodsdetail_buy/id/";// 分销商品详情
    public static  String LOCAL_SHOP_INDEX          = "/mobile/shop/shopdetail/shop_id";// 商家首页
    public static  String LOCAL_SHOP_GOODS_INDEX    = "/mobile/shop/setmealdetail/goods_id";// 商家商品详情
    public static  String CLOUDCARD_INDEX           = "/personal/uid/";//云卡详情
    public static  String INFORMATION_INDEX           = "/mobile/information/detail/id";//资讯详情
    public static  String USER_CODE_DETAIL           = "mobile/code/user_code_detail";//扫码详情
    /**
     * javascript: URIs; loading one into a web view runs the named page function instead of
     * navigating.
     */
    public static  String JS_SHARE_INFO           = "javascript:getAndoridShareInfo()";//JS分享信息
    public static  String JS_CAN_REFRESH           = "javascript:getJsWebViewCanRefresh()";// JS刷新
    public static final String DISTRIBUT_MORE         =  BASE_URL + "mobile/distribut/distributArea.html";// 分销更多

    /**
     * Activity listing pages, numbered 1 to 4 through the activityType segment.
     */
    public static  String PURCHASE_INDEX    =  BASE_URL + "mobile/Team/index/activityType/1.html";
    public static  String RUSH_INDEX     =  BASE_URL + "mobile/Team/flashSale/activityType/2.html";
    public static  String BARGAIN_INDEX       = BASE_URL + "mobile/Team/bargain/activityType/3.html";
    public static  String PRESELL_INDEX       =  BASE_URL + "mobile/pre_sale/index/activityType/4.html";
    /**
     * Differs from YIWU only in letter case.
     */
    public static  String BARTER_INDEX_SIGN       = BASE_URL + "mobile/bartergoods";// 易物首页

    public static  String APP_REGIONAL       =  BASE_URL + "Mobile/index/regional.html";// 地区切换页面
}
