/*
 * Sends comment-list and comment-submit requests and turns their replies into messages for the
 * caller's Handler. Both requests pass this object to RequestSender as the ResponseCallback,
 * tagged with LOAD_CODE or SUBMIT_CODE. onSuccess uses that code to choose the
 * CommentResponseParser method, which posts the parsed result. onFailure shows a toast for some
 * errors and posts AppConfig.MSG_FAILED. The context is used for toasts and strings, and the
 * handler receives the outcome message.
 */
package com.eldero.android.product.components.interaction.comment.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.util.Date;
import java.util.HashMap;

/**
 * 类描述：互动交流处理类
 */
public class CommentCallback implements ResponseCallback {
    private Context context;
    private Handler handler;
    /**
     * Request codes that route replies in onSuccess and onFailure. The parser also reuses them as
     * Message.what for successful results, so a receiving handler must compare against these same
     * values.
     */
    public static int LOAD_CODE = 111;
    public static int SUBMIT_CODE = 222;

    public CommentCallback(Context cont, Handler handler) {
        this.context = cont;
        this.handler = handler;
    }

    /**
     * 获取评论列表
     *
     * @param titleid    目标ID
     * @param resourceid 目标资源ID
     * @param siteid     站点ID
     * @param uuid       用户标识
     * @param curpage    获取评论列表的页数
     */
    public void requestComments(String titleid, String resourceid, String siteid, String uuid, int curpage) {
        // All query values, including the page number, go into the URL itself; unlike
        // submitComment, no parameter map is passed to RequestSender.
        String url = UrlBuilder.getInstance().buildCommentUrl(titleid, resourceid, siteid, uuid, curpage);
        System.out.println("asdasdas" + url);
        RequestSender.send(url, LOAD_CODE, this);
    }

    /**
     * 提交评论
     *
     * @param titleid    目标ID
     * @param resourceid 目标资源ID
     * @param comcontext 评论内容
     * @param address    客户端详细信息
     * @param lgname     登录的用户名
     * @param ctype      评论类型
     */
    public void submitComment(String titleid, String resourceid, String comcontext, String address, String lgname, String ctype) {
        String url = UrlBuilder.getInstance().getBaseUrl();
        HashMap params = new HashMap<>();
        params.put("siteid", AppConfig.SITE_ID);
        params.put("clienttype", AppConfig.CLIENT_TYPE);
        params.put("uuid", AppConfig.UUID);
        params.put("version", AppConfig.VERSION);
        params.put("titleid", titleid);
        params.put("resourceid", resourceid);
        params.put("context", comcontext);
        params.put("address", address);
        params.put("lgname", lgname);
        params.put("ctype", ctype);
        // One Date is read twice below, so uniquecode and the time inside the tokenuuid value hold
        // the same millisecond number.
        Date dt = new Date();
        params.put("uniquecode", dt.getTime() + "");
        params.put("tokenuuid", StringUtils.encrypt(dt.getTime() + "TOKEN_SALT" + AppConfig.UUID));
        RequestSender.send(url, params, SUBMIT_CODE, this);
    }

    /**
     * RequestSender calls this with the code given to send; any code other than the two known ones
     * is ignored. A new parser is created for each reply.
     */
    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String result = bundle.getString(NetConstants.KEY_RESULT);
        CommentResponseParser parser = new CommentResponseParser(context);
        if (requestCode == SUBMIT_CODE) {
            parser.handleSubmitResponse(result, handler);
        } else if (requestCode == LOAD_CODE) {
            parser.handleListResponse(result, handler);
        }
    }

    /**
     * A network error shows the bad_net string for either request, while a server error shows a
     * toast only for a submit. Every failure, whatever its result string, then posts MSG_FAILED.
     */
    @Override
    public void onFailure(Bundle bundle, int requestCode) {
        String result = bundle.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(result)) {
            ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
        } else if (NetConstants.ERROR_SERVER.equals(result)) {
            if (requestCode == SUBMIT_CODE) {
                ToastManager.getInstance().show("评论失败", context);
            }
        }
        Message msg = new Message();
        msg.what = AppConfig.MSG_FAILED;
        handler.sendMessage(msg);
    }
}
