/*
 * Fetches an article's detail JSON through RequestSender and answers the caller's Handler with one
 * Message per response. Both request methods build the same detail URL and differ only in the
 * request code. That code comes back in onSuccess or onFailure and becomes msg.what. On success
 * the JSON is parsed into an ArticleEntity, and for the article request it is also rendered into a
 * full HTML page. Server errors, malformed JSON and network failures show a toast and send
 * AppConfig.FAIL_WHAT instead.
 */
package com.eldero.android.product.components.base.article.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.jsbridge.data.PhotoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 请求文章详情。文章页得到ARTICLE_WHAT，obj为Bundle{"contentEntity", "content"(拼好的html)}；
 * 图集页得到ARTICLE_LOADED，obj为ArticleEntity。失败时发送AppConfig.FAIL_WHAT。
 */
public class ArticleLoader implements ResponseCallback {

    /** 文章详情（html） */
    public static final int ARTICLE_WHAT = 1;
    /** 图集详情（ArticleEntity） */
    public static final int ARTICLE_LOADED = 2;

    /**
     * Context supplies the toast texts; every result, good or bad, is posted to handler.
     */
    private Context context;
    private Handler handler;

    public ArticleLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** 请求文章详情 */
    public void requestArticle(InfoListEntity entity) {
        // Takes infoId and resourceId from the list item. The reply comes back as ARTICLE_WHAT and
        // is turned into HTML.
        RequestSender.send(UrlBuilder.getInstance().buildTitleDetailUrl(entity.getInfoId(),
                entity.getResourceId()), ARTICLE_WHAT, this);
    }

    /** 请求图集详情 */
    public void requestArticle(String titleId, String resourceId) {
        // Uses the same URL as the list version, but ARTICLE_LOADED makes onSuccess send the bare
        // ArticleEntity.
        RequestSender.send(UrlBuilder.getInstance().buildTitleDetailUrl(titleId, resourceId),
                ARTICLE_LOADED, this);
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        Message msg = new Message();
        try {
            JSONObject json = new JSONObject(data.getString(NetConstants.KEY_RESULT));
            // A non-null "modecode" marks a server-side error. Its "message" is shown as it is,
            // and parsing is skipped.
            if (!json.isNull("modecode")) {
                ToastManager.getInstance().show(json.optString("message"), context);
                msg.what = AppConfig.FAIL_WHAT;
            } else {
                // Parsed for both request codes, so the article page also gets the title, links
                // and plain text it needs for sharing.
                ArticleEntity entity = parseArticle(json);
                msg.what = requestCode;
                if (requestCode == ARTICLE_WHAT) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contentEntity", entity);
                    bundle.putString("content", buildHtml(json));
                    msg.obj = bundle;
                } else {
                    msg.obj = entity;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON lands here, and so does a non-object element inside "photos".
            ToastManager.getInstance().show(context.getString(R.string.server_error), context);
            msg.what = AppConfig.FAIL_WHAT;
        }
        // Sent in every branch, so the handler hears back exactly once per response.
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {
        // Only the NetConstants.ERROR_NET result gets the bad-network text. Any other failure
        // payload is reported as a server error.
        if (NetConstants.ERROR_NET.equals(data.getString(NetConstants.KEY_RESULT))) {
            ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
        } else {
            ToastManager.getInstance().show(context.getString(R.string.server_error), context);
        }
        Message msg = new Message();
        msg.what = AppConfig.FAIL_WHAT;
        handler.sendMessage(msg);
    }

    private ArticleEntity parseArticle(JSONObject json) throws JSONException {
        ArticleEntity entity = new ArticleEntity();
        entity.setTitle(json.optString("title"));
        entity.setUrl(json.optString("url"));
        entity.setOriginalUrl(json.optString("originalurl"));
        // optString gives "" for a missing key, so a response without content yields empty plain
        // text.
        String content = json.optString("content");
        // Html.fromHtml turns each img tag into the object replacement character U+FFFC. Removing
        // it and trimming leaves only readable text, e.g. "<p>Hi<img src='a'/></p>" becomes "Hi".
        entity.setPlainText(Html.fromHtml(content).toString().replace("\uFFFC", "").trim());
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        JSONArray array = json.optJSONArray("photos");
        // A missing or non-array "photos" gives null, and the null check in the loop condition
        // then leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PhotoInfo photo = new PhotoInfo();
            photo.setImageUrl(item.optString("imageurl"));
            photo.setTitle(item.optString("title"));
            photo.setText(item.optString("text"));
            photos.add(photo);
        }
        entity.setPhotos(photos);
        return entity;
    }

    /**
     * 拼好的详情页面：正文字号为中号（"size: " + fontSizeMedium，页面按所选字号替换），
     * doZoom(size)改变正文字号，点击正文图片调用methods.getUrl(全部图片, 当前图片, "说明;标题")
     */
    private String buildHtml(JSONObject json) {
        // The title is HTML-escaped for display in the page, while info below uses the raw title.
        String title = TextUtils.htmlEncode(json.optString("title"));
        // JSONObject.quote turns the text into a valid JavaScript string literal with a leading
        // ";", e.g. title Rain becomes ";Rain" with its quotes. The click handler therefore passes
        // an empty description followed by the title.
        String info = JSONObject.quote(";" + json.optString("title"));
        // The content div keeps the id "content" because both doZoom and the image script look it
        // up by that id. The image script comes after the content, so the img elements already
        // exist when it runs. Its list ends with a trailing ";", e.g. "a.jpg;b.jpg;".
        return "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0'>"
                + "<script type=\"text/javascript\">function doZoom(size) {"
                + "document.getElementById('content').style.fontSize = size;}</script>"
                + "<style type=\"text/css\">body {margin: 0px;line-height: " + AppConfig.lineHeight
                + ";color: #333333;word-wrap: break-word;} img {max-width: 100%;} a {text-decoration: none;}</style></head>"
                + "<body><div style=\"padding: 10px 15px 5px 15px;font-size: " + AppConfig.titleFontSize + ";\">" + title + "</div>"
                + "<div style=\"padding: 0px 15px;color: #808080;font-size: " + AppConfig.infoFontSize + ";\">"
                + TextUtils.htmlEncode(json.optString("time")) + "&nbsp;&nbsp;" + TextUtils.htmlEncode(json.optString("source"))
                + "</div><center style=\"padding: 0px 15px;\"><img style=\"width: 100%;\" src=\"file:///android_asset/images/line.png\"/></center>"
                + "<div id=\"content\" style=\"padding: 0px 15px;font-size: " + AppConfig.fontSizeMedium + ";\">"
                + json.optString("content") + "</div>"
                + "<script type=\"text/javascript\">"
                + "var images = document.getElementById('content').getElementsByTagName('img');"
                + "var list = '';"
                + "for (var i = 0; i < images.length; i++) {list += images[i].src + ';';}"
                + "for (var j = 0; j < images.length; j++) {"
                + "images[j].onclick = function() {window.methods.getUrl(list, this.src, " + info + ");};}"
                + "</script></body></html>";
    }
}
