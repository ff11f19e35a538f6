/*
 * Parses JSON replies for comment submit and comment list into toasts and Handler messages.
 * CommentCallback creates one parser per reply and calls one of the two methods with the reply
 * text. Each method builds a single Message and sends it to the given handler. An exception during
 * parsing is printed and swallowed, and no message is sent in that case.
 */
package com.eldero.android.product.components.interaction.comment.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：评论响应解析类
 */
public class CommentResponseParser {
    private Context context;

    public CommentResponseParser(Context context) {
        this.context = context;
    }

    /**
     * 处理提交评论结果
     *
     * @param json
     * @param handler
     */
    public void handleSubmitResponse(String json, Handler handler) {
        // jsonObj.get throws for a missing key, and the catch below swallows it. A reply without
        // "result" therefore posts nothing.
        try {
            String message = "";
            Message msg = new Message();
            JSONObject jsonObj = new JSONObject(json);
            // "result" and "autoaudit" are compared as strings, so the server must send the text
            // "true" or "false". A JSON boolean true for "result" does not equal the string and
            // takes the failure branch.
            if ("true".equals(jsonObj.get("result"))) {
                boolean isAutoAudit = false;
                if ("true".equals(jsonObj.get("autoaudit"))) {
                    isAutoAudit = true;
                    ToastManager.getInstance().show("评论成功",context);
                } else if ("false".equals(jsonObj.get("autoaudit"))) {
                    isAutoAudit = false;
                    ToastManager.getInstance().show("评论成功，待审核",context);
                }
                // msg.obj carries a Boolean. True means the comment was accepted without review.
                // False means it awaits review; it is also false when autoaudit holds any other
                // value, and then no toast is shown.
                msg.obj = isAutoAudit;
                msg.what = CommentCallback.SUBMIT_CODE;
            } else {
                if (!jsonObj.isNull("message")) {
                    message = jsonObj.getString("message");
                }
                // An absent, null or empty "message" falls back to the generic failure toast.
                if (message != null && !"".equals(message)) {
                    ToastManager.getInstance().show(message,context);
                } else {
                    ToastManager.getInstance().show("评论失败",context);
                }
                msg.what = AppConfig.MSG_FAILED;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理评论列表结果
     *
     * @param json
     * @param handler
     */
    public void handleListResponse(String json, Handler handler) {
        try {
            ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();
            Message msg = new Message();
            JSONObject jsonObj = new JSONObject(json);
            // A "message" is shown only when "modecode" is also present, and parsing of the list
            // goes on either way.
            if (!jsonObj.isNull("modecode")&&!jsonObj.isNull("message")){
                ToastManager.getInstance().show(jsonObj.getString("message"),context);
            }
            // Without "infolist", an empty list is still posted with LOAD_CODE, so the caller sees
            // no comments rather than a failure.
            if(!jsonObj.isNull("infolist")){
                JSONArray jsonArray = jsonObj.getJSONArray("infolist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CommentInfo map = new CommentInfo();
                    if (!jsonObject.isNull("commentid")) {
                        map.setCommentId(jsonObject.getString("commentid"));
                    }
                    if (!jsonObject.isNull("clienttype")) {
                        map.setClientType(jsonObject.getString("clienttype"));
                    }
                    if (!jsonObject.isNull("context")) {
                        map.setContext(jsonObject.getString("context"));
                    }
                    if (!jsonObject.isNull("infotime")) {
                        map.setInfoTime(jsonObject.getString("infotime"));
                    }
                    if (!jsonObject.isNull("address")) {
                        map.setAddress(jsonObject.getString("address"));
                    }
                    if (!jsonObject.isNull("nameimage")) {
                        map.setNameImage(jsonObject.getString("nameimage"));
                    }
                    if (!jsonObject.isNull("name")) {
                        map.setName(jsonObject.getString("name"));
                    }
                    // An empty goodnum string gives 0. Any other value must be an integer string
                    // for Integer.parseInt; for example, "12" gives 12.
                    if (!jsonObject.isNull("goodnum")) {
                        String gnum = jsonObject.getString("goodnum");
                        if (gnum != null && !"".equals(gnum)) {
                            map.setGoodNum(Integer.parseInt(gnum));
                        } else {
                            map.setGoodNum(0);
                        }
                    }
                    if (!jsonObject.isNull("isgood")) {
                        map.setIsGood(jsonObject.getString("isgood"));
                    }
                    commentList.add(map);
                }
            }
            msg.what = CommentCallback.LOAD_CODE;
            msg.obj = commentList;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
