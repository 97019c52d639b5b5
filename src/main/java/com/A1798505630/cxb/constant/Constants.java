/*
 * Gathers the app's shared constant values in one class: codes for order states, payments, goods,
 * shops, sharing, messages, live video and verification scenes, plus string keys for passing
 * values and storing preferences, fixed display text and image aspect ratios. Every field is
 * static, so callers read it through the class name and no instance state is involved. Most fields
 * are static final primitives or strings set from constant expressions. A few non-final fields
 * near the end act as mutable values shared across the whole process.
 */
package com.A1798505630.cxb.constant;

/**
 * The static final primitive and String fields here are compile-time constants, which Java copies
 * into each class that reads them, so a changed value only reaches those classes after they are
 * recompiled; the non-final fields further down are read at run time instead.
 */
public class Constants {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;//横屏
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;//竖屏

	/**
	 * Action strings mix lowercase values such as "action_home" with uppercase ones such as
	 * "ACTION_EXIT_ACCOUNT", and String.equals is case-sensitive, so a matching string must use
	 * exactly the text stored here.
	 */
	public static final String ACTION_HOME = "action_home";
	public static final String ACTION_EXIT_ACCOUNT = "ACTION_EXIT_ACCOUNT";

	public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";

	public static final String ACTION_NEARBY = "action_nearby";

	public static final String ACTION_GROUP = "action_group";

	public static final String ACTION_MINE = "action_mine";
	public static final String ACTION_CARTH5 = "action_carth5";// 购物车更新

	//--------优惠券标识------------///
	public static final String QUAN_XIAOFEI =   "1";//消费
	/**
	 * Coupon kind codes, from QUAN_XIAOFEI above through QUAN_YIWU, are the strings "1" to "5"
	 * rather than ints, so they match only identical text; "01" or a number would not equal them.
	 */
	public static final String QUAN_ZHUCE   =   "2";//注册
	public static final String QUAN_GUANGGAO=   "3";//广告
	public static final String QUAN_WEIHU   =   "4";//维护
	public static final String QUAN_YIWU    =   "5";//礼品

	//--------订单状态------------///
	public static final String ORDER_STATUS_1 = "1";//未支付
	/**
	 * ORDER_STATUS_1 above through ORDER_STATUS_10 hold the strings "1" to "10", one distinct
	 * value each, and are compared as text rather than as numbers.
	 */
	public static final String ORDER_STATUS_2 = "2";//配货中
	public static final String ORDER_STATUS_3 = "3";//待收货
	public static final String ORDER_STATUS_4 = "4";//已收货
	public static final String ORDER_STATUS_5 = "5";//申请退换货
	public static final String ORDER_STATUS_6 = "6";//支付失败
	public static final String ORDER_STATUS_7 = "7";//申请退款
	public static final String ORDER_STATUS_8 = "8";//支付成功
	public static final String ORDER_STATUS_9 = "9";//已取消
	public static final String ORDER_STATUS_10= "10";//退款中
	/**
	 * ORDER_NO_SEND, ORDER_CANCEL_NOPAY and ORDER_CANCEL_RETURN_MONEY reuse the strings "8", "9"
	 * and "10" from ORDER_STATUS_8 to ORDER_STATUS_10, so a status equal to one of these also
	 * equals its partner, and a String switch cannot carry case labels for both.
	 */
	public static final String ORDER_NO_SEND  = "8";// 商家已接单
	public static final String ORDER_CANCEL_NOPAY     = "9";// 已取消——未支付
	public static final String ORDER_CANCEL_RETURN_MONEY     = "10";// 已取消——退款中
	/**
	 * The strings "11" and "12" extend the order status values beyond the range that
	 * ORDER_STATUS_1 to ORDER_STATUS_10 cover.
	 */
	public static final String ORDER_RETURN_MONEY_FINISH     = "11";// 已取消——退款完成
	public static final String ORDER_DONT_RETURN_MONEY       = "12";// 已取消——拒绝退款

	//--------调用接口唯一标识-----------///
	public static final int KEY_MINE_SERVE_ORDER_MODULE_ID = 1002;
	/**
	 * Module ids are plain ints; this one's name repeats its value 1005, while the one above holds
	 * 1002.
	 */
	public static final int KEY_MINE_SERVE_ORDER_MODULE_ID_1005 = 1005;

