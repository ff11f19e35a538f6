/*
 * Keeps the local subscription tables in step with the server and answers queries against them.
 * Request methods send through RequestSender with a message code as the request code. onSuccess
 * parses the JSON by that code, writes the database and posts the same code to the handler; a JSON
 * error or network failure posts AppConfig.MSG_REQUEST_FAIL instead. changeSubscription and
 * changeTop use their own callbacks, update one row through markSubscribed and flag
 * SubscribeMyListActivity.needRefresh.
 */
package com.eldero.android.product.components.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅：分类、资源、我的订阅的请求与本地存储，订阅/取消订阅、置顶/取消置顶
 */
public class SubscribeModel implements ResponseCallback {

    /**
     * Each request code is also the what of the handler message sent when that request finishes,
     * so the UI tells replies apart by these values.
     */
    public static final int MSG_CLASSIFY_DONE = 601;
    public static final int MSG_RESOURCE_DONE = 602;
    public static final int MSG_MY_SUBSCRIBE_DONE = 603;
    public static final int MSG_TOP_DONE = 604;
    public static final int SUBSCRIBE_RESULT = 605;

    // resourceLogin 的 type：1 订阅，2 取消订阅，3 置顶，4 取消置顶
    public static final int TYPE_TOP = 3;
    public static final int TYPE_UNTOP = 4;

    private Context context;
    private Handler handler;
    private DbUtils dbUtils;

    public SubscribeModel(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Each instance opens jmportal.db at schema version 4 with transactions allowed.
        dbUtils = DbUtils.create(context, "jmportal.db", 4, null);
        dbUtils.configAllowTransaction(true);
    }

    // 本地的分类列表
    public ArrayList<SubscribeClassifyEntity> getClassifies() {
        return find(Selector.from(SubscribeClassifyEntity.class));
    }

    // 本地某分类下的资源
    public ArrayList<SubscribeEntity> getSubscribesByClassId(String classId) {
        return find(Selector.from(SubscribeEntity.class).where("classid", "=", classId).orderBy("orderid"));
    }

    // 本地我的订阅，置顶的在前
    public ArrayList<SubscribeEntity> getMySubscribes() {
        // topid sorts descending, then orderid ascending among equal topid. Rows with topid 0, 7
        // and 3 come back as 7, 3, 0, so unpinned rows come last.
        return find(Selector.from(SubscribeEntity.class).where("subscribed", "=", true)
                .orderBy("topid", true).orderBy("orderid"));
    }

