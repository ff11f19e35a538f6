/*
 * Sends comment-count and like requests and turns their responses into Handler messages or toasts.
 * The class is its own ResponseCallback and tells the two requests apart by the request code given
 * to RequestSender. A count answer becomes a COMMENT_NUM_WHAT message with an InteractionEntity. A
 * like answer becomes a PRAISE_CODE message only when the server's result is "true"; otherwise it
 * shows a toast.
 */
package com.eldero.android.product.components.interaction.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.UrlBuilder;

import org.json.JSONObject;

/**
 * 类描述：评论数查询与评论点赞
 */
public class CommentManager implements ResponseCallback {
    public static final int COMMENT_NUM_WHAT = 701;
    public static final int PRAISE_CODE = 702;

    private Context context;
    private Handler handler;

    public CommentManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 获取评论数，结果以 COMMENT_NUM_WHAT 和 InteractionEntity 发给 handler
     *
     * @param titleId    目标ID
     * @param resourceId 目标资源ID
     * @param type       类型
     */
    public void requestCommentNum(String titleId, String resourceId, int type) {
        String url = UrlBuilder.getInstance().buildTypedTitleUrl(titleId, resourceId, type);
        RequestSender.send(url, COMMENT_NUM_WHAT, this);
    }

    /**
     * 给评论点赞，成功后发 PRAISE_CODE 给 handler
     *
     * @param commentId  评论ID
     * @param resourceId 资源ID
     * @param type       类型
     */
    public void praise(String commentId, String resourceId, int type) {
        String url = UrlBuilder.getInstance().buildTypedTitleAltUrl(commentId, resourceId, type);
        RequestSender.send(url, PRAISE_CODE, this);
    }

    public void showMessage(String message) {
        ToastManager.getInstance().show(message, context);
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        try {
            // Any exception here, including a result that is not JSON, is only logged, and no
            // message is sent.
            JSONObject json = new JSONObject(bundle.getString(NetConstants.KEY_RESULT));
            Message msg = new Message();
            msg.what = requestCode;
            if (requestCode == COMMENT_NUM_WHAT) {
                InteractionEntity entity = new InteractionEntity();
                // Kept as the server's text; a missing field gives an empty string.
                entity.setCommentNum(json.optString("commentcount"));
                msg.obj = entity;
            } else if (!"true".equals(json.optString("result"))) {
                showMessage(json.optString("message", context.getString(R.string.parise_already)));
                return;
            }
            // For a successful like the message has no obj, only what set to PRAISE_CODE.
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Bundle bundle, int requestCode) {
        // 评论数取不到时不打扰页面，点赞失败才提示
        if (requestCode != PRAISE_CODE) {
            return;
        }
        // A result equal to NetConstants.ERROR_NET gets the bad-network text; any other failure
        // gets the generic text.
        if (NetConstants.ERROR_NET.equals(bundle.getString(NetConstants.KEY_RESULT))) {
            showMessage(context.getString(R.string.bad_net));
        } else {
            showMessage("点赞失败");
        }
    }
}
