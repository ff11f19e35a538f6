/*
 * Coordinates the suggestion screens' requests, local caching and reporting to the UI through a
 * Handler. List data is requested by submitOpinion and stored in the SQLite database opened in the
 * constructor, then read back one page at a time by queryPage. Detail pages come from an HTML file
 * cache or through DetailCallback. Feedback results and opinion lists travel back as message
 * payloads. onSuccess dispatches on the request code given to RequestSender, the same constants
 * serve as Message.what for the handler, and failures arrive as MSG_FAILURE.
 */
package com.eldero.android.product.components.interaction.suggestion.solicitation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 意见征集presenter负责调用XUtils写json数据到数据库的事务
 *
 */
public class SuggestionPresenter implements ResponseCallback {

    /**
     * These codes are used both as RequestSender request codes and as Message.what values, so the
     * handler tells results apart with the same constants.
     */
    public static int REQUEST_LIST = 0; //信息列表
    public static int REQUEST_SUBMIT = 111;
    public static int REQUEST_DETAIL = 222;
    public static int REQUEST_OPINIONS = 333;
    /**
     * handler, activity and database are package-private because DetailCallback reads them
     * directly.
     */
    Handler handler;
    Activity activity;
    /**
     * Only one value is kept, so when a list reply arrives it holds the flag from the most recent
     * submitOpinion call.
     */
    private int requestFlag;
    DbUtils database;

    public SuggestionPresenter(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        // Opens "jmportal.db" at schema version 4 with no upgrade listener.
        database = DbUtils.create(activity,
                "jmportal.db", 4, null);
        database.configDebug(true);
        database.configAllowTransaction(true);
    }