	//--------订单状态标识-----------///
	public static final int KEY_ORDER_DAI_GET_SIGN_ID    = 10022;  //待收货
	public static final int KEY_ORDER_DAI_PAY_SIGN_ID    = 10021;  //待支付
	public static final int KEY_ORDER_FINISH_SIGN_ID     = 10023;  //已完成
	public static final int KEY_ORDER_RETURN_SIGN_ID     = 10024;  //退款退货
	public static final int KEY_ORDER_SEND_SIGN_ID       = 10025;  //配货中
	public static final int KEY_ORDER_PRESELL_SIGN_ID    = 10026;  //预售

	//--------生活详情标识-----------///
	public static final int KEY_ORDER_LIFE_PAY_ID        = 20011;  //待支付
	public static final int KEY_ORDER_LIFE_USE_ID        = 20012;  //待使用
	public static final int KEY_ORDER_LIFE_FINISH_ID     = 20013;  //已完成
	public static final int KEY_ORDER_LIFE_RETURN_ID     = 20014;  //退款退货

	//--------支付类型-----------///
	public static final int PAY_TYPE_ALIPAY = 1;//支付宝
	public static final int PAY_TYPE_WX     = 2;//微信
	public static final int PAY_TYPE_YIWU   = 3;//易物币
	public static final int PAY_TYPE_BALAN  = 4;//钱包余额

	//--------商品类型-----------///
	public static final int GOODS_TYPE_ZH    = 1;//折扣
	public static final int GOODS_TYPE_YW    = 2;//易物
	public static final int GOODS_TYPE_FX    = 3;//分销
	public static final int GOODS_TYPE_HD    = 4;//活动
	public static final int GOODS_TYPE_PF    = 5;//破发

	//--------分享商品-----------///
	public static final int SHARE_TYPE_GOODS      = 1;//分享商品
	public static final int SHARE_TYPE_STORE      = 2;//分享店铺
	public static final int SHARE_TYPE_CARD       = 3;//分享名片
	public static final int SHARE_TYPE_NEWS       = 4;//分享资讯

	//--------返回商家类型-----------///
	public static final int SHOP_TYPE_ZY    = 1;//专营
	public static final int SHOP_TYPE_HD    = 2;//活动
	public static final int SHOP_TYPE_ZH    = 3;//折扣
	public static final int SHOP_TYPE_YW    = 4;//易物

	//--------类目id-----------///
	public static final String STORE_YIWU_ID         = "630";//易物店铺类目id
	public static final String STORE_DISTRIBUT_ID    = "506";//分销店铺类目id
	public static final String STORE_ACTIVITY_ID     = "627";//活动店铺类目id
	public static final String STORE_SUBSTITUTION_ID = "629";//折扣店铺类目id

	//--------消息标签-----------///
	public static final int MSG_TAB_TZ = 0;//通知
	public static final int MSG_TAB_WL = 1;//物流
	public static final int MSG_TAB_GG = 2;//广告

	//--------消息类型-----------///
	public static final int MSG_TYPE_TZ = 1;
	public static final int MSG_TYPE_WL = 2;
	public static final int MSG_TYPE_GG = 3;

	public final static String KEY_USER_ENTITY = "user_entity";
	public final static String KEY_BROWSER_TITLE = "title";

	public static final String KEY_BROWSER_URL = "url";
	public static final String KEY_BROWSER_SHARE = "browser_share";
	public static final String KEY_BROWSER_SHARE_IMG = "browser_share_img";
	public static final String KEY_BROWSER_SHARE_TYPE = "browser_share_type";
	public static final String KEY_BROWSER_PATH = "path";
	public static final String KEY_SEARCH_WORD = "search_word";
	public static final String KEY_CATEGORY_ID = "category_id";
	public static final String KEY_CATEGORY_FIRST_ITEM = "category_item";
	public static final String KEY_GOODS_ID = "goods_id";
	public static final String KEY_GOODS_NUM = "goods_num";
	public static final String KEY_GOODS_STATUS = "goods_status";
	public static final String KEY_GOODS_ITEM = "goods_item";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_ORDER_PAY_INFO = "orderInfo";
	public static final String KEY_ORDER_TYPE = "order_type";
	public static final String KEY_FROM_ORDER = "from_order";
	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_USER_PHONE = "user_phone";
	public static final String KEY_RETURN_TYPE = "return_type";
	/**
	 * These hold the same strings as KEY_USER_NAME and KEY_USER_PHONE, so any string-keyed map
	 * treats each pair as a single key, and storing under one replaces a value stored under the
	 * other.
	 */
	public static final String KEY_RETURN_USER_NAME = "user_name";
	public static final String KEY_RETURN_USER_PHONE = "user_phone";
	public static final String KEY_TARGET_ID = "target_id";
	public static final String KEY_PAY_STATUS    = "status";
	public static final String KEY_USER_MONEY = "user_money";
	public static final String KEY_CHANGE_MONEY = "change_money";
	public static final String KEY_BILLS_TYPE = "bills_type";
	public static final String KEY_TEAM_ID = "team_id";
	/**
	 * KEY_TEAM_TYPE_3 and KEY_TEAM_TYPE_4 both hold 1, so an int switch cannot use both as case
	 * labels, and the digit in these names does not always equal the value.
	 */
	public static final int KEY_TEAM_TYPE_3 = 1;
	public static final int KEY_TEAM_TYPE_4 = 1;
	public static final int KEY_TEAM_TYPE_0 = 0;
	public static final int KEY_TEAM_TYPE_2 = 2;
	public static final String KEY_TEAM_WAY = "team_way";
	public static final String KEY_TEAM_ITEM = "team_item";
	public static final String KEY_TYPE_SORT = "type_sort";
	public static final String KEY_CHANNEL_ID = "channel_id";
	public static final String KEY_QUAN_TYPE = "type_quan";
	public static final String KEY_UPDATE_VERSION = "update_version";

