/*
 * Issues the live-chat network requests and passes every result to the caller's Handler as a
 * Message. loadList and loadContent send their replies back to this object's onSuccess and
 * onFailure, which parse them with VipInfoParser. loadVipList, loadVipPage and submitComment each
 * hand a separate callback object, which reads and writes this model's package-private fields
 * (context, handler, messageList, resultStatus, resultMessage). The Handler tells requests apart
 * by Message.what: 0 or 111 from here, 1231, 1232 and 444 from the callbacks, 333 for callback
 * failures and AppConfig.MSG_ERROR for failures here.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * 在线直播 Model
 *
 */
public class VipChatModel implements ResponseCallback {

    Context context;

    /**
     * Passed to VipInfoParser so list parsing can find the read marks that markInfoRead writes.
     */
    private DbUtils dbManager;

    Handler handler;

    /**
     * Set by loadList and only logged in onSuccess.
     */
    private int pageNum = 1;

    private int     pageSize    = 1;
    /**
     * Request code for list loads; it is also the what code used for list results, whichever list
     * request code came back.
     */
    public static int  CODE_FIRST_PAGE = 0;
    public static int  CODE_CONTENT = 111;
    public static int  CODE_NEXT_PAGE = 222;
    /**
     * Opens or creates jmportal.db at schema version 4 with no upgrade listener; debug logging and
     * transactions are switched on for this model's database use.
     */
    public VipChatModel(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
        dbManager = DbUtils.create(context,
                "jmportal.db", 4, null);
        dbManager.configDebug(true);
        dbManager.configAllowTransaction(true);
    }

    /**
     * 把infoid标记为已读
     *
     * @param infoid
     */
    public void markInfoRead(String infoid) {
        try {
            VipChatInfoReadEntity infoRead = new VipChatInfoReadEntity();
            infoRead.setInfoid(infoid);
            infoRead.setRead(true);
            // saveOrUpdate keys on infoid, so marking the same id twice updates one row instead of
            // adding another. A database error is only printed, and the caller gets no sign of it.
            dbManager.saveOrUpdate(infoRead);
        } catch (DbException ex) {

            ex.printStackTrace();
        }
    }
    /**
     * 加载直播列表数据
     */
    public void loadList(int type,int pageNum) {

        String url = UrlBuilder.getInstance().buildPagedUrl(pageNum, type);
        Log.i("fpp123","在线访谈列表"+url);
        Log.i("fpp123","在线访谈列表pagenum"+pageNum);
        // Kept only so onSuccess can log it.
        this.pageNum = pageNum;
        // The reply comes back to onSuccess with CODE_FIRST_PAGE, whatever page number was asked
        // for.
        RequestSender.send(url, CODE_FIRST_PAGE, this);
    }
    /**
     * 加载专题正文
     */
    public void loadContent(String id,String currenttime) {
        String url = UrlBuilder.getInstance().buildZbUrl(id, currenttime);
        Log.i("fpp123","在线访谈正文"+url);
        RequestSender.send(url, CODE_CONTENT, this);
    }

    /**
     * 加载回调方法
     */
    @Override
    public void onSuccess(Bundle data, int requestCode) {
        Log.i("fpp123","在线访谈列表type"+pageNum);
        String str = data.getString(NetConstants.KEY_RESULT);
        VipInfoParser vipInfoParser = new VipInfoParser(context, dbManager);

        if (requestCode == CODE_FIRST_PAGE || requestCode == CODE_NEXT_PAGE) {
            Log.i("fpp123","11111111111");
            // Replies to both list codes are parsed with type 1 and posted with what =
            // CODE_FIRST_PAGE. The parser sends the Message itself, including its own MSG_ERROR on
            // bad input.
            vipInfoParser.parseInfoList(str, handler,1, CODE_FIRST_PAGE);

        }else  if (requestCode == CODE_CONTENT) {
            //专题正文
            String strPaper = data.getString(NetConstants.KEY_RESULT);
            VipInfoListEntity infoListEntity = new VipInfoListEntity();
            // parseInfoDetail catches its own errors and returns an entity even for bad JSON, so
            // obj is never null here.
            infoListEntity = vipInfoParser.parseInfoDetail(strPaper);
            Message msg = new Message();
            msg.what = CODE_CONTENT;
            msg.obj = infoListEntity;
            handler.sendMessage(msg);
        }

    }



    @Override
    public void onFailure(Bundle data, int requestCode) {
        // Only the two known error strings show a toast; any other value still posts MSG_ERROR,
        // with no obj.
        String err = data.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(err)) {
            ToastManager.getInstance().show(context.getString(R.string.bad_net),
                    context);
        } else if (NetConstants.ERROR_SERVER.equals(err)) {
            ToastManager.getInstance().show(
                    context.getString(R.string.server_error), context);
        }
        Message msg = new Message();
        msg.what = AppConfig.MSG_ERROR;
        handler.sendMessage(msg);

    }

    /**
     * 直播列表
     */
    ArrayList<VipLiveMessageEntity> messageList;

    public void loadVipList(String id,int pageNum,int pageSize,int type) {

        String url = UrlBuilder.getInstance().buildZbPagedUrl(id,pageSize,pageNum,type);
        // VipLiveListCallback ignores the request code and posts 1231 on success or 333 on
        // failure.
        RequestSender.send(url,1231,new VipLiveListCallback(this));
    }

    public void loadVipPage(String id,int pageNum,int pageSize,int type) {

        String url = UrlBuilder.getInstance().buildZbTypedUrl(id,pageSize,pageNum,type);
        // VipLivePageCallback posts 1232 on success or 333 on failure.
        RequestSender.send(url,1232,new VipLivePageCallback(this));
    }

    /**
     * 评论提交
     */
    String resultStatus;
    /**
     * Written by VipSubmitCallback and kept between submissions.
     */
    String resultMessage;
    public void submitComment(String titleid, String code, String content,String picUrl) {

        String url = UrlBuilder.getInstance().buildZbPostUrl(titleid, code, content, picUrl);
        // The reply is handled by VipSubmitCallback, which posts 444 or 333.
        RequestSender.send(url,1234,new VipSubmitCallback(this));

    }

}
