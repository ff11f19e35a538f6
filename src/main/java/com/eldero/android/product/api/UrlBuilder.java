/*
 * Builds request addresses as strings: each builder appends query parameters to an endpoint base
 * read from the AppConfig instance held by a lazily created single UrlBuilder, and takes site id,
 * client type, version and uuid from static AppConfig values. Most builders read the clock once
 * and add a uniquecode timestamp and a tokenuuid md5 signature of that timestamp. Some, such as
 * the order and address builders, also add a token that hashes request fields with the same
 * timestamp. buildPagedUrl and the zb builders add neither, and the opinion and survey builders
 * use hard-coded absolute addresses instead of config fields.
 */
package com.eldero.android.product.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * URL构建器 负责构建应用中各种接口地址
 */
public class UrlBuilder {

    /**
     * Holds the one shared builder. It stays null until the first getInstance call and is never
     * replaced afterwards.
     */
    private static UrlBuilder instance;
    /**
     * Supplies every endpoint base (flagUrl, orderListUrl and so on) read by the builders. It is
     * set once in the constructor, so every call sees the same values.
     */
    private AppConfig config;

    /**
     * Private so that instances come only from getInstance. Each construction makes a fresh
     * AppConfig whose endpoint fields all later builders read.
     */
    private UrlBuilder() {
        config = new AppConfig();
    }