	public static final String KEY_USER_ID = "user_id";
	public static final String USER_HEAD = "user_head";
	public static final String KEY_SCENE_TYPE = "scene_type";
	public static final String KEY_SPEC_ID = "spec_id";
	public static final String KEY_SHOP_ID = "shop_id";
	public static final String KEY_BUSINESS_ID = "business_id";

	public static final String KEY_TAB_INDEX = "tab_index";
	public static final String KEY_TAB_SUB_INDEX = "tab_sub_index";
	public static final String KEY_IS_OPERATE = "isOperate";
	public static final String KEY_TRANS_FROM= "trans_form";

	public static final String KEY_SCREEN_ORIENTATION = "screen_orientation";// 跳转直播录制页面方向标识

	public static final String KEY_LIVE_TYPE="live_type";
	public static final int LIVE_TYPE_LIVE = 1;//直播
	public static final int LIVE_TYPE_BACK = 2;//回看
	public static final int LIVE_TYPE_VIDEO = 3;//短视频
	public static final int LIVE_STATUS_ING = 1;//直播状态 进行中
	public static final int LIVE_STATUS_NOT = 2;//未开始
	public static final int LIVE_STATUS_PAU = 3;//暂停中
	public static final int SCENE_LIVE_ROOM_UPATE_IN = 1;//进入房间;
	public static final int SCENE_LIVE_ROOM_UPATE_OUT = 2;// 离开房间;
	public static final int SCENE_LIVE_ROOM_UPATE_PAUSE = 3;// 暂停房间;

	//上传任务到数据库的类型
	public static final int VIDEO_RECORD_TYPE_PUBLISH = 1; //发布录制
	public static final int VIDEO_RECORD_TYPE_PLAY = 2; //本地播放
	public static final int VIDEO_RECORD_TYPE_UGC_RECORD = 3; //UGC录制
	public static final int VIDEO_RECORD_TYPE_EDIT = 4; //视频编辑
	/**
	 * VIDEO_RECORD_TYPE holds the same string "live_type" as KEY_LIVE_TYPE, so both name one key,
	 * while the record types above (1 to 4) overlap the live types 1 to 3 numerically.
	 */
	public static final String VIDEO_RECORD_TYPE = "live_type";

	//--------Key-----------///
	public static final String KEY_WX_PAY_RESULT = "wx_pay_result";

	public static final String KEY_LIVE_ROOM_ID="room_id";
	public static final String KEY_LIVE_RECORD_ID="record_id";
	public static final String KEY_LIVE_ITEM = "live_item";
	public static final String KEY_LIVE_ROOM_ITEM = "live_room_item";
	public static final String KEY_ACTIVITY_ID="activity_id";
	public static final String KEY_PASSIVE_ID="passive_id";
	public static final String KEY_ACTIVITY_TITLE="activity_title";
	public static final String KEY_SORT_ID="sort_id";
	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_ADDRESS_TYPE = "address_type";


	public static final int ADDRESS_TYPE_ADD = 1;
	public static final int ADDRESS_TYPE_EDIT = 2;

	/**
	 * These hold the same strings as SP_LOCATION_LAT and SP_LOCATION_LONG further down, so either
	 * pair of constants selects the same keys.
	 */
	public static final String KEY_LOCATION_LAT = "latitude";
	public static final String KEY_LOCATION_LONG = "longitude";

