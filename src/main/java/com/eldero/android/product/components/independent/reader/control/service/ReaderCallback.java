/*
 * Sends book-list and book-detail requests and routes each reply by request code: list replies go
 * to ListParser, detail replies to DetailParser, and both post their results to the Handler given
 * here. The codes 0 and 111 are public static fields that the parsers reuse as Message.what
 * values, so changing them changes what the Handler must match. A failure of either request may
 * show a toast and always sends MSG_ERROR.
 */
package com.eldero.android.product.components.independent.reader.control.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.independent.reader.dao.BookDao;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.eldero.android.product.components.independent.reader.control.parser.DetailParser;
import com.eldero.android.product.components.independent.reader.control.parser.ListParser;

import java.util.ArrayList;

public class ReaderCallback implements ResponseCallback {

    private Activity activity;
    private Handler handler;
    /**
     * Fixed category passed to ListParser for every list reply.
     */
    private String category = "3";
    /**
     * Shared by both request methods and read when a list reply arrives, so it holds whichever of
     * requestBar or requestDetail was called last.
     */
    private String url;

    public static int barRequestCode = 0;
    public static int detailRequestCode = 111;

    public ReaderCallback(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Works on a result string the caller already has; it sends no request and nothing to the
     * handler.
     */
    public ArrayList<BookEntity> parseBarList(String result) {
        BookDao dao = new BookDao(activity);
        ArrayList<BookEntity> bookEntities = new ArrayList<>();
        bookEntities = dao.parseList(result);
        return bookEntities;
    }

    public void requestBar(String url) {
        this.url = url;
        String strUrl = UrlBuilder.getInstance().buildParentUrl(url);
        Log.i("sa", "栏目strUrl===" + strUrl);
        RequestSender.send(strUrl, barRequestCode, this);
    }

    public void requestDetail(String titleId) {
        // Overwrites the url kept by requestBar; a list reply arriving after this call is parsed
        // with the title id as its url.
        url = titleId;
        String strUrl = UrlBuilder.getInstance().buildResourceDetailUrl(titleId);
        Log.i("sa", "详细strUrl===" + strUrl);
        RequestSender.send(strUrl, detailRequestCode, this);
    }

    @Override
    public void onSuccess(Bundle bundle, int code) {
        String result = bundle.getString(NetConstants.KEY_RESULT);
        if (code == barRequestCode) {
            new ListParser(activity).parseList(result, handler, url, category);
        } else if (code == detailRequestCode) {
            new DetailParser(activity).parseDetail(result, handler);
        }
    }


    @Override
    public void onFailure(Bundle bundle, int code) {
        String result = bundle.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(result)) {
            ToastManager.getInstance().show(activity.getString(R.string.bad_net), activity);
        } else if (NetConstants.ERROR_SERVER.equals(result)) {
            ToastManager.getInstance().show(activity.getString(R.string.server_error), activity);
        }
        Message msg = new Message();
        msg.what = AppConfig.MSG_ERROR;
        handler.sendMessage(msg);
    }
}
