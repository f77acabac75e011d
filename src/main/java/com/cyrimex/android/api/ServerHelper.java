/*
 * Builds the metadata header and the server addresses used by the app's network calls.
 * fillHeaderInfo and getHeadString gather app version, device, account, locale, time zone, carrier
 * and a signature into JSON, and getHeaderUrl and getHeaderWebAddress URL-encode that JSON into a
 * header query parameter for pages on the app's web host. Host names come from the first entry of
 * the lists in the remote config held by AppInstances, and fall back to the built-in constants.
 * App version, time zone data and SIM data are cached in static fields on first use and shared by
 * all header builders; getSign reads the cached appVersion, so it relies on a header builder
 * having filled it first.
 */
package com.cyrimex.android.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.cyrimex.android.AppController;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.LanguageUtil;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.Util;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerHelper {
    public static final String RELEASE_SCHEME = "https://";
    /**
     * Null until the first header is built; filled lazily from the package info and kept for the
     * life of the process.
     */
    private static String appVersion = null;
    /**
     * -1 means the time zone has not been read yet; zoneOffset, zoneId and zoneName are set
     * together once, so a time zone change while the process is alive is not reflected in later
     * headers.
     */
    private static int zoneOffset = -1;
    private static String zoneId = null;
    private static String zoneName = null;
    /**
     * When non-empty, getLanguage sends this value as h_ui_language instead of the language
     * derived from LanguageUtil.
     */
    public static String ui_language;

    public static final String kReleaseApiServer = "api.newsapp.example";
    public static final String kReleaseWebServer = "www.newsapp.example";
    public static final String kReleaseTestApiServer = "203.0.113.15:8080";
    public static final String kReleaseTestWebServer = "203.0.113.15:8080";
    /**
     * Sent as h_dt and also part of the signed string in getSign, so changing it changes both the
     * header field and every signature.
     */
    private static final int kDeviceType = 2;// 2 = android

    /**
     * Writes the header fields into the caller's object, replacing any keys that already have
     * these names. It puts the same keys as getHeadString, so a field added to one must be added
     * to the other or the two headers drift apart.
     */
    public static void fillHeaderInfo(JSONObject header) {
        if (appVersion == null) {
            appVersion = Util.getAppVersionName(AppController.getInstance());
        }
        // Example: a zone eight hours ahead of UTC has a raw offset of 28,800,000 ms, stored as
        // 28800 seconds; the raw offset leaves out daylight saving, so it does not change in
        // summer.
        if (zoneOffset == -1) {
            TimeZone tz = TimeZone.getDefault();
            zoneOffset = tz.getRawOffset() / 1000;// 这里的时区偏移量是毫秒
            // 返回当前时区标识的字符串
            zoneId = tz.getID();
            // 返回当前时区标识的名称
            zoneName = tz.getDisplayName(false, TimeZone.SHORT);
        }

        int deviceVersion = Build.VERSION.SDK_INT;
        // A JSONException from any put is swallowed, and the keys put before it stay in the
        // header.
        try {
            // One timestamp serves both h_ts and the signature, so the signed value matches the
            // one sent.
            long now = System.currentTimeMillis();
            header.put("h_av", appVersion);
            header.put("h_dt", kDeviceType);
            header.put("h_os", deviceVersion);
            header.put("h_model", Build.MODEL);
            header.put("h_did", AppController.getInstance().deviceID());
            header.put("h_nt", Util.getNetworkType(AppController.getInstance()));
            header.put("h_m", AccountManager.getInstance().getId());
            header.put("h_ch", Util.getPackageChannel(AppController.getInstance()));
            header.put("h_ts", now);
            header.put("h_app", "hapo");
            // This UI language can differ from h_language below, which always comes from the
            // device's default locale.
            header.put("h_ui_language", getLanguage());
            header.put("session", AccountManager.getInstance().getToken());
            header.put("h_language", Locale.getDefault().getLanguage());// e.g.英文en，简体中文zh,繁体中文zh
            header.put("h_region", Locale.getDefault().getCountry());// e.g.美国US,中国CN，中国台湾TW,香港HK，日本JP
            header.put("h_sy", AppController.getInstance().freeSize());
            header.put("h_zone_offset", zoneOffset);
            header.put("h_zone_name", zoneId);
            header.put("h_zone_abbreviation", zoneName);
            // getSimData returns null when the phone-state permission is missing; org.json's put
            // with a null value removes the key, so h_carrier is then left out, and any earlier
            // h_carrier in the caller's object is dropped.
            header.put("h_carrier", getSimData());
            // Computed last, after appVersion has been filled at the top of the method, so the
            // signed string never holds "null" for the version.
            header.put("h_sign", getSign(now));
        } catch (JSONException e) {
        }
    }

    /**
     * Cache for getSimData; stays null until operator name, country and code are all non-empty at
     * the same time.
     */
    private static String simData;
    /**
     * Same fields and caching steps as fillHeaderInfo, but built into a new object and returned as
     * a string, which the URL helpers then encode into a query parameter.
     */
    public static String getHeadString() {
        if (appVersion == null) {
            appVersion = Util.getAppVersionName(AppController.getInstance());
        }
        if (zoneOffset == -1) {
            TimeZone tz = TimeZone.getDefault();
            zoneOffset = tz.getRawOffset() / 1000;// 这里的时区偏移量是毫秒
            // 返回当前时区标识的字符串
            zoneId = tz.getID();
            // 返回当前时区标识的名称
            zoneName = tz.getDisplayName(false, TimeZone.SHORT);
        }

        int deviceVersion = Build.VERSION.SDK_INT;
        JSONObject header = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            header.put("h_av", appVersion);
            header.put("h_dt", kDeviceType);
            header.put("h_os", deviceVersion);
            header.put("h_model", Build.MODEL);
            header.put("h_did", AppController.getInstance().deviceID());
            header.put("h_nt", Util.getNetworkType(AppController.getInstance()));
            header.put("h_m", AccountManager.getInstance().getId());
            header.put("h_ch", Util.getPackageChannel(AppController.getInstance()));
            header.put("h_ts", now);
            header.put("h_app", "hapo");
            header.put("h_ui_language", getLanguage());
            header.put("session", AccountManager.getInstance().getToken());
            header.put("h_language", Locale.getDefault().getLanguage());// e.g.英文en，简体中文zh,繁体中文zh
            header.put("h_region", Locale.getDefault().getCountry());// e.g.美国US,中国CN，中国台湾TW,香港HK，日本JP
            header.put("h_sy", AppController.getInstance().freeSize());
            header.put("h_zone_offset", zoneOffset);
            header.put("h_zone_name", zoneId);
            header.put("h_zone_abbreviation", zoneName);
            header.put("h_carrier", getSimData());
            header.put("h_sign", getSign(now));
        } catch (JSONException e) {
        }
        // Compact JSON text; callers that put it into a URL pass it through Uri.encode first.
        return header.toString();
    }

    /**
     * The explicit override wins only when non-empty; an empty string falls through to the locale
     * language.
     */
    private static String getLanguage() {
        return TextUtils.isEmpty(ui_language) ? LanguageUtil.getLocale(AppController.getAppContext()).getLanguage() : ui_language;
    }

    // SIM operator name, country and code joined by commas; cached once all three are known
    private static String getSimData() {
        // While the cache is empty, each call queries TelephonyManager again, so data that appears
        // later, such as after a SIM is inserted, is picked up.
        if (TextUtils.isEmpty(simData)) {
            TelephonyManager telephonyManager = (TelephonyManager) AppController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // The permission is checked before any TelephonyManager call. The method returns null
            // without caching anything, so a permission granted later takes effect on the next
            // call.
            if (ActivityCompat.checkSelfPermission(AppController.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String name = telephonyManager.getSimOperatorName();
            String country = telephonyManager.getSimCountryIso();
            String number = telephonyManager.getSimOperator();
            // Example: name "A", country "us" and code "12345" give "A,us,12345". If any of the
            // three is empty, nothing is cached and the method falls through to return the current
            // simData, which is still null.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(number)) {
                simData = name + "," + country + "," + number;
                return simData;
            }
        }
        return simData;
    }

    /**
     * Unlike getHeadString, the JSON holds only the session token. Filling appVersion has the side
     * effect of priming the shared cache that getSign reads.
     */
    public static String getPartHeadString() {
        if (appVersion == null) {
            appVersion = Util.getAppVersionName(AppController.getInstance());
        }
        int deviceVersion = Build.VERSION.SDK_INT;
        JSONObject header = new JSONObject();
        try {
            header.put("session", AccountManager.getInstance().getToken());
        } catch (JSONException e) {
        }
        return header.toString();
    }

    /**
     * Built from the constant web host, not from the remote config, so it does not follow a domain
     * change the way getWebAddress does.
     */
    public static final String kServer = RELEASE_SCHEME + kReleaseWebServer;

    /**
     * Also fixed to the constant web host rather than the configured domain.
     */
    public static final String H5_Test = RELEASE_SCHEME + kReleaseWebServer + "/h5/js_bridge";
    /**
     * Bare paths without a host; joining one with getWebAddress or getHeaderUrl turns it into a
     * full page address on the current web host.
     */
    public static final String H5_Help = "/h5/license";
    public static final String H5_Rule = "/h5/rule";
    /**
     * Already a complete app-scheme link that carries its own web URL and query flags, so putting
     * a scheme and host in front of it would break it.
     */
    public static final String H5_Invite = "newsapp://newsapp.example?action=openWindow&url=https://www.newsapp.example/h5/invite&external=0&need_user_info=1";

    /**
     * Picks the first configured web host. It falls back to kReleaseWebServer when the config has
     * no domain section, when the web list is null or empty, or when its first entry is empty.
     */
    private static String getDomain() {
        String domain = null;
        if (AppInstances.configJson.domain == null) {
            domain = kReleaseWebServer;
        } else {
            List<String> domainList = AppInstances.configJson.domain.web;
            if (null != domainList && !domainList.isEmpty()) {
                domain = domainList.get(0);
                if (TextUtils.isEmpty(domain)) {
                    domain = kReleaseWebServer;
                }
            }
            // Catches the case where the web list was null or empty and domain was never assigned;
            // the earlier check only covers an empty first entry.
            if (TextUtils.isEmpty(domain)) {
                domain = kReleaseWebServer;
            }
        }
        return domain;
    }

    public static final String kGuestRegister = "/api/account/guest_register";// 游客注册接口
    public static final String kRegister = "/api/account/register";// 注册1
    public static final String kLogin = "/api/account/login";// 密码登录
    public static final String kLoginThird = "/api/account/third_login";// 第三方登录 1
    public static final String kSendCode = "/api/account/send_code_v2";// 注册 2② 重置密码 3
    public static final String kPwdReset = "/api/account/reset";// 重置密码4
    public static final String kLogout = "/api/account/logout";// 登出
    public static final String kAccountUpdate = "/api/account/update";// 修改用户信息
    public static final String kPushId = "/api/account/update_push_id";// 更新推送id
    public static final String kS3GetId = "/api/account/get_aws_cognito_open_id_token";// 获取s3的openidtoken

    public static final String kAccountCardQuery = "/api/account/real_auth_query";
    public static final String kAccountCardUpload = "/api/account/create_real_auth_apply";
    public static final String kAccountCheckId = "/api/account/check_id_card";
    public static final String kAccountCreateFBBind = "/api/account/create_fb_bind_apply";
    public static final String kAccountFbBindGoogle = "/api/account/fb_bind_google";

    // Accounts
    public static final String kAccountUnbindSecurityMail = "/api/account/unbind_security_mail";//解除邮箱绑定
    public static final String kAccountBindSecurityMail = "/api/account/bind_security_mail";//绑定邮箱
    public static final String kAccountBindSecurityMailDirectly = "/api/account/bind_security_mail_directly";//绑定邮箱
    public static final String kAccountSendVc = "/api/account/send_vc";//绑定邮箱发送验证码
    public static final String kCheckWithdrawPwd = "/api/account/check_withdraw_passwd";//检查提现密码是否正确
    public static final String kSetWithdrawPwd = "/api/account/set_withdraw_passwd";//设置提现密码

    public static final String kCommentCreate = "/api/comment/create";//发布评论
    public static final String kCommentDelete = "/api/comment/delete";//删除评论
    public static final String kCommentLike = "/api/favor/update_comment_likes";//评论点赞
    public static final String kCommentQuery = "/api/comment/query";//评论查询
    public static final String kCommentPostQuery = "/api/comment/post_query_v2";// 作者所有评论查询v2
    public static final String kCommentConversation = "/api/comment/conversation_query";// 评论对话查询

    public static final String kPostCreate = "/api/post/create";// 发帖子
    public static final String kPostQuery = "/api/post/query";// 所有帖子查询
    public static final String kPostFeaturedQuery = "/api/post/flag_query";// 精华帖子查询
    public static final String kPostCrtQuery = "/api/post/crt_flash_query";// CRT帖子查询
    public static final String kPostDiscoverQuery = "/api/post/discover_query";// 发现帖子查询
    public static final String kPostDetail = "/api/post/detail";// 帖子id查询
    public static final String kPostLikeUsers = "/api/center/get_post_liked_users";// 觉得挺赞的用户
    public static final String kPostLike = "/api/favor/update_post_likes";// 文章点赞
    public static final String kTagPostQuery = "/api/post/tag_query";// 查询用户有关的话题帖子
    public static final String kPostDelete = "/api/post/delete";//删除帖子
    public static final String kOptionUpdateLikes = "/api/post/option_update_likes";//投票
    public static final String kPostProjectQuery = "/api/post/fresh_query";
    public static final String kPostFlash = "/api/post/flash_query";
    public static final String kPostFlashPress = "/api/post/flash_press";
    public static final String kRecommendQueryHis = "/api/post/history_recommend_query";//推荐帖子查询-历史消息

    public static final String kQiniuTokens = "/api/backstage/get_qiniu_tokens";// 获取七牛token
    public static final String kConfig = "/api/backstage/get_app_conf";// 查看app配置
    public static final String kReport = "/api/backstage/report";// 举报
    public static final String kDataReport = "/api/backstage/app_data_report";// app数据上报

    public static final String kTagDetail = "/api/tag/detail";// 话题详情
    public static final String kTagHotQuery = "/api/tag/hot_query";// 查询热门话题
    public static final String kTagGroups = "/api/tag/get_groups";
    public static final String kTagQuery = "/api/tag/query";// 查询全部话题
    public static final String kTagDiscover = "/api/tag/discovery_query";// 发现话题
    public static final String kTagTagCoin = "/api/tag/search_exc_query";
    public static final String kTagSearchTag = "/api/tag/search_tag_query";//搜索话题
    public static final String kTagUsers = "/api/center/get_tag_favored_users"; //话题收藏用户查询

    public static final String kMyFollows = "/api/center/get_my_favored_people";// 个人中心的我的收藏
    public static final String kMyFollowTags = "/api/center/get_my_favored_tags";//个人中心我关注的人和话题
    public static final String kUserFollowTags = "/api/center/get_user_favored_tags";// 个人中心他关注的人和话题
    public static final String kUserFollows = "/api/center/get_user_favored_people";//个人中心他人首页的他的收藏

    public static final String kMyNotices = "/api/center/get_my_notices";// 获取个人中心所有的通知
    public static final String kMyDetail = "/api/center/get_my_homepage";// 获取个人信息
    public static final String kMyBadges = "/api/center/get_my_badges";// 获取个人订阅标签信息
    public static final String kMemberDetail = "/api/center/get_user_homepage";// 获取用户信息
    public static final String kMyFans = "/api/center/get_my_fans";// 获取粉丝信息
    public static final String kUserFans = "/api/center/get_user_fans";// 获取他人中心的粉丝
    public static final String kMyCommentMsg = "/api/center/get_reply_to_me_history";// 获取我的评论消息
    public static final String kMyLikeMsg = "/api/center/get_likes_to_me_history";// 获取我的点赞消息
    /**
     * Same path string as kMyFollows, so both names reach the same endpoint.
     */
    public static final String kMyFavoredPeople = "/api/center/get_my_favored_people";// 个人中心的我的关注
    public static final String kFlashBBUsers = "/api/center/get_post_bb_users";// 闪讯的bb币的用户列表
    public static final String kGetCommonNotice = "/api/center/get_common_notice";// 获取公共消息列表
    public static final String kSetCommonNoticeRead = "/api/center/set_common_notice_read";// 消息已读

    public static final String kPortfolioGetMyPortfolio = "/api/portfolio/get_my_portfolio";
    public static final String kPortfolioAddPair = "/api/portfolio/add_xch_pair";
    public static final String kPortfolioUpdatePair = "/api/portfolio/update_xch_pair";
    public static final String kPortfolioRemovePair = "/api/portfolio/remove_xch_pair";

    public static final String kPostBaseQuery = "/api/post/recommend_base_query";
    public static final String kPostRecommendConfirm = "/api/post/recommend_confirm";
    public static final String kRecommendQuery = "/api/post/recommend_query_v2";

    public static final String kFollow = "/api/favor/update_my_favors";
    public static final String kCollectionSearch = "/api/favor/get_my_collections";
    public static final String kCollectionUpdate = "/api/favor/update_my_collections";

    public static final String kTagTop = "/api/favor/update_top_tag";
    public static final String kTagGroupQuery = "/api/tag/group_query";

    public static final String kDiscoverAll = "/api/discovery/all";

    public static final String xchPairDailyDealDistribution = "/api/quotation/xch_pair_daily_deal_distribution";
    public static final String xchPairDealMinutesDistribution = "/api/quotation/xch_pair_deal_minutes_distribution";
    public static final String xchPairDealDistribution = "/api/quotation/xch_pair_deal_distribution";
    public static final String xchPairHugeDeals = "/api/quotation/xch_pair_huge_deals";

    public static final String quotationKlines = "/api/quotation/klines";
    public static final String quotationGetXchPair = "/api/quotation/get_xch_pair";

    public static final String kRecommendVideoQuery = "/api/post/recommend_video_query";

    public static final String kRecommendImageQuery = "/api/post/recommend_img_query";

    public static final String kQuoteTagCoins="/api/tag/coins";
    public static final String kQuoteMyFavoredCoin = "/api/center/get_my_favored_coin_tags";

    public static final String kQuoteTagPairs = "/api/quotation/xch_pairs";
    public static final String kQuotePrice = "/api/quotation/price_ticks";

    public static final String kQuoteCoinGlobalFlow = "/api/quotation/coin_global_flow";
    public static final String kQuoteOverView = "/api/quotation/overview";
    public static final String kQuoteTagTopExchanges = "/api/quotation/get_top_exchanges";
    public static final String kQuoteTagSearchPairs = "/api/quotation/search_xch_pairs";

    public static final String kUpdateInterest = "/api/recommend/update_interest";//上传积分兴趣接口

    public static final String kFollowUserGroupDetail="/api/favor/get_user_group_detail";//自定义列表详情接口
    public static final String kFollowPosts="/api/post/favor_query";//关注update时间 分页查询, 帖子
    public static final String kFollowMyTags="/api/favor/get_my_tags";//获取我关注的tag列表
    public static final String kFollowMyUserGroups="/api/favor/get_my_user_groups";//获取用户组列表
    public static final String kFollowPostsFavorTagsQuery="/api/post/favor_tags_query";//获取用户分组的帖子列表
    public static final String kFollowCreateUserGroup="/api/favor/create_user_group";//创建用户分组
    public static final String kFollowUpdateUserGroup="/api/favor/update_user_group";//更新用户列表接口
    public static final String kFollowDeleteUserGroup="/api/favor/delete_user_group";//删除用户分组
    public static final String kFollowFlow="/api/favor/get_favor_flow";//获取关注flow流
    public static final String kFollowFavorUserPosts="/api/favor/get_favor_user_posts";//获取关注用户看管列表

    public static final String kRewardCoinWalletChange="/api/reward/coin_wallet_change";//我的钱包充值/提币记录接口
    public static final String kRewardCoinWalletChangeInfo="/api/reward/get_coin_wallet_change_info";//我的钱包接口

    public static final String kSearchHot = "/api/search/get_hot_words";
    public static final String kSearchAll = "/api/search/search_multi";
    public static final String kSearchPost = "/api/search/search_posts";
    public static final String kSearchTag = "/api/search/search_tags";
    public static final String kSearchUser = "/api/search/search_users";
    public static final String kSearchUpdateHot = "/api/search/update_hot_word";

    public static final String kRewardGet = "/api/reward/get_my_rewards";
    public static final String kRewardReceive = "/api/reward/receive_my_rewards";
    public static final String kRewardThaw = "/api/reward/thaw_reg_invite_rewards";
    public static final String kRewardWallet = "/api/reward/get_my_wallet";

    public static final String kRewardCoinWallet = "/api/reward/get_my_coin_wallet";
    public static final String kRewardCoinChargeDetail = "/api/reward/get_charge_detail";
    public static final String kRewardCoinWithdrawDetail= "/api/reward/get_withdraw_detail";
    public static final String kRewardGetReloadDetail = "/api/reward/get_reload_detail";
    public static final String kRewardCoinChargeOrder = "/api/reward/get_charge_order";
    public static final String kAirDropCoinDetail = "/api/reward/get_my_coin_wallet_detail";

    public static final String kAdBanner = "/api/ad/get_banner"; //获取banner广告
    public static final String kAdShowBanner = "/api/ad/get_show_banner"; //通知banner广告展示事件
    public static final String kTagBanner = "/api/ad/get_tag_banner"; //tag里面的banner广告

    public static final String kPostPartner = "/api/partner/post_query"; //合作伙伴文章
    public static final String kPostPartnerRec = "/api/partner/post_rec"; //合作伙伴首页推荐


    public static final String kAssetsUpdate = "/api/asset/update_assets"; //更新资产
    public static final String kAssetUpdate = "/api/asset/update_asset"; //更新资产
    public static final String kAssetsMy = "/api/asset/get_my_assets"; //获取用户的资产

    public static final String kAutoExchangeSetting = "/api/favor/autotransfer_pvtp_setting";

    public static final String kRecommendGetCard = "/api/recommend/get_rec_card"; //推荐卡片获取:推荐用户和tag

    public static final String kRecommendGetCardV2 = "/api/recommend/get_rec_card_v2"; //推荐卡片获取:推荐用户和tag

    public static final String kAirDropGetMyAllWallets = "/api/reward/get_my_all_wallets"; //获取我的所有钱包钱包

    public static final String kAirDropWithdrawApply = "/api/reward/create_withdraw_apply"; //创建空投币提币申请
    public static final String kAirDropGetWithdrawInfo = "/api/reward/get_withdraw_info"; //空投币提币信息
    public static final String kAirDropGetWithdrawHistory = "/api/reward/get_withdraw_history"; //空投币提币历史记录

    public static final String kGT_Init = "/api/account/gt_init";//第三方验证接口
    public static final String kGT_Validate = "/api/account/gt_validate";//第三方验证验证
    /**
     * kGT_Init_ALL and kGT_Validate_ALL hold exactly the same paths as kGT_Init and kGT_Validate.
     */
    public static final String kGT_Init_ALL = "/api/account/gt_init";//第三方验证接口
    public static final String kGT_Validate_ALL = "/api/account/gt_validate";//第三方验证验证

    public static final String exchangeDailyTops = "/api/tag/exchanges"; //每日top交易所

    //read mini相关url
    public static final String kReadMiniMyDetail = "/api/read_mini/get_my_homepage";
    public static final String kReadMiniMyPdoWalletHistory = "/api/read_mini/get_my_pdo_wallet_his";
    public static final String kReadMiniRewardLimit = "/api/read_mini/reach_read_reward_limit";
    public static final String kReadMiniReadReward = "/api/read_mini/receive_read_reward";
    public static final String kReadMiniAdReward = "/api/read_mini/receive_ad_reward";
    public static final String kReadMiniShareReward = "/api/read_mini/receive_share_wx_reward";
    public static final String kReadMiniPdoTask = "/api/read_mini/get_my_pdo_task";
    public static final String kReadMiniDailyBonus = "/api/read_mini/receive_daily_bonus";
    public static final String kReadMiniPostTopUsers = "/api/read_mini/get_post_top_users";

    //发布支付接口
    public static final String kPayUserInit = "/api/platform/app_init_user";
    public static final String kPayPre = "/api/platform/sdk_prepare_order";
    public static final String kPay = "/api/platform/app_pay_order";
    public static final String kPayOrderDetail = "/api/platform/app_query_order_detail";


    /**
     * Uses the web host from the config, not the API host used by getUrlWithSuffix. The address
     * must start with "/" for the result to be a valid URL.
     */
    public static String getWebAddress(String address) {
        String url = getSCHEME() + getDomain() + address;
        return url;
    }

    /**
     * Always joins the header with "?", so the address must have no query string of its own, or
     * the result holds two "?". getHeaderUrl makes that check for full URLs.
     */
    public static String getHeaderWebAddress(String address) {
        String url = getSCHEME() + getDomain() + address;
        return url + "?header=" + Uri.encode(getHeadString());
    }

    /**
     * Same fallback rules as getDomain, applied to the api list: kReleaseApiServer is used when
     * the domain section is missing, the list is null or empty, or its first entry is empty.
     */
    public static String serverAddress() {
        String serverAddress = null;
        if (AppInstances.configJson.domain == null) {
            serverAddress = kReleaseApiServer;
        } else {
            List<String> apiList = AppInstances.configJson.domain.api;
            if (null == apiList || apiList.isEmpty()) {
                serverAddress = kReleaseApiServer;
            } else {
                serverAddress = apiList.get(0);
                if (TextUtils.isEmpty(serverAddress)) {
                    serverAddress = kReleaseApiServer;
                }
            }

        }
        return serverAddress;
    }

    public static String getHeaderUrl(String path) {
        String url = new String(path);
        // URLs on any other host come back unchanged, so the header with its session token and
        // device id is attached only to the app's own web pages.
        if (!isAppWebUrl(path)) {
            return url;
        }
        // Uses "&" when the URL already has a query string and "?" when it has none, so the added
        // parameter never breaks existing ones.
        if (path.contains("?")) {
            url += "&header=" + Uri.encode(getHeadString());
        } else {
            url += "?header=" + Uri.encode(getHeadString());
        }

        return url;
    }

    /** True for a page on the app's own web host, the only one given the app's header. */
    public static boolean isAppWebUrl(String url) {
        return url != null && url.startsWith(getWebAddress("/"));
    }

    public static String getSCHEME() {
        return RELEASE_SCHEME;
    }

    /**
     * Joins device id, device type, app version, account id and the given timestamp in a fixed
     * order and hashes them. The caller must pass the same value it sends as h_ts. If appVersion
     * has not been filled yet, the string "null" is hashed in its place.
     */
    public static String getSign(long now) {
        String raw = "h_did=" + AppController.getInstance().deviceID() + "&h_dt=" + kDeviceType + "&h_av=" + appVersion
                + "&h_m=" + AccountManager.getInstance().getId() + "&h_ts=" + now;
        String sign = StringUtil.toMD5Hex(raw);
        // The MD5 hex digest is 32 characters long, and only its first 16 are sent as h_sign.
        sign = sign.substring(0, 16);
        return sign;
    }

    /**
     * Returns a new array on each call, so a caller may add to or change it without affecting
     * later calls; the codes are sent to the server as they are.
     */
    public static JSONArray getPostType() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(1);
        jsonArray.add(2);
        jsonArray.add(3);
        jsonArray.add(10);
        jsonArray.add(20);
        jsonArray.add(30);
        jsonArray.add(32);
        jsonArray.add(40);

        return jsonArray;
    }

    /**
     * Also a new array on each call, holding a different set of codes from getPostType.
     */
    public static JSONArray getFlowType() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(10);
        jsonArray.add(20);
        jsonArray.add(30);
        jsonArray.add(40);
        jsonArray.add(1000);

        return jsonArray;
    }

    /**
     * A single-element array, built fresh on each call like the other type lists.
     */
    public static JSONArray getFlashType() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(4);

        return jsonArray;
    }

    /**
     * Joins the scheme, the configured API host and a path constant; the suffix must begin with
     * "/", as all the path constants above do.
     */
    public static String getUrlWithSuffix(String suffix) {
        String domain = serverAddress();
        String result = getSCHEME() + domain + suffix;
        return result;
    }

}
