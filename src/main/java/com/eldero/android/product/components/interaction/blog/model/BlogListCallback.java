/*
 * Handles the response for one page of one resource's post list. onSuccess parses the weibolist
 * array into BlogEntity objects tagged with resId, writes them to the model's cache and posts the
 * list to the model's handler. A JSON error goes to onFailure, which sends MSG_FAILED in place of
 * the list.
 */
package com.eldero.android.product.components.interaction.blog.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 微博列表请求的回调：解析 weibolist，存入本地表（第一页替换该资源的旧缓存），
 * 再以 111 把 ArrayList&lt;BlogEntity&gt; 发给 model.handler；失败时发 AppConfig.MSG_FAILED。
 */
class BlogListCallback implements ResponseCallback {
    final BlogModel model;
    final String resId;
    final int page;

    /**
     * @param page 第几页，1 为第一页（刷新）
     */
    BlogListCallback(BlogModel model, String resId, int page) {
        this.model = model;
        this.resId = resId;
        this.page = page;
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        ArrayList<BlogEntity> list = new ArrayList<BlogEntity>();
        try {
            JSONObject json = new JSONObject(bundle.getString(NetConstants.KEY_RESULT));
            JSONArray array = json.optJSONArray("weibolist");
            // A missing or non-array weibolist gives zero passes through the loop: the empty list
            // is still cached and sent, and on page 1 the resource's old rows are still cleared.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BlogEntity entity = new BlogEntity();
                entity.setWeiboid(item.optString("weiboid"));
                entity.setWeiboresid(resId);
                entity.setHeadurl(item.optString("headurl"));
                entity.setUsername(item.optString("username"));
                entity.setWeibotime(item.optLong("weibotime"));
                entity.setWeibosubtext(item.optString("weibosubtext"));
                entity.setWeibopic(item.optString("weibopic"));
                entity.setWeibofrom(item.optString("weibofrom"));
                entity.setWeibobigpic(item.optString("weibobigpic"));
                // Missing flags become "false", so this column never holds the empty string that
                // optString would otherwise return.
                entity.setIstransform(item.optString("istransform", "false"));
                entity.setWeibotext(item.optString("weibotext"));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Once parsing fails, nothing is saved and no list message is sent, even for items
            // already parsed.
            onFailure(bundle, requestCode);
            return;
        }
        try {
            // The delete must come before the save: for page 1 of resource "r" with three posts,
            // every cached "r" row is removed and then the three are written, so posts the server
            // dropped also leave the cache.
            if (page == 1) {
                model.dbUtils.delete(BlogEntity.class, WhereBuilder.b("weiboresid", "=", resId));
            }
            model.dbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            // A database error is only logged; the parsed list is still sent below.
            e.printStackTrace();
        }
        Message msg = new Message();
        // Receivers must match this literal 111 to get the ArrayList of posts in obj.
        msg.what = 111;
        msg.obj = list;
        model.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Bundle bundle, int requestCode) {
        Message msg = new Message();
        msg.what = AppConfig.MSG_FAILED;
        model.handler.sendMessage(msg);
    }
}
