/*
 * Handles the reply to VipChatModel.loadVipPage. It parses entries exactly as the list callback
 * does, into the owner's shared messageList, and posts them with what 1232. A failure posts 333.
 * Because both callbacks write the same field, the one that finishes last leaves its list there.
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
 * 获取下一页数据回调
 *
 */
class    VipLivePageCallback implements ResponseCallback {
    /**
     * Model whose context, handler and messageList this callback uses through package access.
     */
    final com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner;

    VipLivePageCallback(com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        String str = data.getString(NetConstants.KEY_RESULT);
        try {
            JSONObject jsonObject = new JSONObject(str);
            com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity entity;
            // A new list is made for each page, so a page result holds only that page's items and
            // does not add to earlier pages. On invalid JSON this step is skipped and the previous
            // list is sent again.
            owner.messageList = new ArrayList();
            // An absent or null "infolist" posts an empty list.
            if (!jsonObject.isNull("infolist")) {
                JSONArray array = jsonObject.getJSONArray("infolist");
                for (int i = 0; i <array.length(); i++) {
                    entity = new com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity();
                    // If an element is not an object, parsing stops there and the items already
                    // added are still posted.
                    JSONObject object = array.getJSONObject(i);
                    // Keys are copied only when present and non-null; the rest stay unset.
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
        // The screen tells this page result apart from the 1231 list result by this code.
        message.what=1232;
        owner.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {
        String err = data.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(err)) {
            // 0 is Toast.LENGTH_SHORT; unknown error strings only post 333.
            Toast.makeText(owner.context, owner.context.getString(R.string.bad_net), 0).show();
        } else if (NetConstants.ERROR_SERVER.equals(err)) {
            Toast.makeText(owner.context, owner.context.getString(R.string.server_error), 0).show();
        }
        Message localMessage = new Message();
        // The failure Message has no obj, so the handler must not read a list from it.
        localMessage.what = 333;
        owner.handler.sendMessage(localMessage);
    }

}