	/**
	 * Written in hex, 0x01 equals the int 1.
	 */
	public static final int REQUEST_CODE_TEAM_MORE = 0x01;
	//--------店铺活动类型-----------///
	public static final int ACTIVITY_TYPE_PT = 1;
	public static final int ACTIVITY_TYPE_QG = 2;
	public static final int ACTIVITY_TYPE_KJ = 3;
	public static final int ACTIVITY_TYPE_YS = 4;

	//--------客服场景标识-----------///
	public static final int KEFU_SCENE_USER = 0;//个人中心 主页
	public static final int KEFU_SCENE_GOODS_DETAIL = 1;//商品详情页面
	public static final int KEFU_SCENE_ORDER_DETAIL = 2;//订单详情页面
	/**
	 * Service scene codes run from 0 to 4, unlike most numeric groups in this class, which start
	 * at 1.
	 */
	public static final int KEFU_SCENE_ORDER_DETAIL_RETUEN = 3;//订单详情页面
	public static final int KEFU_SCENE_WEB_VIEW = 4;//js跳入客服页面

	//--------验证场景标识 1: 注册 2: 找回密码 3：客户管理下单-----------//
	public static final String SCENE_REGISTER = "1";
	public static final String SCENE_RETRIEVE_PASSWORD = "2";
	public static final String SCENE_CUSTOMER_ORDERS = "3";
	public static final String SCENE_CUSTOMER_PAYMENT = "4";
	public static final String SCENE_MERCHANT_SHIPPING = "5";
	/**
	 * KEY_SCENE_TYPE_5 is the int 5, whereas SCENE_MERCHANT_SHIPPING holds the string "5"; an
	 * Integer and a String never test equal, so the right form must be chosen for each comparison.
	 */
	public static final int KEY_SCENE_TYPE_5 = 5;
	public static final String SCENE_AUTHENTICATION = "6";
	/**
	 * SCENE_AUTHENTICATION, LIVE_SCENE_AUTHENTICATION_6 and LIVE_SCENE_SEND_SMS_CODE_6 all hold
	 * "6", so a scene value equal to one equals all three and a string switch can name only one of
	 * them.
	 */
	public static final String LIVE_SCENE_AUTHENTICATION_6 = "6";
	public static final String LIVE_SCENE_SEND_SMS_CODE_6 = "6";
	public static final String SCENE_UPDATE_PAY_PWD = "7";//修改支付密码
	public static final String SCENE_UPDATE_PHONE = "8";//修改手机号码

	//--------JPush相关常量-----------///
	public static final int CODE_JPUSH_JPUSH_ALIAS = 1;//极光推送别名
	public static final int CODE_JPUSH_JPUSH_TAG = 2;//极光推送标签
	public static final String JPUSH_TAG_KEY_VERSION = "appVersion_";
	public static final String JPUSH_TAG_KEY_CHANNEL = "channel_";
	public static final String JPUSH_TAG_KEY_CLIENT = "client_Android";

	//--------异步请求相关-----------///
	public static final String PAGE_SIZE = "20";

	//--------SharePreferences字段-----------///
	public static final String SP_APP_VERSION_NAME = "app_version_name";
	public static final String SP_APP_VERSION_CODE = "app_version_code";
	public static final String SP_APP_MASK_CODE = "app_mask_code";
	public static final String SP_APP_CONFIG_INFO = "app_config_info";
	public static final String SP_DEBUG_API = "debug_api";
	public static final String SP_IS_DEBUG = "is_debug";
	public static final String SP_USER_NAME="sp_user_name";
	public static final String SP_USER_PWD="sp_user_pwd";
	public static final String SP_REMEMBER_PWD="sp_remember_pwd";
	public static final String SP_LOCATION_CITY = "location_city";
	public static final String SP_LOCATION_PROVINCE = "location_province";
	public static final String SP_LOCATION_LONG = "longitude";
	public static final String SP_LOCATION_LAT = "latitude";
	public static final String SP_CITY_VERSION_LOC = "city_version_loc";
	public static final String SP_CITY_VERSION_NET = "city_version_net";
	/**
	 * Unlike the other preference keys, this value ends in ".txt".
	 */
	public static final String SP_CITY_INFO = "city_info.txt";
	public static final String SP_LIVE_TITLE = "live_title";
	public static final String SP_LOCATION_ADDRES = "addr_str";

	public static final String SP_TABBAR_DATA="sp_tabbar_data";
	public static final String SP_TABBAR_DATA_MD5="sp_tabbar_md5";


