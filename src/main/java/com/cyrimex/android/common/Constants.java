/*
 * Holds the app's shared constants as static fields of one class: integer codes for list sources,
 * post kinds, report targets, withdrawal states, menu tags and verification-code types, plus
 * string keys, cache file names, HOST_ words, sort keys and menu labels. Most fields are static
 * final with literal values, so they are compile-time constants copied into the classes that read
 * them, and changing one means recompiling those readers. OLD_UID and the kText labels are plain
 * static fields: there is one copy of each, any code can reassign it at runtime, and every reader
 * then sees the new value.
 */
package com.cyrimex.android.common;

public class Constants {

    /**
     * The value keeps a k prefix, unlike the key_ strings below; anything stored under it is found
     * by this exact text, so the string must stay the same even if the field is renamed.
     */
    public static final String REGION_CODE = "kRegionCode";

    /**
     * Codes 1 to 9 run without gaps and are all distinct, so each value picks out a single source;
     * a new source taking 10 keeps the run unbroken.
     */
    public static final int FROM_TYPE_HOME = 1;
    public static final int FROM_TYPE_DETAIL = 2;
    public static final int FROM_TYPE_MY_COMMENT = 3;
    public static final int FROM_TYPE_MEMBER = 4;
    public static final int FROM_TYPE_SEARCH = 5;
    public static final int FROM_TYPE_FOLLOW = 6;
    public static final int FROM_TYPE_TAG = 7;
    public static final int FROM_TYPE_TOGETHER = 8;
    public static final int FROM_TYPE_COMMENT_DETAIL = 9;

    /**
     * From highest to lowest the statuses are completed 20, delayed 15, pending 10 and fail -10;
     * fail is the only negative one and zero is unused, so a status of 0 matches none of them.
     */
    public static final int COIN_CHARGE_WITHDRAW_STATUS_COMPLETED = 20;
    public static final int COIN_CHARGE_WITHDRAW_STATUS_DELAYED = 15;
    public static final int COIN_CHARGE_WITHDRAW_STATUS_PENDING = 10;
    public static final int COIN_CHARGE_WITHDRAW_STATUS_FAIL = -10;

    /**
     * Post kinds are not contiguous: 1 to 3, then steps of ten from 10 to 40 with 32 placed
     * between 30 and 40, then 1993 and 1994; all ten values are distinct, so a switch over them
     * needs one case per constant.
     */
    public static final int POST_TYPE_FORWARD = 1;
    public static final int POST_TYPE_COMMON = 2;
    public static final int POST_TYPE_ARTICLE = 3;
    public static final int POST_TYPE_RETWEET = 10;
    public static final int POST_TYPE_VOTE = 20;
    public static final int POST_TYPE_VIDEO = 30;
    public static final int POST_TYPE_ATLAS = 40;
    public static final int POST_TYPE_YTB_VIDEO = 32;
    public static final int POST_TYPE_FROM_WEB = 1993;
    public static final int POST_TYPE_AD = 1994;

    /**
     * Report targets 1 to 4 reuse numbers also taken by FROM_TYPE and POST_CREATE codes, so an int
     * on its own does not show which group it belongs to.
     */
    public static final int REPORT_TAG = 1;
    public static final int REPORT_POST = 2;
    public static final int REPORT_COMMENT = 3;
    public static final int REPORT_USER = 4;

    /**
     * These option codes 1 to 5 are separate from the kTagPostCreate menu tags 30, 31, 32, 35 and
     * 36, so one set cannot be passed where the other is expected.
     */
    public static final int POST_CREATE_IMG = 1; // 创建帖子:图片选项
    public static final int POST_CREATE_LINK = 2; // 创建帖子:链接选项
    public static final int POST_CREATE_TEXT = 3; // 创建帖子:文字选项
    public static final int POST_CREATE_VIDEO = 4; // 创建帖子:视频选项
    public static final int POST_CREATE_VOTE = 5; // 创建帖子:问卷或调查选项

    /**
     * REFER_REC_LIST is the only value here longer than two letters.
     */
    public static final String REFER_WECHAT = "WS";
    public static final String REFER_WECHAT_CIRCLE = "WT";
    public static final String REFER_QQ = "QQ";
    public static final String REFER_OTHER = "OT";
    public static final String REFER_REC_LIST = "RecFollowList";

