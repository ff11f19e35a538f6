/*
 * Parses the reply to VipChatModel.loadVipList into VipLiveMessageEntity items and posts them to
 * the model's Handler with what 1231; a failure posts 333 instead. The list is stored in the
 * owner's messageList field, which VipLivePageCallback also replaces. The Message obj refers to
 * that field's value once parsing ends.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取直播列表回调
 *
 */
class    VipLiveListCallback implements ResponseCallback {
    /**
     * Model that supplies context and handler and receives messageList; these fields are
     * package-private, so this class must stay in the same package.
     */
    final com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner;

    VipLiveListCallback(com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        String str = data.getString(NetConstants.KEY_RESULT);
        try {
            JSONObject jsonObject = new JSONObject(str);
            com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity entity;
            // The list is replaced before any items are read. If the reply is not valid JSON this
            // line is never reached, and the Message carries the list the owner already held, or
            // null if none was ever loaded.
            owner.messageList = new ArrayList();
            // A missing or null "infolist" gives an empty list, not an error.
            if (!jsonObject.isNull("infolist")) {
                JSONArray array = jsonObject.getJSONArray("infolist");
                for (int i = 0; i <array.length(); i++) {
                    entity = new com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity();
                    // A non-object element throws, so the list keeps only the items added before
                    // it.
                    JSONObject object = array.getJSONObject(i);
                    // Each key is copied only when it is present and not null; the others stay
                    // unset on the entity.
                    if (!object.isNull("titleid")) {
                        entity.setTitleid(object.getString("titleid"));
                    }
                    if (!object.isNull("titletext")) {
                        entity.setTitletext(object.getString("titletext"));
                    }
                    if (!object.isNull("userheadimg")) {
                        entity.setUser_headimg(object.getString("userheadimg"));
                    }
                    if (!object.isNull("usernickname")) {
                        entity.setUser_nickname(object.getString("usernickname"));
                    }
                    if (!object.isNull("name")) {
                        entity.setName(object.getString("name"));
                    }
                    if (!object.isNull("time")) {
                        entity.setTime(object.getString("time"));
                    }
                    if (!object.isNull("showtype")) {
                        entity.setShowtype(object.getString("showtype"));
                    }
                    owner.messageList.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message message = new Message();
        message.obj = owner.messageList;
        // This what code is the same as the request code that loadVipList sends.
        message.what=1231;
        owner.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {
        String err = data.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(err)) {
            // 0 is Toast.LENGTH_SHORT. Error strings other than these two show no toast.
            Toast.makeText(owner.context, owner.context.getString(R.string.bad_net), 0).show();
        } else if (NetConstants.ERROR_SERVER.equals(err)) {
            Toast.makeText(owner.context, owner.context.getString(R.string.server_error), 0).show();
        }
        Message localMessage = new Message();
        // 333 carries no obj and is also used for failures in VipLivePageCallback and
        // VipSubmitCallback.
        localMessage.what = 333;
        owner.handler.sendMessage(localMessage);
    }

}
