/*
 * Holds the app's fixed settings as static fields: request identity values, shared message codes,
 * paging sizes, home-screen and article styling switches, guest defaults and storage paths. It
 * also has static fields for the selected report category and the media addresses, which can be
 * reassigned while running. Endpoint addresses are instance fields, each the host joined with a
 * page name, so they are read from an AppConfig object. toLatLng, the one method, turns a
 * "latitude,longitude" string into a map coordinate.
 */
package com.eldero.android.product.api;

import android.os.Environment;

import com.baidu.mapapi.model.LatLng;

/**
 * 产品配置：站点标识、接口地址、消息码、分页与界面开关
 */
public class AppConfig {

    /** 接口服务器 */
    public static final String HOST = "http://api.portal.example/Interface/";

    public static String siteId = "1";
    public static String uuid = "00000000-0000-0000-0000-000000000000";
    public static String version = "1.0";
    public static String clientType = "2";
    /**
     * Each upper-case copy takes the value its mutable source had when the class was initialised.
     * Later assignments to siteId, uuid, version or clientType do not change SITE_ID, UUID,
     * VERSION or CLIENT_TYPE.
     */
    public static final String SITE_ID = siteId;
    public static final String UUID = uuid;
    public static final String VERSION = version;
    public static final String CLIENT_TYPE = clientType;

    /** 请求失败的消息码（各处名称不同，值相同） */
    public static final int MSG_ERROR = -1;
    /**
     * All these names share the value of MSG_ERROR, so a handler cannot tell them apart by message
     * code. Two of them cannot both be case labels in one switch, since labels must be distinct.
     */
    public static final int MSG_FAIL = MSG_ERROR;
    public static final int MSG_FAILED = MSG_ERROR;
    public static final int MSG_FAILURE = MSG_ERROR;
    public static final int MSG_DONE = MSG_ERROR;
    public static final int MSG_REQUEST_FAIL = MSG_ERROR;
    public static final int MSG_REQUEST_FAILED = MSG_ERROR;
    public static final int REQUEST_FAIL = MSG_ERROR;
    public static final int REQUEST_FAILED = MSG_ERROR;
    public static final int LOAD_FAILED = MSG_ERROR;
    public static final int FAILURE_CODE = MSG_ERROR;
    public static final int FAIL_WHAT = MSG_ERROR;
    public static final int HANDLER_FINISHREFRESH = 2;

    /** 分页 */
    public static final int pageSize = 20;
    /**
     * Every int in this group except TOP_LIST_LIMIT equals pageSize, so changing pageSize changes
     * them together. They are compile-time constants, so classes that use them must be recompiled
     * to see a new value.
     */
    public static final int PAGE_SIZE = pageSize;
    public static final int LIST_LIMIT = pageSize;
    public static final int TOP_LIST_LIMIT = 5;
    public static final int listCount = pageSize;
    public static final int orderListPageSize = pageSize;
    public static final String searchType = "1";
    public static final int DEFAULT_ORDER = pageSize;

    /** 首页：1 左菜单，2 右菜单，3 左右菜单；左菜单样式 1 列表，2 两列，3 三列 */
    public static final int MENU_MODE = 3;
    public static final int menuType = 1;
    public static final int appStyle = 1;
    /**
     * A fully qualified class name; FragmentFactory2 uses it as the return target of detail pages
     * opened from a push.
     */
    public static final String targetActivity = "com.eldero.android.product.application.control.activity.HomeSlideActivity";
    public static final boolean bannerAutoScroll = true;
    public static final boolean BANNER_AUTO_SCROLL = bannerAutoScroll;
    public static final long BANNER_INTERVAL = 4000;
    public static final boolean commentEnabled = true;
    public static final boolean shareEnabled = true;
    public static final boolean showShareButton = shareEnabled;
    public static final String CONTENT_TYPE = "1";

    /** 正文字号与样式 */
    public static final String fontSizeLarge = "20px";
    /**
     * Sizes are strings with their unit included. contentFontSize matches fontSizeMedium and
     * titleFontSize matches fontSizeLarge, but each is a separate literal.
     */
    public static final String fontSizeMedium = "17px";
    public static final String fontSizeSmall = "14px";
    public static final String FONT_LARGE = fontSizeLarge;
    public static final String FONT_MEDIUM = fontSizeMedium;
    public static final String FONT_SMALL = fontSizeSmall;
    public static final String lineHeight = "1.6";
    public static final String themeColor = "#d9403b";
    public static final String titleFontSize = "20px";
    public static final String infoFontSize = "12px";
    public static final String contentFontSize = "17px";

    /** 游客：未登录时以设备 uuid 作为用户 */
    public static final String defaultUserId = uuid;
    public static final String DEFAULT_USER_ID = defaultUserId;
    public static final String DEFAULT_CITY_ID = "101010100";
    public static final String DEFAULT_CITY_NAME = "北京";