    public ArrayList<SolicitationItem> queryPage(int page) {
        ArrayList<SolicitationItem> items = new ArrayList<>();
        try {
            // page is 1-based. If PAGE_SIZE were 10, page 1 gives offset 0 and page 3 gives offset
            // 20.
            int from = com.eldero.android.product.api.AppConfig.PAGE_SIZE * (page - 1); //offset,从0开始
            // Rows are ordered by topid descending, then by orderid ascending.
            List<SolicitationItem> tmpItems = database.findAll(
                    Selector.from(SolicitationItem.class)
                            .orderBy("topid desc,orderid")
                            .limit(com.eldero.android.product.api.AppConfig.PAGE_SIZE).offset(from));
            //java.util.List 转 java.util.ArrayList
            if (tmpItems != null && tmpItems.size() > 0) {
                // A null or empty result keeps the fresh list, so callers always get a non-null
                // ArrayList, possibly empty.
                items = (ArrayList<SolicitationItem>) tmpItems;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Sends the list request under REQUEST_LIST. The flag is stored first so that onSuccess can
     * pass it to saveFromJson.
     */
    public void submitOpinion(int orderType, String orderId, String time, String topId, String key, int flag) {
        this.requestFlag = flag;
        RequestSender.send(UrlBuilder.getInstance().buildOpinionTopicUrl(orderType, topId, orderId, time, key, flag), REQUEST_LIST, this);
    }

    /**
     * The cached page lives at DATA_CACHE_PATH/suggestion/<id>.html. A missing or empty file falls back
     * to the network. position travels in arg1 on both paths so the handler knows which row the
     * HTML belongs to.
     */
    public void loadDetail(int position, String id) {
        String html = FileNameUtil.readText(PlatformConfig.DATA_CACHE_PATH + "/suggestion/" + id + ".html");
        if (html == null || "".equals(html)) {
            //网络取数据
            RequestSender.send(UrlBuilder.getInstance().buildOpinionDetailUrl(id), REQUEST_DETAIL, new DetailCallback(this, id, position));
        } else {
            //本地数据
            Message msg = new Message();
            msg.what = REQUEST_DETAIL;
            msg.obj = html;
            msg.arg1 = position;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts the feedback as form fields together with AppConfig's site, client, uuid and version
     * values. The reply is handled under REQUEST_SUBMIT.
     */
    public void submitFeedback(String optId, String titleName, String personName, String email, String content) {
        String url = UrlBuilder.getInstance().getOpinionSubmitUrl();
        HashMap<String, String> content2send = new HashMap<String, String>();
        content2send.put("siteId", com.eldero.android.product.api.AppConfig.SITE_ID);
        content2send.put("clientType", com.eldero.android.product.api.AppConfig.CLIENT_TYPE);
        content2send.put("uuid", com.eldero.android.product.api.AppConfig.UUID);
        content2send.put("version", com.eldero.android.product.api.AppConfig.VERSION);
        content2send.put("solicitationId", optId);
        content2send.put("titleName", titleName);
        content2send.put("personName", personName);
        content2send.put("email", email);
        content2send.put("content", content);
        //md5
        Date now = new Date();
        // uniquecode and tokenuuid come from the same Date, so the timestamp sent matches the one
        // hashed together with the salt and UUID.
        content2send.put("uniquecode", now.getTime() + "");
        String token = com.eldero.android.product.api.AppConfig.UUID;
        String md5 = StringUtils.encrypt(now.getTime() + "YOUR_TOKEN_SALT" + token);
        content2send.put("tokenuuid", md5);
        RequestSender.send(url, content2send, REQUEST_SUBMIT, this);
    }

    /**
     * Requests the opinion list under REQUEST_OPINIONS. The parsed items are delivered in msg.obj
     * and are not stored.
     */
    public void saveOpinion(String optId, int orderType, String orderId, String time, String topId, String key, int flag) {
        RequestSender.send(UrlBuilder.getInstance().buildOpinionListUrl(optId, orderType, topId, orderId, time, key, flag), REQUEST_OPINIONS, this);
    }

    /**
     * A request code that matches no branch still sends a Message with what left at 0, the same
     * value as REQUEST_LIST.
     */
    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String content = bundle.getString(NetConstants.KEY_RESULT);
        SolicitationParser ip = new SolicitationParser(activity, database);
        Message msg = new Message();
        if (requestCode == REQUEST_LIST) {
            //存储到sqlite和sp做缓存
            // requestFlag comes from the latest submitOpinion call. It decides whether a changed
            // "key" clears the stored items before the new ones are saved.
            ip.saveFromJson(content, requestFlag);
            // This message carries no obj. The parsed items exist only in the database, where
            // queryPage reads them.
            msg.what = REQUEST_LIST;
        } else if (requestCode == REQUEST_SUBMIT) {
            // The raw JSON is replaced by the server's message text, which is "" when there is
            // none.
            content = ip.parseMessage(content);
            msg.what = REQUEST_SUBMIT;
            msg.obj = content;
        } else if (requestCode == REQUEST_OPINIONS) {
            msg.what = REQUEST_OPINIONS;
            msg.obj = ip.parseOpinions(content);
        }
        handler.sendMessage(msg);
    }

    /**
     * Shared by the list, submit and opinion requests. Toasts appear only for the two known error
     * strings, and the handler receives MSG_FAILURE with no request code attached.
     */
    @Override
    public void onFailure(Bundle bundle, int requestCode) {
        String content = bundle.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(content)) {
            Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
        } else if (NetConstants.ERROR_SERVER.equals(content)) {
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        Message msg = new Message();
        msg.what = com.eldero.android.product.api.AppConfig.MSG_FAILURE;
        handler.sendMessage(msg);
    }


    /**
     * Builds a standalone page with the title in a 22px block and the content in a 17px block
     * below it. Title and content are concatenated as-is, so HTML in the content renders as
     * markup, and a null field appears as the text "null".
     */
    String buildDetailHtml(SolicitationDetail item) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>");
        sb.append("<head>");
        sb.append("<style type=\"text/css\">");
        sb.append("body {background-color: " + activity.getResources().getColor(R.color.app_bg_color) + ";"
                + "font-family: 'LTHYSZK';"
                + "margin-top: 0px;" + // 上边距
                "line-height: 30px;" + "font-color:" + activity.getResources().getColor(R.color.list_title_color) + ";" +
                "font-size: 17px;"
                + "word-wrap: break-word;"
                + "overflow: hidden;"
                + "}");
        sb.append(".hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}");
        sb.append("img {max-width: 320px;}");
        sb.append("</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<div align='left' style='font-size: 22px ;margin-top: 15px;padding-right: 15px; " +
                "padding-left: 15px; position: relative;  width: inherit;'>" +
                "<p style='color: #333333;'>" + item.getTitle() + "</p>");
        sb.append("</div>");
        sb.append("<div style='font-size: 17px; color: #616161;" +
                "padding-right: 15px; " +
                "padding-left: 15px; position: relative;  width: inherit;'>" +
                "<p>" + item.getContent() + "</p>");
        sb.append("</div>");
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }
}