    // 退出登录时清除我的订阅
    public void clearSubscribe() {
        try {
            // Every subscribed row is reset to unsubscribed and unpinned and written back in one
            // call; nothing is written when there are none.
            ArrayList<SubscribeEntity> list = getMySubscribes();
            for (SubscribeEntity entity : list) {
                entity.setSubscribed(false);
                entity.setTopid(0);
            }
            if (!list.isEmpty()) {
                dbUtils.saveOrUpdateAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void requestClassifies() {
        RequestSender.send(UrlBuilder.getInstance().buildFlagOnlyUrl(""), MSG_CLASSIFY_DONE, this);
    }

    public void requestResources() {
        RequestSender.send(UrlBuilder.getInstance().buildFlagOnlyAltUrl(""), MSG_RESOURCE_DONE, this);
    }

    public void requestMySubscribes(String userId) {
        RequestSender.send(UrlBuilder.getInstance().buildLoginIdAltUrl(userId), MSG_MY_SUBSCRIBE_DONE, this);
    }

    // 订阅(1)或取消订阅(2)，结果以 SUBSCRIBE_RESULT 返回，arg1 为 type，arg2 为列表位置
    public void changeSubscription(final String resId, String loginId, final int type, final int pos,
            final ImageView addIcon, final ProgressBar progressBar) {
        RequestSender.send(UrlBuilder.getInstance().buildResourceLoginUrl(resId, loginId, type),
                SUBSCRIBE_RESULT, new ResponseCallback() {
                    @Override
                    public void onSuccess(Bundle data, int requestCode) {
                        // The icon and progress bar are restored before the result is checked, so
                        // both outcomes leave the button usable again.
                        addIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // isTrue also returns false for malformed JSON, so a garbled reply counts
                        // as a server error: a toast only, with no database change and no handler
                        // message.
                        if (!isTrue(data.getString(NetConstants.KEY_RESULT))) {
                            ToastManager.getInstance().show(context.getString(R.string.server_error), context);
                            return;
                        }
                        // Only type 1 counts as subscribed; any other type records an unsubscribe,
                        // and the topid of 0 passed below also unpins the row.
                        boolean subscribed = type == 1;
                        addIcon.setBackgroundResource(subscribed ? R.drawable.subscribe_cancel
                                : R.drawable.subscribe_addbtn_selector);
                        markSubscribed(resId, subscribed, 0);
                        Message msg = handler.obtainMessage(SUBSCRIBE_RESULT, type, pos);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Bundle data, int requestCode) {
                        addIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
                    }
                });
    }

    // 置顶或取消置顶，完成后发送 MSG_TOP_DONE
    public void changeTop(final SubscribeEntity entity, String loginId) {
        // A non-zero topid means pinned, so this request unpins. Topid 5 sends type 4, and topid 0
        // sends type 3.
        final int type = entity.getTopid() != 0 ? TYPE_UNTOP : TYPE_TOP;
        RequestSender.send(UrlBuilder.getInstance().buildResourceLoginUrl(entity.getResourceId(), loginId, type),
                MSG_TOP_DONE, new ResponseCallback() {
                    @Override
                    public void onSuccess(Bundle data, int requestCode) {
                        try {
                            JSONObject obj = new JSONObject(data.getString(NetConstants.KEY_RESULT));
                            if ("true".equals(obj.optString("result"))) {
                                // The row stays subscribed and takes the server's topid; a reply
                                // without topid gives 0, which leaves the row unpinned.
                                markSubscribed(entity.getResourceId(), true, obj.optInt("topid"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // MSG_TOP_DONE is posted on success, on a false result, on bad JSON and on
                        // network failure, so whoever waits for it always hears back.
                        handler.sendEmptyMessage(MSG_TOP_DONE);
                    }

                    @Override
                    public void onFailure(Bundle data, int requestCode) {
                        ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
                        handler.sendEmptyMessage(MSG_TOP_DONE);
                    }
                });
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        try {
            JSONObject obj = new JSONObject(data.getString(NetConstants.KEY_RESULT));
            if (requestCode == MSG_CLASSIFY_DONE) {
                // When the array is missing, getJSONArray throws before deleteAll runs, so a bad
                // reply keeps the old classifications and posts MSG_REQUEST_FAIL.
                JSONArray array = obj.getJSONArray("classify");
                ArrayList<SubscribeClassifyEntity> list = new ArrayList<SubscribeClassifyEntity>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SubscribeClassifyEntity entity = new SubscribeClassifyEntity();
                    entity.setClassid(item.optString("classid"));
                    entity.setClassname(item.optString("classname"));
                    list.add(entity);
                }
                dbUtils.deleteAll(SubscribeClassifyEntity.class);
                dbUtils.saveAll(list);
            } else if (requestCode == MSG_RESOURCE_DONE) {
                JSONArray array = obj.getJSONArray("resource");
                // Each resource is upserted by resourceid, and rows missing from the reply are not
                // deleted.
                for (int i = 0; i < array.length(); i++) {
                    SubscribeEntity entity = parseEntity(array.getJSONObject(i));
                    // 保留本地的订阅与置顶状态
                    SubscribeEntity old = dbUtils.findById(SubscribeEntity.class, entity.getResourceId());
                    if (old != null) {
                        entity.setSubscribed(old.isSubscribed());
                        entity.setTopid(old.getTopid());
                    }
                    dbUtils.saveOrUpdate(entity);
                }
            } else if (requestCode == MSG_MY_SUBSCRIBE_DONE) {
                JSONArray array = obj.getJSONArray("resource");
                // Clearing first unsubscribes anything the server no longer lists; each listed
                // resource is then rewritten as subscribed with the server's topid. A missing
                // resource array throws before anything is cleared.
                clearSubscribe();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SubscribeEntity entity = parseEntity(item);
                    entity.setSubscribed(true);
                    entity.setTopid(item.optInt("topid"));
                    dbUtils.saveOrUpdate(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(AppConfig.MSG_REQUEST_FAIL);
            return;
        } catch (DbException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {
        handler.sendEmptyMessage(AppConfig.MSG_REQUEST_FAIL);
    }

    private SubscribeEntity parseEntity(JSONObject item) {
        SubscribeEntity entity = new SubscribeEntity();
        // optString gives an empty string and optInt gives 0 for a missing key. subscribed and
        // topid are left for the caller to set.
        entity.setResourceId(item.optString("resourceid"));
        entity.setResourceName(item.optString("resourcename"));
        entity.setResourceType(item.optString("resourcetype"));
        entity.setCommonType(item.optString("commontype"));
        entity.setHudongType(item.optString("hudongtype"));
        entity.setHudongUrl(item.optString("hudongurl"));
        entity.setIslogin(item.optString("islogin"));
        entity.setBannerid(item.optString("bannerid"));
        entity.setWeibotype(item.optString("weibotype"));
        entity.setIssearch(item.optInt("issearch"));
        entity.setCateimgUrl(item.optString("cateimgurl"));
        entity.setClassid(item.optString("classid"));
        entity.setOrderid(item.optInt("orderid"));
        return entity;
    }

    // 更新本地订阅状态，我的订阅界面返回时重新加载
    private void markSubscribed(String resId, boolean subscribed, int topid) {
        try {
            SubscribeEntity entity = dbUtils.findById(SubscribeEntity.class, resId);
            // Only an existing row is updated; an unknown resId creates nothing, yet needRefresh
            // is still set below.
            if (entity != null) {
                entity.setSubscribed(subscribed);
                entity.setTopid(topid);
                dbUtils.saveOrUpdate(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        SubscribeMyListActivity.needRefresh = true;
    }

    private boolean isTrue(String json) {
        try {
            return "true".equals(new JSONObject(json).optString("result"));
        } catch (JSONException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> find(Selector selector) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            List<T> found = dbUtils.findAll(selector);
            // Returns an empty list, never null, when nothing matches or the query fails, so
            // callers can iterate directly.
            if (found != null) {
                list.addAll(found);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