    /**
     * Returns the shared builder, constructing it on the first call. Later calls return that same
     * object.
     */
    public static UrlBuilder getInstance() {
        // The null check makes construction lazy, so no AppConfig exists until something asks for
        // a URL.
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    /**
     * Sets the pattern most builders below follow. The endpoint base comes first, then the common
     * parameters, then method-specific ones, and the time stamp and signature come last.
     */
    public String buildBaseUrl(String flag) {
        // A single Date feeds both uniquecode and tokenuuid. That way the signature hashes the
        // same millisecond value the server receives, and reading the clock twice could make them
        // differ.
        Date now = new Date();
        // The long from getTime() joined to a String is string concatenation, not addition. With
        // getTime() 1000, tokenuuid is md5 of "1000", then the fixed salt text, then
        // AppConfig.uuid. The hex digest goes into the query, and uniquecode=1000 goes beside it.
        return config.flagUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&version="
                + AppConfig.version + "&clienttype=" + AppConfig.clientType + "&flag=" + flag
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }


    /**
     * Same common parameters as buildBaseUrl, with channelid placed before flag. Both caller
     * strings are appended exactly as given.
     */
    public String buildChannelUrl(String channelId, String flag) {
        Date now = new Date();
        return config.channelUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&channelid=" + channelId + "&flag=" + flag
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Category variant: the cateid and flag values are inserted before the time stamp and
     * signature.
     */
    public String buildCategoryUrl(String cateId, String flag) {
        Date now = new Date();
        return config.categoryUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&cateid=" + cateId + "&flag=" + flag
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Passes all eight caller values through in a fixed order. The int values orderType, type and
     * page become their decimal text, so page 2 appears as page=2.
     */
    public String buildOrderListUrl(String resourceId, int orderType, String topId, String orderId,
                                    String time, String flag, int type, int page) {
        Date now = new Date();
        return config.orderListUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&ordertype=" + orderType
                + "&topid=" + topId + "&orderid=" + orderId + "&time=" + time
                + "&flag=" + flag + "&type=" + type + "&page=" + page
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Sends resourceid before titleid. Apart from the base read from config, its query matches
     * buildTitleDetailUrl.
     */
    public String buildTitleResourceUrl(String titleId, String resourceId) {
        Date now = new Date();
        return config.titleResourceUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&titleid=" + titleId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same parameters and order as buildTitleResourceUrl, but built on the titleDetailUrl base.
     */
    public String buildTitleDetailUrl(String titleId, String resourceId) {
        Date now = new Date();
        return config.titleDetailUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&titleid=" + titleId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Takes no caller input, so the query holds only the common parameters and the time signature.
     */
    public String buildSimpleUrl() {
        Date now = new Date();
        return config.simpleUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same query shape as buildSimpleUrl, but with the plainUrl base.
     */
    public String buildPlainUrl() {
        Date now = new Date();
        return config.plainUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * The int type is appended as decimal text after titleid and resourceid.
     */
    public String buildTypedTitleUrl(String titleId, String resourceId, int type) {
        Date now = new Date();
        return config.typedTitleUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&titleid=" + titleId + "&resourceid=" + resourceId
                + "&type=" + type + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same query as buildTypedTitleUrl, built on typedTitleAltUrl.
     */
    public String buildTypedTitleAltUrl(String titleId, String resourceId, int type) {
        Date now = new Date();
        return config.typedTitleAltUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&titleid=" + titleId + "&resourceid=" + resourceId
                + "&type=" + type + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Returns the configured base unchanged, with no query and no signature.
     */
    public String getBaseUrl() {
        return config.baseUrl;
    }

    /**
     * The page parameter here carries AppConfig.pageSize, not a page number chosen by the caller.
     * Paging goes through commentId and ctype instead.
     */
    public String buildCommentUrl(String titleId, String resourceId, String commentId, String ctype, int type) {
        Date now = new Date();
        // commentid follows resourceid, and type is the last caller value before the time stamp.
        return config.commentUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&titleid=" + titleId + "&resourceid=" + resourceId
                + "&commentid=" + commentId + "&page=" + AppConfig.pageSize
                + "&ctype=" + ctype + "&type=" + type + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Like buildCommentUrl, this fills page from AppConfig.pageSize. sendTime and flag come from
     * the caller.
     */
    public String buildSendTimeUrl(String sendTime, String flag, int type) {
        Date now = new Date();
        return config.sendTimeUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&sendtime=" + sendTime + "&type=" + type
                + "&flag=" + flag + "&page=" + AppConfig.pageSize + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Puts titleid before resourceid, the reverse of buildTitleResourceUrl, on the
     * resourceTitleUrl base.
     */
    public String buildResourceTitleUrl(String titleId, String resourceId) {
        Date now = new Date();
        return config.resourceTitleUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&titleid=" + titleId + "&resourceid=" + resourceId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * type comes from AppConfig.searchType and num from AppConfig.pageSize. Only keyword,
     * resourceId and page vary per call.
     */
    public String buildKeywordSearchUrl(String keyword, String resourceId, int page) {
        Date now = new Date();
        return config.keywordSearchUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&keyword=" + keyword + "&type=" + AppConfig.searchType
                + "&resourceid=" + resourceId + "&page=" + page + "&num=" + AppConfig.pageSize
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * This query uses the mixed-case keys siteId and clientType, which are sent exactly as
     * spelled. The per-page count comes from AppConfig.pageSize, and page comes from the caller.
     */
    public String buildPagedResourceUrl(String resourceId, int page) {
        Date now = new Date();
        // count is AppConfig.pageSize, so with a page size of 20 and page 3 the query ends with
        // count=20&page=3 before the time signature.
        return config.pagedResourceUrl + "?siteId=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clientType=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&count=" + AppConfig.pageSize + "&page=" + page + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Also uses the siteId and clientType key casing. pageFlag, pageTime and lastId pass through
     * unchanged, and reqnum takes AppConfig.pageSize.
     */
    public String buildResourcePageUrl(String resourceId, int pageFlag, String pageTime, String lastId) {
        Date now = new Date();
        return config.resourcePageUrl + "?siteId=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clientType=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&pageflag=" + pageFlag + "&pagetime=" + pageTime
                + "&lastid=" + lastId + "&reqnum=" + AppConfig.pageSize
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * cityCode and cityName are joined to the query as the caller supplies them.
     */
    public String buildCityResourceUrl(String resourceId, String cityCode, String cityName) {
        Date now = new Date();
        return config.cityResourceUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&citycode=" + cityCode + "&cityname=" + cityName
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds resourceid and flag to the common parameters on the flagResourceUrl base.
     */
    public String buildFlagResourceUrl(String resourceId, String flag) {
        Date now = new Date();
        return config.flagResourceUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&flag=" + flag + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Returns the configured help address as is, with no query appended.
     */
    public String getHelpUrl() {
        return config.helpUrl;
    }

    public String getAboutUrl() {
        return config.aboutUrl;
    }

    public String getFeedbackUrl() {
        return config.feedbackUrl;
    }

    /**
     * Shares the accountUrl base with buildLoginIdUrl. The only difference is that this one sends
     * phone where the other sends loginid.
     */
    public String buildPhoneUrl(String phone) {
        Date now = new Date();
        return config.accountUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&phone=" + phone
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same accountUrl base as buildPhoneUrl, keyed by loginid instead of phone.
     */
    public String buildLoginIdUrl(String loginId) {
        Date now = new Date();
        return config.accountUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&loginid=" + loginId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds only flag to the common parameters, on flagOnlyUrl.
     */
    public String buildFlagOnlyUrl(String flag) {
        Date now = new Date();
        return config.flagOnlyUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&flag=" + flag
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same query as buildFlagOnlyUrl, built on the flagOnlyAltUrl base.
     */
    public String buildFlagOnlyAltUrl(String flag) {
        Date now = new Date();
        return config.flagOnlyAltUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&flag=" + flag
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same query as buildLoginIdUrl, built on loginIdAltUrl instead of accountUrl.
     */
    public String buildLoginIdAltUrl(String loginId) {
        Date now = new Date();
        return config.loginIdAltUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&loginid=" + loginId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Sends loginid before resourceid even though the parameters arrive in the reverse order.
     */
    public String buildResourceLoginUrl(String resourceId, String loginId, int type) {
        Date now = new Date();
        return config.resourceLoginUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&loginid=" + loginId + "&resourceid=" + resourceId
                + "&type=" + type + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * page takes AppConfig.orderListPageSize, a separate setting from the pageSize used by the
     * comment and list builders.
     */
    public String buildResourceOrderUrl(String resourceId, String orderId, int type) {
        Date now = new Date();
        return config.resourceOrderUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&resourceid=" + resourceId + "&orderid=" + orderId
                + "&type=" + type + "&page=" + AppConfig.orderListPageSize + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * pageSize is a String here, while maxId is an int rendered as decimal text. classid comes
     * last before the signature.
     */
    public String buildClassListUrl(String pageSize, int maxId, String classId) {
        Date now = new Date();
        return config.classListUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&pagesize=" + pageSize + "&maxid=" + maxId
                + "&classid=" + classId + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same shape as buildClassListUrl, with loginid in place of classid.
     */
    public String buildLoginListUrl(String pageSize, int maxId, String loginId) {
        Date now = new Date();
        return config.loginListUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&pagesize=" + pageSize + "&maxid=" + maxId
                + "&loginid=" + loginId + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Takes no caller input: only the common parameters and the time signature.
     */
    public String buildHomeUrl() {
        Date now = new Date();
        return config.homeUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Appends infoid to the common parameters on the infoUrl base.
     */
    public String buildInfoUrl(String infoId) {
        Date now = new Date();
        return config.infoUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&infoid=" + infoId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Returns the configured default address unchanged.
     */
    public String getDefaultUrl() {
        return config.defaultUrl;
    }

    /**
     * page is filled from AppConfig.pageSize. loginName is sent under the key loginname.
     */
    public String buildSendTimeLoginUrl(String sendTime, int type, String loginName) {
        Date now = new Date();
        return config.sendTimeLoginUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&sendtime=" + sendTime + "&type=" + type
                + "&loginname=" + loginName + "&page=" + AppConfig.pageSize + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * The endpoint is a fixed absolute address rather than a config field, so changing host or
     * path means editing this string. page comes from AppConfig.pageSize.
     */
    public String buildOpinionTopicUrl(int orderType, String topId, String orderId, String time, String flag, int type) {
        Date now = new Date();
        return "http://api.portal.example/Interface/YJZJ/OpinionTopic.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&ordertype=" + orderType
                + "&topid=" + topId + "&orderid=" + orderId + "&time=" + time
                + "&flag=" + flag + "&type=" + type + "&page=" + AppConfig.pageSize
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * A fixed absolute address, with solicitationid as the only caller value.
     */
    public String buildOpinionDetailUrl(String solicitationId) {
        Date now = new Date();
        return "http://api.portal.example/Interface/YJZJ/OpinionDetail.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&solicitationid=" + solicitationId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Returns a bare fixed address with no query or signature, so the caller must supply any
     * parameters itself.
     */
    public String getOpinionSubmitUrl() {
        return "http://api.portal.example/Interface/YJZJ/OpinionSubmit.jsp";
    }

    /**
     * 获取意见反馈列表的URL
     */
    public String buildOpinionListUrl(String solicitationId, int orderType, String topId, String orderId,
                                      String time, String flag, int type) {
        // Carries the same ordering and paging values as buildOpinionTopicUrl, plus solicitationid
        // right after the common parameters.
        Date now = new Date();
        return "http://api.portal.example/Interface/YJZJ/OpinionList.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&solicitationid=" + solicitationId
                + "&ordertype=" + orderType + "&topid=" + topId + "&orderid=" + orderId
                + "&time=" + time + "&flag=" + flag + "&type=" + type
                + "&page=" + AppConfig.pageSize + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * 获取网上调查详情的URL
     */
    public String buildSurveyDetailUrl(String surveyId) {
        // A fixed absolute address, with surveyid as the only caller value.
        Date now = new Date();
        return "http://api.portal.example/Interface/WSDC/OnlineSurveyDetail.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&surveyid=" + surveyId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * 获取网上调查结果的URL
     */
    public String buildSurveyResultUrl(String surveyId) {
        // Same query as buildSurveyDetailUrl, sent to the result page.
        Date now = new Date();
        return "http://api.portal.example/Interface/WSDC/OnlineSurveyResult.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&surveyid=" + surveyId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * 获取网上调查列表的URL（参数同意见征集列表）
     */
    public String buildSurveyListUrl(int orderType, String topId, String orderId, String time, String flag, int type) {
        // Built exactly like buildOpinionTopicUrl, including page from AppConfig.pageSize, but
        // sent to the survey list page.
        Date now = new Date();
        return "http://api.portal.example/Interface/WSDC/OnlineSurveyList.jsp?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version + "&ordertype=" + orderType
                + "&topid=" + topId + "&orderid=" + orderId + "&time=" + time
                + "&flag=" + flag + "&type=" + type + "&page=" + AppConfig.pageSize
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * 提交网上调查答案的URL（POST）
     */
    public String getSurveySubmitUrl() {
        // Carries no query or time signature.
        return "http://api.portal.example/Interface/WSDC/OnlineSurveySubmit.jsp";
    }

    /**
     * Adds only resourceid to the common parameters.
     */
    public String buildResourceOnlyUrl(String resourceId) {
        Date now = new Date();
        return config.resourceOnlyUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Takes no caller input and sends the common parameters with the signature.
     */
    public String buildCollectUrl() {
        Date now = new Date();
        return config.collectUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * resId and zipTime are sent under the keys resid and ziptime.
     */
    public String buildResidZipUrl(String resId, String zipTime) {
        Date now = new Date();
        return config.residZipUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&resid=" + resId
                + "&ziptime=" + zipTime + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * resourceid is always sent as 0. The five ints are rendered as decimal text, so classifyId 3
     * and pageNum 1 give classifyid=3 and pagenum=1.
     */
    public String buildProductListUrl(int classifyId, int areaId, int sortId, int pageSize, int pageNum) {
        Date now = new Date();
        return config.productListUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&resourceid=0" + "&classifyid=" + classifyId
                + "&areaid=" + areaId + "&sortid=" + sortId + "&pagesize=" + pageSize
                + "&pagenum=" + pageNum + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Uses the clientType key casing, unlike the neighbouring builders.
     */
    public String buildLoginOnlyUrl(String loginId) {
        Date now = new Date();
        return config.loginOnlyUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clientType=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&loginid=" + loginId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds only gid to the common parameters.
     */
    public String buildGidUrl(String gid) {
        Date now = new Date();
        return config.gidUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&gid=" + gid
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds type, then areacode, to the common parameters.
     */
    public String buildAreaTypeUrl(int type, String areaCode) {
        Date now = new Date();
        return config.areaTypeUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&type=" + type
                + "&areacode=" + areaCode + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same query as buildLoginIdUrl, built on loginIdOnlyUrl.
     */
    public String buildLoginIdOnlyUrl(String loginId) {
        Date now = new Date();
        return config.loginIdOnlyUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&loginid=" + loginId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Sends two signatures. token hashes addressId, then the time, then the literal "token".
     * tokenuuid hashes the same time with the salt and uuid, and currenttime lets the server
     * recompute both.
     */
    public String buildAddressTimeUrl(String loginId, String addressId) {
        Date now = new Date();
        // With addressId "7" and time 1000, token is md5("71000token"). A null addressId would be
        // concatenated as the text "null".
        return config.addressTimeUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&loginid=" + loginId
                + "&addressid=" + addressId + "&currenttime=" + now.getTime()
                + "&token=" + md5(addressId + now.getTime() + "token")
                + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Same two-signature scheme and parameters as buildAddressTimeUrl, built on addressTimeAltUrl.
     */
    public String buildAddressTimeAltUrl(String loginId, String addressId) {
        Date now = new Date();
        return config.addressTimeAltUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&loginid=" + loginId
                + "&addressid=" + addressId + "&currenttime=" + now.getTime()
                + "&token=" + md5(addressId + now.getTime() + "token")
                + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Thirteen caller values go into the query. Only phone and addressId feed the token, so the
     * other fields are not covered by it.
     */
    public String buildAddressSaveUrl(String loginId, String name, String phone, String provinces,
                                      String provincesCode, String city, String cityCode,
                                      String district, String districtCode, String addressDetail,
                                      String postCode, String addressId, int isDefaultAddress) {
        Date now = new Date();
        // The keys are ordered differently from the parameters: all names come first, then all
        // codes. token is md5 of phone, then addressId, then the time, then "token". For example,
        // phone "1", id "2" and time 1000 give md5("121000token").
        return config.addressSaveUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&loginid=" + loginId
                + "&name=" + name + "&phone=" + phone + "&provinces=" + provinces
                + "&city=" + city + "&district=" + district
                + "&provincescode=" + provincesCode + "&citycode=" + cityCode
                + "&districtcode=" + districtCode + "&addressdetail=" + addressDetail
                + "&postcode=" + postCode + "&addressid=" + addressId
                + "&isdefaultaddress=" + isDefaultAddress + "&currenttime=" + now.getTime()
                + "&token=" + md5(phone + addressId + now.getTime() + "token")
                + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Computes token before building the string, but from the same Date, so currenttime,
     * uniquecode and both hashes all use one timestamp.
     */
    public String buildOrderDetailUrl(String loginId, String orderId) {
        Date now = new Date();
        // The token input is orderId, then the time, then "token". For order "9" at 1000 this
        // gives md5("91000token").
        String token = md5(orderId + now.getTime() + "token");
        return config.orderDetailUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&loginid=" + loginId + "&orderid=" + orderId
                + "&currenttime=" + now.getTime() + "&token=" + token + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Has no per-request token, only the uuid-based tokenuuid.
     */
    public String buildPayListUrl(String loginId, String isPay, int pageNum, int pageSize) {
        Date now = new Date();
        return config.payListUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&loginid=" + loginId + "&ispay=" + isPay
                + "&pagenum=" + pageNum + "&pagesize=" + pageSize + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * orderid is sent before loginid, and there is no per-request token.
     */
    public String buildOrderCancelUrl(String loginId, String orderId) {
        Date now = new Date();
        return config.orderCancelUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&orderid=" + orderId + "&loginid=" + loginId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * token hashes gid, number, allPrice and the time, so changing any of these without rebuilding
     * the URL would leave the token mismatched.
     */
    public String buildOrderSubmitUrl(String loginId, String gid, int express, int number,
                                      float allPrice, String name, String phone,
                                      String place, String postCode) {
        Date now = new Date();
        // allPrice is a float and becomes text as Java renders floats. Take gid "g1", number 2,
        // allPrice 10f and time 1000: the query holds allprice=10.0, and token is
        // md5("g1210.01000token").
        return config.orderSubmitUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&gid=" + gid + "&number=" + number
                + "&allprice=" + allPrice + "&loginid=" + loginId + "&express=" + express
                + "&name=" + name + "&phone=" + phone + "&place=" + place
                + "&fptt=&postcode=" + postCode + "&currenttime=" + now.getTime() + "&token="
                + md5(gid + String.valueOf(number) + String.valueOf(allPrice) + now.getTime() + "token")
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * paytime and currenttime both carry the single timestamp read at the start of the call.
     */
    public String buildOrderPayUrl(String loginId, String orderId, String allPrice) {
        Date now = new Date();
        // token hashes orderId, then allPrice exactly as passed in as a String, then the time,
        // then "token".
        return config.orderPayUrl + "?siteid=" + AppConfig.siteId + "&uuid=" + AppConfig.uuid + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&allprice=" + allPrice + "&loginid=" + loginId
                + "&orderid=" + orderId + "&paytime=" + now.getTime() + "&currenttime=" + now.getTime()
                + "&token=" + md5(orderId + allPrice + now.getTime() + "token")
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Places cateid straight after siteid, ahead of the other common parameters.
     */
    public String buildCateUrl(String cateId) {
        Date now = new Date();
        return config.cateUrl + "?siteid=" + AppConfig.siteId + "&cateid=" + cateId + "&clienttype=" + AppConfig.clientType
                + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * pagesize is fixed at 10 here, and only cateId and pageNum come from the caller.
     */
    public String buildCateListUrl(String cateId, String pageNum) {
        Date now = new Date();
        // Puts pagesize=10 and pagenum before clienttype. The fixed 10 is independent of
        // AppConfig.pageSize.
        return config.cateListUrl + "?siteid=" + AppConfig.siteId + "&cateid=" + cateId + "&pagesize=10&pagenum="
                + pageNum + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Sends version from the literal 1.0 rather than from AppConfig.version.
     */
    public String buildCateVersionUrl(String cateId) {
        Date now = new Date();
        // Joining a double to a String renders 1.0 as the text "1.0", so this request always
        // carries version=1.0.
        return config.cateVersionUrl + "?siteid=" + AppConfig.siteId + "&cateid=" + cateId + "&clienttype=" + AppConfig.clientType
                + "&version=" + 1.0 + "&uuid=" + AppConfig.uuid + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Like buildCateListUrl, pagesize is fixed at 10, and keyword follows pagenum.
     */
    public String buildKeywordListUrl(String keyword, String pageNum) {
        Date now = new Date();
        return config.keywordListUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&version=" + AppConfig.version
                + "&uuid=" + AppConfig.uuid + "&pagesize=10&pagenum=" + pageNum
                + "&keyword=" + keyword + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds parid to the common parameters.
     */
    public String buildParentUrl(String parId) {
        Date now = new Date();
        return config.parentUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType
                + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&parid=" + parId + "&uniquecode=" + now.getTime()
                + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Adds only resourceid to the common parameters.
     */
    public String buildResourceDetailUrl(String resourceId) {
        Date now = new Date();
        return config.resourceDetailUrl + "?siteid=" + AppConfig.siteId + "&clienttype=" + AppConfig.clientType + "&uuid=" + AppConfig.uuid
                + "&version=" + AppConfig.version + "&resourceid=" + resourceId
                + "&uniquecode=" + now.getTime() + "&tokenuuid=" + md5(now.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid);
    }

    /**
     * Reads no clock and adds neither uniquecode nor tokenuuid, so the same arguments always give
     * the same string.
     */
    public String buildPagedUrl(int pageSize, int pageNum) {
        return config.pagedUrl + "?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&pagesize=" + pageSize + "&pagenum=" + pageNum;
    }

    /**
     * Only zbId reaches the query, and the second parameter does not affect the result. No time
     * signature is added.
     */
    public String buildZbUrl(String zbId, String unused) {
        return config.zbUrl + "?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&zbid=" + zbId;
    }

    /**
     * Carries zbid and three ints as decimal text, with no time signature.
     */
    public String buildZbPagedUrl(String zbId, int pageSize, int pageNum, int type) {
        return config.zbPagedUrl + "?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&zbid=" + zbId + "&pagesize=" + pageSize
                + "&pagenum=" + pageNum + "&type=" + type;
    }

    /**
     * Same query as buildZbPagedUrl, built on the zbTypedUrl base.
     */
    public String buildZbTypedUrl(String zbId, int pageSize, int pageNum, int type) {
        return config.zbTypedUrl + "?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&version=" + AppConfig.version + "&uuid=" + AppConfig.uuid
                + "&zbid=" + zbId + "&pagesize=" + pageSize
                + "&pagenum=" + pageNum + "&type=" + type;
    }

    /**
     * Sends userid, headimg, content and zbid exactly as given, with no time signature.
     */
    public String buildZbPostUrl(String zbId, String userId, String content, String headImg) {
        return config.zbPostUrl + "?siteid=" + AppConfig.siteId + "&clienttype="
                + AppConfig.clientType + "&uuid=" + AppConfig.uuid + "&version=" + AppConfig.version
                + "&userid=" + userId + "&headimg=" + headImg
                + "&content=" + content + "&zbid=" + zbId;
    }

    /**
     * MD5加密
     *
     * @param input 输入字符串
     * @return MD5加密后的字符串
     */
    public String md5(String input) {
        // MD5 over the UTF-8 bytes of input. The result is 32 lowercase hex digits, two per digest
        // byte.
        byte[] digest = null;
        try {
            // Wraps the checked exceptions in RuntimeException, so callers need no try block. A
            // failure here surfaces as an unchecked error.
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashing the UTF-8 encoding makes non-ASCII input produce the same digest on every
            // device. A null input throws a NullPointerException at the getBytes call.
            digest = md.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Sized for two characters per byte, so the 16-byte MD5 digest fills 32 characters without
        // growing the builder.
        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1 becomes
            // 255, which prints as "ff".
            if ((b & 0xFF) < 0x10) {
                hexString.append("0");
            }
            // Integer.toHexString gives one digit for values below 16. The zero added above keeps
            // each byte at two digits, so 0x0A prints as "0a" rather than "a".
            hexString.append(Integer.toHexString(b & 0xFF));
        }

        // Returns lowercase hex, the form every token and tokenuuid above places in the query.
        return hexString.toString();
    }
}
