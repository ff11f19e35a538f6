/*
 * Turns the menu JSON into IndexFrameEntity rows, replaces the stored menu with them through
 * DbUtils, and sends one Message with the outcome to the given handler. A server error or an
 * exception sends AppConfig.MSG_DONE instead. The stored rows are touched only after every entry
 * has been parsed.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析首页菜单（simple 接口），保存后通知 IndexFrameModel.REQUEST_CODE；出错时通知 MSG_DONE，保留原有菜单
 */
public class IndexFrameParser {

    private Context context;
    private DbUtils dbManager;

    public IndexFrameParser(Context context, DbUtils dbManager) {
        this.context = context;
        this.dbManager = dbManager;
    }

    public void parse(String response, Handler handler) {
        Message msg = new Message();
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.isNull("modecode")) {
                // An error without a message shows no toast.
                String message = jObj.optString("message", "");
                if (!"".equals(message)) {
                    ToastManager.getInstance().show(message, context);
                }
                msg.what = AppConfig.MSG_DONE;
            } else {
                // getJSONArray throws when "resource" is missing or is not an array, which ends in
                // the catch below.
                JSONArray menus = jObj.getJSONArray("resource");
                ArrayList<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
                // Every field is read with an explicit default, so a missing key gives "" or 0,
                // never null.
                for (int i = 0; i < menus.length(); i++) {
                    JSONObject menu = menus.getJSONObject(i);
                    IndexFrameEntity entity = new IndexFrameEntity();
                    entity.setId(menu.optString("id", ""));
                    entity.setName(menu.optString("name", ""));
                    entity.setType(menu.optString("type", ""));
                    entity.setChanneltype(menu.optInt("channeltype", 0));
                    entity.setColtype(menu.optString("coltype", ""));
                    entity.setCommontype(menu.optString("commontype", ""));
                    entity.setHudongType(menu.optString("hudongtype", ""));
                    entity.setHudongUrl(menu.optString("hudongurl", ""));
                    entity.setWeibotype(menu.optString("weibotype", ""));
                    entity.setBannerid(menu.optString("bannerid", ""));
                    entity.setFirstPic(menu.optString("firstpic", ""));
                    entity.setIssearch(menu.optInt("issearch", 0));
                    list.add(entity);
                }
                // 解析完成后再替换本地菜单
                dbManager.deleteAll(IndexFrameEntity.class);
                dbManager.saveAll(list);
                msg.what = IndexFrameModel.REQUEST_CODE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = AppConfig.MSG_DONE;
        }
        handler.sendMessage(msg);
    }
}