    /** 存储目录 */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/jmportal";
    public static final String SAVE_PATH = BASE_DIR + "/save/";

    /** 运行中选中的报料分类与媒体地址 */
    public static String selectedReportId = "";
    public static String selectedReportName = "";
    public static String audioUrl;
    public static String videoUrl;

    /** "纬度,经度" 转为百度坐标；为空或不是两个数时返回 null */
    public static LatLng toLatLng(String location) {
        // Example: "39.9, 116.4" splits into two parts, trimmed and parsed as latitude 39.9 and
        // longitude 116.4. "39.9," gives one part, because split drops trailing empty strings, and
        // "1,2,3" gives three, so both return null. "a,b" fails to parse and also returns null.
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            return parts.length == 2 ? new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Instance fields, so each AppConfig object holds its own copies, all built from HOST plus a
     * page name.
     */
    public String aboutUrl = HOST + "about.jsp";
    public String accountUrl = HOST + "account.jsp";
    public String addressSaveUrl = HOST + "addressSave.jsp";
    public String addressTimeAltUrl = HOST + "addressTimeAlt.jsp";
    public String addressTimeUrl = HOST + "addressTime.jsp";
    public String areaTypeUrl = HOST + "areaType.jsp";
    public String baseUrl = HOST + "base.jsp";
    public String cateListUrl = HOST + "cateList.jsp";
    public String cateUrl = HOST + "cate.jsp";
    public String cateVersionUrl = HOST + "cateVersion.jsp";
    public String categoryUrl = HOST + "category.jsp";
    public String channelUrl = HOST + "channel.jsp";
    public String cityResourceUrl = HOST + "cityResource.jsp";
    public String classListUrl = HOST + "classList.jsp";
    public String collectUrl = HOST + "collect.jsp";
    public String commentUrl = HOST + "comment.jsp";
    public String defaultUrl = HOST + "default.jsp";
    public String feedbackUrl = HOST + "feedback.jsp";
    public String flagOnlyAltUrl = HOST + "flagOnlyAlt.jsp";
    public String flagOnlyUrl = HOST + "flagOnly.jsp";
    public String flagResourceUrl = HOST + "flagResource.jsp";
    public String flagUrl = HOST + "flag.jsp";
    public String gidUrl = HOST + "gid.jsp";
    public String helpUrl = HOST + "help.jsp";
    public String homeUrl = HOST + "home.jsp";
    public String infoUrl = HOST + "info.jsp";
    public String keywordListUrl = HOST + "keywordList.jsp";
    public String keywordSearchUrl = HOST + "keywordSearch.jsp";
    public String loginIdAltUrl = HOST + "loginIdAlt.jsp";
    public String loginIdOnlyUrl = HOST + "loginIdOnly.jsp";
    public String loginListUrl = HOST + "loginList.jsp";
    public String loginOnlyUrl = HOST + "loginOnly.jsp";
    public String orderCancelUrl = HOST + "orderCancel.jsp";
    public String orderDetailUrl = HOST + "orderDetail.jsp";
    public String orderListUrl = HOST + "orderList.jsp";
    public String orderPayUrl = HOST + "orderPay.jsp";
    public String orderSubmitUrl = HOST + "orderSubmit.jsp";
    public String pagedResourceUrl = HOST + "pagedResource.jsp";
    public String pagedUrl = HOST + "paged.jsp";
    public String parentUrl = HOST + "parent.jsp";
    public String payListUrl = HOST + "payList.jsp";
    public String plainUrl = HOST + "plain.jsp";
    public String productListUrl = HOST + "productList.jsp";
    public String residZipUrl = HOST + "residZip.jsp";
    public String resourceDetailUrl = HOST + "resourceDetail.jsp";
    public String resourceLoginUrl = HOST + "resourceLogin.jsp";
    public String resourceOnlyUrl = HOST + "resourceOnly.jsp";
    public String resourceOrderUrl = HOST + "resourceOrder.jsp";
    public String resourcePageUrl = HOST + "resourcePage.jsp";
    public String resourceTitleUrl = HOST + "resourceTitle.jsp";
    public String sendTimeLoginUrl = HOST + "sendTimeLogin.jsp";
    public String sendTimeUrl = HOST + "sendTime.jsp";
    public String simpleUrl = HOST + "simple.jsp";
    public String submitUrl = HOST + "submit.jsp";
    public String titleDetailUrl = HOST + "titleDetail.jsp";
    public String titleResourceUrl = HOST + "titleResource.jsp";
    public String typedTitleAltUrl = HOST + "typedTitleAlt.jsp";
    public String typedTitleUrl = HOST + "typedTitle.jsp";
    public String zbPagedUrl = HOST + "zbPaged.jsp";
    public String zbPostUrl = HOST + "zbPost.jsp";
    public String zbTypedUrl = HOST + "zbTyped.jsp";
    public String zbUrl = HOST + "zb.jsp";
}
