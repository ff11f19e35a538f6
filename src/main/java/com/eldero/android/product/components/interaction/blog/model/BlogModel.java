/*
 * Loads blog entries for a resource and builds the HTML for one entry's detail page. Both loaders
 * answer asynchronously through the Handler given to the constructor. loadLocalBlogs starts a
 * BlogQueryThread, which reads the package-visible dbUtils and handler fields and posts what 123.
 * requestBlogs and requestBlogsPaged send network requests tagged 111. buildHtml does not touch
 * the loaders and only formats a BlogEntity with AppConfig styling values.
 */
package com.eldero.android.product.components.interaction.blog.model;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;

/**
 * 微博客获取数据的接口
 *
 */
public class BlogModel {

    Activity activity;

    /**
     * Opened on the jmportal.db file with schema version 4 and no upgrade listener;
     * BlogQueryThread runs its query through it.
     */
    DbUtils dbUtils;

    /**
     * BlogQueryThread posts its result here; BlogHandler, which BlogFragment passes in, reads what
     * 111 as network data, 123 as cached data and any other code as a failure.
     */
    Handler handler;

    public BlogModel(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        dbUtils = DbUtils.create(activity, "jmportal.db",
                4, null);
        dbUtils.configDebug(true);
        dbUtils.configAllowTransaction(true);
    }

    /**
     * 获取本地的微博客数据
     * @param resId 资源ID
     */
    public void loadLocalBlogs(String resId) {
        // Returns at once; the query runs on its own thread and its list, possibly empty, arrives
        // later as a 123 message.
        new BlogQueryThread(this, resId).start();
    }

    /**
     * 请求全部微博客数据
     * @param resId 资源ID
     * @param page 第几页
     */
    public void requestBlogs(final String resId, final int page) {
        String url = UrlBuilder.getInstance().buildPagedResourceUrl(resId, page);
        // 111 is the same code BlogHandler treats as network list data.
        RequestSender.send(url, 111, new BlogListCallback(this, resId, page));
    }

    /**
     * 获取分页的微博客信息
     * @param resId 资源ID
     * @param loadType 0-下拉刷新，1-加载更多
     * @param lastTime 上一页最后一条的发布时间
     * @param lastId 上一页最后一条的微博ID
     */
    public void requestBlogsPaged(String resId, final int loadType, String lastTime, String lastId) {
        // Cursor mode: the URL is built from the last entry already shown instead of a page
        // number.
        String url = UrlBuilder.getInstance().buildResourcePageUrl(resId, loadType, lastTime, lastId);
        // The callback's page value is derived from loadType: a refresh (0) passes 1 and a
        // load-more (1) passes 2, however far the list has been scrolled.
        RequestSender.send(url, 111, new BlogListCallback(this, resId, loadType + 1));
    }

    /** 拼好的详情页面显示的html，混排图文 */
    public String buildHtml(BlogEntity blog) {
        // istransform picks the layout. Exactly "false" shows only weibosubtext; any other value,
        // null included, shows weibosubtext followed by weibotext. In both cases the pictures
        // follow when weibobigpic is non-empty.
        String source = blog.getIstransform();
        String insertPicUrl = blog.getWeibobigpic();

        // The head script gives the host two entry points: geturls sends every img src, joined by
        // ";", to window.methods.getUrl, and doZoom resizes only divs with position relative,
        // which are the body-text blocks and not the name and time header.
        String header = "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
                + "<script type=\"text/javascript\">function geturls() {"
                + "var images = document.getElementsByTagName('img');"
                + "var list = '';"
                + "for (var i = 0; i < images.length; i++) {"
                + "list += images[i].src + \";\";"
                + "}"
                + "window.methods.getUrl(list);"
                + "}"
                + "function doZoom(size) {var divs = document.getElementsByTagName('div');"
                + "for (var i = 0; i < divs.length; i++) {if (divs[i].style.position == 'relative') {divs[i].style.fontSize = size;}}}"
                + "</script>"
                + "<style type=\"text/css\">"
                + "body {margin: 0px;line-height: "
                + AppConfig.lineHeight
                + ";font-family: KannadaSangamMN;font-color: #555555;word-wrap: break-word;overflow: auto;background: #EEEEEE; }"
                + "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );}"
                + "a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";

        // The separator line is an input element, not an img, so neither script includes it in the
        // image list.
        String content = header
                + "<body><br>"
                + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td width=\"4\" valign=\"middle\" bgcolor=\""
                + AppConfig.themeColor+ "\"></td><td valign=\"middle\"><div style=\"color: #333333;font-size: "
                + AppConfig.titleFontSize + ";padding-left:10px" + ";padding-right:10px"
                + "\">"
                + escapeHtml(blog.getUsername())
                + "</div></td></tr><tr><td width=\"4\"></td><td valign=\"middle\"><div style=\"padding:10px; font-size: "
                + AppConfig.infoFontSize + ";color: #808080;\">"
                + DateUtils.formatTime(blog.getWeibotime())
                + "&nbsp&nbsp来自:"
                + escapeHtml(blog.getWeibofrom())
                + "</div></td></tr></table>"
                + "<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;"
                + "BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;"
                + "BORDER-TOP: 0px; BORDER-RIGHT: 0px"
                + "\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"
                + "<div style='padding-right: 15px; padding-left: 15px; font-size: "
                + AppConfig.contentFontSize
                + "; position: relative;  width: inherit;'><p>"
                + blog.getWeibosubtext()
                + "</p></div>"
                + ("false".equals(source) ? ((insertPicUrl == null || "".equals(insertPicUrl)) ? ""
                : pictures(blog.getWeibobigpic())) : "<div style='padding-right: 15px; padding-left: 15px; font-size: "
                + AppConfig.contentFontSize
                + "; position: relative;"
                + "  width: inherit;'><p>"
                + blog.getWeibotext()
                + "</p></div>"
                + ((insertPicUrl == null || "".equals(insertPicUrl)) ? ""
                : pictures(blog.getWeibobigpic()))) + "</body></html>";

        // Placed after the body, so the img elements already exist when it runs. A click on any
        // image calls window.methods.getUrl with the full ";"-joined list, the clicked source and
        // an empty picBrowseNeed.
        String backJs = "<script type=\"text/javascript\">var picBrowseNeed = '';"
                + "var list = '';"
                + "var images = document.getElementsByTagName(\"img\");"
                + "for (var k = 0; k < images.length; k++){"
                + "list = list + images[k].src+';';"
                + "}c();"
                + "function c(){"
                + "for (var j = 0; j < images.length; j++){"
                + "images[j].onclick = function test() {"
                + "window.methods.getUrl(list,this.src,picBrowseNeed);"
                + "}"
                + "}"
                + "}"
                + "</script>";

        return content + backJs;
    }

    /** weibobigpic 以 ; 分隔多张图片，每张一个 img */
    private static String pictures(String urls) {
        String html = "";
        // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" yields two images, but
        // "a.jpg;;b.jpg" still yields an img with an empty src.
        for (String url : urls.split(";")) {
            html += "<center style='padding-right: 15px; padding-left: 15px;'><img alt=\"\" src=\""
                    + escapeHtml(url) + "\" style=\"width:100%;\"></center>";
        }
        return html;
    }

    private static String escapeHtml(String s) {
        // Null passes through unchanged; other text goes through TextUtils.htmlEncode so
        // characters such as < and & show literally.
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