	public static final String SP_IGNORE="ignore";
	public static final String SP_JPUSH_REGID = "jpush_regid";
	public static final String SP_JPUSH_ALIAS = "jpush_alias";
	public static final String SP_JPUSH_TAG = "jpush_tag";

	public static final int BANNER_START_TURN=4000;//轮播条起始时间
	//--------抢购到达提醒时间-----------///
	public static final long RUSH_TIME_REMIND_MINUTES = 5 * 60 * 1000;// 秒杀提前时间 5分钟

	//--------string-----------///
	public static final String NAME_USER_INFO = "userInfo";
	public static final String LOGIN_USER_INFO = "loginUserInfo";
	public static final String RMB_SYMBOL = "¥";
	/**
	 * XF_PRICE_NULL_1 and XF_PRICE_NULL_0 differ only in decimals ("0.00" against "0"), so text
	 * matching one does not equal the other.
	 */
	public static final String XF_PRICE_NULL_1 = "消费券:0.00";
	public static final String XF_PRICE_NULL_0 = "消费券:0";
	public static final String YI_WU_QUAN = "礼品券:";
	public static final String PRICE_NULL = "0.00";
	public static final String STR_QG_NAME_PIN = "【抢购】";
	public static final String STR_YW_NAME_PIN = "【礼品】";
	public static final String WHCHAT_PAY_APP_ID = "YOUR_WECHAT_APP_ID";

	//--------图片裁切-----------///
	public static final float RATIO_HOME_ACTIVITY_R = 0.57f;
	public static final float RATIO_HOME_ACTIVITY_L = 1.085f;
	/**
	 * Both operands are cast to float before dividing, giving 405f/405f = 1.0f.
	 */
	public static final float RATIO_HOME_ACTIVITY_RB = (float)405/(float)405;
	/**
	 * The casts force float division: 60f/150f = 0.4f, whereas int division 60/150 would give 0.
	 */
	public static final float RATIO_HOME_NEWPIC_COVER = (float)60/(float)150;
	public static final float RATIO_HOME_GOODS_COVER = 1f;
	/**
	 * The f suffix on 310 makes the division floating point, so 217/310f is 0.7f rather than the
	 * int result 0.
	 */
	public static final float RATIO_HOME_STORE_COVER = 217/310f;
	public static final float RATIO_HOME_BANNER_COVER = 0.5f;
	public static final float RATIO_CATEGORY_BANNER_COVER = 0.3f;
	public static final float RATIO_STORE_COVER = 0.7f;
	public static final float RATIO_GOODS_DETAIL_COVER = 1f;
	public static final float RATIO_LIVE_COVER = 0.7f;
	public static final float RATIO_DISTRIBUTION_COVER = 0.4f;
	public static final float RATIO_LIVE_IMG_ADVERT_COVER = 0.4f;
	public static final float RATIO_LIVE_COVER_GALLERY = 0.62f;
	public static final float RATIO_STRORE_BANNER = 0.4f;
	public static final float RATIO_STRORE_BG = 0.4f;
	public static final float RATIO_GOODS_STORT_BG = 0.53f;

	/**
	 * These four fields are not final, so their values can be reassigned at run time and every
	 * class reading them sees the latest assignment; they start at 0, 0, an empty string and 1.
	 */
	public static int CART_SUM = 0;
	public static int MSG_SUM = 0;
	public static String TITLE_COLOR = "";
	public static int LIVE_ISAUTHENTICATION = 1;// 状态1 已认证，0未认证

	/**
	 * values() returns these share targets in declared order, so any code relying on ordinal()
	 * depends on this order staying fixed.
	 */
	public enum Type {
		QQ, QZONE, WEIXIN, SINA, WXMOMENT, FACEBOOK, TWITTER, LINKEDIN
	}
	public static final String KEY_SINA_TITLE = "sina_title";
	public static final String KEY_SINA_URL = "sina_url";
	public static final String KEY_SINA_TXT = "sina_txt";
	public static final String KEY_SINA_IMG = "sina_img";
	public static final String KEY_CART_TYPE = "key_cart_type";
	public static final String TYPE_PHONE = "1";
	public static final String TYPE_EMAIL = "2";
	public static final String COLLECT_TYPE_1 = "1";
	public static final String COLLECT_TYPE_2 = "2";
	public static final String IMAGE_CODE_KEY = "YOUR_IMAGE_CODE_KEY";
	public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	public static final String PRIVATE_SECRET = "YOUR_PRIVATE_SECRET";
}