    /**
     * All values except PID_RECOMMEND_REC_LIST are opaque identifier strings; nothing here derives
     * or checks them, so they have to be copied exactly.
     */
    public static final String PID_FIRST_CHARGE_GUIDE = "5bf76ddd7d5fe72fd39dd316";
    public static final String PID_CREATE_HELP = "5b0bbe8ac30bc03be9109fba";
    public static final String PID_PID_HELP = "5b7c0e5e6c20cd5a933ae3ba";
    public static final String PID_ORI = "5b7c11646c20cd5a98e849fa";
    public static final String PID_V = "5b7c0ed602b8755e7a4562d2";
    public static final String PID_YE = "5aab461a4bf25d040705a303";
    public static final String PID_PVT = "5b029966c30bc01c274bdcdf"; // PVT角色简介
    public static final String PID_RECOMMEND_REC_LIST = "recommend_rec_list"; // 推荐用户编辑的结果
    public static final String PID_MEDAL = "5c89f646c19ddf123a6e1989"; // 勋章城帮助页
    public static final String PID_WHITE_PAPER = "5bdff106395ae73c0435eaac"; // 白皮书



    public static final String LOGIN_THIRD_GOOGLE = "google";
    public static final String LOGIN_THIRD_FACEBOOK = "facebook";

    /**
     * Coin codes are numeric text held as String, so comparing them needs equals, because == on
     * strings compares references.
     */
    public static final String COIN_CODE_PVT = "100000";
    public static final String COIN_CODE_PVTP = "100004";
    public static final String COIN_CODE_COIN = "100006";
    public static final String COIN_CODE_BTC = "100030";

    /**
     * HOST_BASE holds a host name, while the remaining HOST_ values are single words; all the
     * strings differ, so a match on text hits at most one constant.
     */
    public static final String HOST_BASE = "mobileapp.example";
    public static final String HOST_REQUEST_PRE_PAY = "requestPreparePayment"; // 预支付
    public static final String HOST_REQUEST_PAY = "requestPayment"; // 支付
    public static final String HOST_SET_NAV_BTN = "setTextButton"; // 设置导航栏按钮
    public static final String HOST_REQUEST_LOGIN_INFO = "requestLoginInfo"; // 获取用户信息
    public static final String HOST_OPEN_CREATE_POST = "openCreatePost"; // 打开编辑
    public static final String HOST_OPEN_TAG = "openTag"; // 打开tag
    public static final String HOST_OPEN_USER = "openUser";
    public static final String HOST_OPEN_POST = "openPost";
    public static final String HOST_SHARE_INVITE_CODE = "shareInviteCode";
    public static final String HOST_SEARCH = "openSearch";
    public static final String HOST_SET_WEB_TITLE = "setWebTitle";
    public static final String HOST_COMMON_JUMP = "openPage";
    public static final String HOST_OPEN_WINDOW = "openWindow";
    public static final String HOST_BROWSE = "browseImages";
    public static final String HOST_SUB_WS_SERVICE = "subWSService";
    public static final String HOST_OPEN_RECAPTCHA = "onRecaptcha";
    public static final String HOST_REQUEST_INIT = "requestInitUser";
    public static final String HOST_OPEN_COIN_WALLET_DETAIL = "openCoinWalletDetail";
    public static final String HOST_OPEN_COIN_EXCHANGE = "openCoinExchange";
    public static final String HOST_CLOSE_WINDOW = "closeWindow";
    public static final String HOST_TOAST = "toast";
    public static final String HOST_EVENT_REPORT = "eventReport";
    public static final String HOST_GLOBAL = "globalShare";
    public static final String HOST_UPDATE = "showUpgrade";
    public static final String HOST_COPY = "addToClipboard"; // 复制到剪切板
    public static final String HOST_CHECK = "checkHandler";
    public static final String HOST_OPEN_WALLET = "openWallet"; // 钱包页面
    public static final String HOST_OPEN_PVT_WALLET = "openPVTWallet"; // PVT钱包页面
    public static final String HOST_OPEN_SHARE = "openShare"; // 打开分享
    public static final String HOST_SETDB = "setDBItem";
    public static final String HOST_GETDB = "getDBItem";
    public static final String HOST_GET_DIVICEINFO = "getDeviceInfo";
    public static final String HOST_GET_TIME_ZONE = "getTimezone";

    /**
     * The stored string, not the field name, is the key, and several differ from their field, e.g.
     * KEY_IS_SHOWED_UPDATE holds key_show_update; renaming a field is harmless, but editing a
     * value leaves data saved under the old text out of reach.
     */
    public static final String KEY_REC_REFRESH_TIME = "key_rec_refresh_time";//需要刷新的时间
    public static final String KEY_REC_REFRESH_LAST_TIME = "key_rec_refresh_last_time";//上次刷新的时间
    public static final String KEY_SHARE_REFER = "key_share_refer";
    public static final String KEY_THIRD_LOGIN_NAME = "key_third_login_name";
    public static final String KEY_HOME_FEATURE = "key_home_feature";
    public static final String KEY_HOME_RECOMMEND = "key_home_recommend";
    public static final String KEY_HOME_FOLLOW = "key_home_follow";
    public static final String KEY_HOME_NEWS = "key_home_news";
    public static final String KEY_HOME_DISCOVER = "key_home_discover";
    public static final String KEY_HOME_INDEX = "key_home_index";
    public static final String KEY_TAB_INDEX = "key_tab_index";
    public static final String KEY_IS_TEST = "key_is_test";
    public static final String KEY_SENSORS_REPORT_URL = "key_sensors_data_report_url";
    public static final String KEY_CONFIG = "key_config";
    public static final String KEY_USER_DATA = "key_user_data";
    public static final String KEY_IS_SHOW_PAY_TERMS = "key_is_show_pay_terms"; // 首次支付协议
    public static final String KEY_IS_CONFIRM_COIN = "key_is_confirm_coin"; // 是否需要打币确认页
    public static final String KEY_HAS_NOTIFICATION = "key_has_notification"; // 显示首次通知
    public static final String KEY_IS_USE_FINGER = "key_is_use_finger";// 是否使用指纹保护
    public static final String KEY_IS_GUIDE_FOLLOW = "key_is_guide_follow"; // 引导关注
    public static final String KEY_IS_SHOWED_UPDATE = "key_show_update"; // 更新大版本
    public static final String KEY_TEST_CDN_LAST_TIME = "key_test_cdn_time";// 图片测速时间
    public static final String KEY_AUTO_PLAY_MOBILE = "key_auto_play_mobile"; // 移动开关gif
    public static final String KEY_AUTO_PLAY_WIFI = "key_auto_play_wifi"; // WiFi开关gif
    public static final String KEY_SETTING_COIN_UNIT = "key_setting_coin_unit";
    public static final String KEY_TOP_SELECT = "key_top_select"; // 筛选等级
    public static final String KEY_OPEN_AD_SIZE = "key_open_ad_size"; // 开屏广告尺寸
    public static final String KEY_ME_COUNT = "key_me_count"; // 跟我相关数值
    public static final String KEY_GROUP_TAG_JSON = "key_group_tag_json"; // 社区标签json数据
    public static final String KEY_POST_DRAFT = "key_post_draft"; // 帖子草稿箱
    public static final String KEY_WITHDRAW_PWD = "key_withdraw_pwd"; // 钱包,提币密码
    public static final String KEY_LAST_POST = "key_last_post"; // 刷新的时间戳
    public static final String KEY_LAST_FLASH = "key_last_flash"; // 刷新的时间戳

    public static final String KEY_TAG_INDEX = "key_tag_index";
    public static final String KEY_IS_SHOW_AUTO_PLAY_TIP = "key_auto_play_tip"; // 是否显示播放的提示
    public static final String KEY_MARKET_SORT = "key_market_sort"; // 币价排序
    public static final String KEY_MARKET_INDEX = "key_market_index"; // 币价tab页选中
    public static final String KEY_TAG_HISTORY = "key_tag_history";
    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    public static final String KEY_SHARE_TITLE_HEAD = "key_share_title_head";
    public static final String KEY_SHARE_TITLE_TAIL = "key_share_title_tail";
    public static final String KEY_SHARE_TID = "key_share_tid";// 帖子分享时,用来区分是否是分享功能
    public static final String KEY_LINK_DATA = "key_link_data";// 推送的链接数据
    /**
     * These four values are .dat file names instead of key_ strings; changing one means a file
     * written under the old name is no longer found by this constant.
     */
    public static final String KEY_POST_READ_CACHE = "post_read.dat"; // 阅读记录缓存
    public static final String KEY_RECOMMEND_CACHE_TALE = "post_recommend_list_tale.dat"; // 推荐列表缓存
    public static final String KEY_RECOMMEND_IMAGE_CACHE_TALE = "post_recommend_image_list_tale.dat"; // 推荐列表缓存
    public static final String KEY_RECOMMEND_VIDEO_CACHE_TALE = "post_recommend_video_list_tale.dat"; // 推荐列表缓存
    public static final String KEY_HOME_PROJECT_10 = "key_home_project_10"; // 10项目
    public static final String KEY_HOME_PROJECT_20 = "key_home_project_20"; // 20项目
    public static final String KEY_FEATURE_DETAIL_VERSION = "key_feature_detail_version"; // 帖子精华版本

    /**
     * Not final, so it starts as an empty string and can be reassigned at runtime, with one copy
     * shared by every reader.
     */
    public static String OLD_UID = ""; // 以前的uid

    /**
     * The first four values are lowercase words and the last five are uppercase codes; equals is
     * case-sensitive, so the exact case matters when matching them.
     */
    public static final String MARKET_SORT_PRICE = "price";
    public static final String MARKET_SORT_CHANGEPCT24HOUR = "changepct24hour";
    public static final String MARKET_SORT_MKTCAP = "mktcap";
    public static final String MARKET_SORT_TOTALVOLUME24HTO = "totalvolume24hto";
    public static final String MARKET_SORT_CNY = "CNY";
    public static final String MARKET_SORT_USD = "USD";
    public static final String MARKET_SORT_BTC = "BTC";
    public static final String MARKET_SORT_ETH = "ETH";
    public static final String MARKET_SORT_USDT = "USDT";

    public static final int EMAIL_VERIFY_CODE_BIND = 1; // 验证码类型,绑定邮箱
    public static final int EMAIL_VERIFY_CODE_UNBIND = 2; // 验证码类型,解绑邮箱
    public static final int EMAIL_VERIFY_CODE_WITHDRAW = 3; // 验证码类型,提币

    /**
     * The field name and its value differ; the value hapoapp is the text this constant carries.
     */
    public static final String SCHEME_BEHOO = "hapoapp";


    public static final int MARKET_PRICE_COUNT = 50;


    /**
     * 是否显示扩展
     */
    public static final String kExpandTxtTipCount = "kExpandTxtTipCount";


    /**
     * All four factors are int, so the product is computed in int: 4 * 60 * 60 * 1000 =
     * 14,400,000, which is four hours if read as milliseconds and well below Integer.MAX_VALUE;
     * any hour count above about 596 would overflow silently.
     */
    public static final int REFRESH_TIME_INTERVAL = 4 * 60 * 60 * 1000;
    //刷新时间间隔


    public static final int kTagWechat = 101; // 微信
    /**
     * Share tags run 101 to 106 and stay clear of the 10 to 38 range below, so every kTag value is
     * distinct and one switch can handle them all.
     */
    public static final int kTagCircle = 102; // 朋友圈
    public static final int kTagQQ = 103;
    public static final int kTagSave = 104;
    public static final int kTagMore = 105;
    public static final int kTagRetweet = 106;

    public static final int kTagCopy = 10;
    public static final int kTagDelete = 11;
    public static final int kTagReport = 12;
    public static final int kTagCollect = 13;
    public static final int kTagRec = 14;
    public static final int kTagReply = 15;
    public static final int kTagShare = 16;
    public static final int kTagTop = 17;
    public static final int kTagPostCreatePost = 30;
    public static final int kTagPostCreateLink = 31;
    public static final int kTagPostCreateText = 32;
    public static final int kTagPostCreateVideo = 35;
    public static final int kTagPostCreateVote = 36;

    /**
     * Sort tags 33 and 34 fill the gap between the post-creation tags 32 and 35, and their
     * selected forms take 37 and 38, after 36.
     */
    public static final int kTagCommentSortNew = 33;
    public static final int kTagCommentSortHot = 34;
    public static final int kTagCommentSortNewSelected = 37;
    public static final int kTagCommentSortHotSelected = 38;

    /**
     * The labels are not final, so the literals are only starting values; code can replace them at
     * runtime, for example with translated text, and anything reading them afterwards gets the new
     * string.
     */
    public static String kTextCopy = "Copy";
    public static String kTextDelete = "Delete";
    public static String kTextReport = "Report";
    public static String kTextCollect = "Save";
    public static String kTextCollectCancel = "Remove this post";
    public static String kTextRec = "Good";
    public static String kTextReply = "Reply";
    public static String kTextShare = "Share";
    public static String kTextTop = "Pin to the top";
    public static String kTextTopCancel = "Unpin";
    public static String kTextRetweet = "Repost";

    /**
     * The field names say Post, but the text shown for this option is Image.
     */
    public static String kTextPostCreatePost = "Image";
    public static String kTextPostCreateLink = "Link";
    public static String kTextPostCreateText = "Text";
    public static String kTextPostCreateVideo = "Video";
    public static String kTextPostCreateVote = "Vote";

    /**
     * New and Hot go with kTagCommentSortNew 33 and kTagCommentSortHot 34; the selected tags 37
     * and 38 have no label of their own here.
     */
    public static String kTextCommentSortNew = "New";
    public static String kTextCommentSortHot = "Hot";
}
