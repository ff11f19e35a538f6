/*
 * Requests the list of offline resource packages from the server, parses the reply into
 * OfflineResource objects, saves them through OfflineDownloadDao and hands the list to the
 * caller's Handler. requestOffline sends with request code 101, and onSuccess handles only that
 * code; a reply with any other code produces no message. Any failure, whatever its code, may show
 * a toast and then always sends AppConfig.MSG_ERROR. Parsing and saving run inside onSuccess, on
 * whatever thread RequestSender calls back on.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.control.service;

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
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineDownloadDao;
import com.eldero.android.product.components.independent.offlineDownLoad.control.entity.OfflineResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineUpdateCallback implements ResponseCallback {

    private Activity activity;
    private Handler handler;

    public OfflineUpdateCallback(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Both arguments go into the URL built by UrlBuilder; code 101 ties the reply to the branch in
     * onSuccess.
     */
    public void requestOffline(String lastResidId, String zipTime) {
        String url = UrlBuilder.getInstance().buildResidZipUrl(lastResidId, zipTime);
        Log.i("sa", "离线更新url====" + url);
        RequestSender.send(url, 101, this);
    }

    @Override
    public void onSuccess(Bundle bundle, int code) {
        String result = bundle.getString(NetConstants.KEY_RESULT);
        if (code == 101) {
            ArrayList<OfflineResource> offlineResourcesList = new ArrayList<>();
            // parseList never returns null: on a parse error it returns the entries read so far,
            // possibly none.
            offlineResourcesList = parseList(result);
            // 212: parsed offline resource list
            Message msg = new Message();
            msg.what = 212;
            msg.obj = offlineResourcesList;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(Bundle bundle, int code) {
        // Result values other than the two known error constants still reach the handler as
        // MSG_ERROR, only without a toast.
        final String result = bundle.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(result)) {
            ToastManager.getInstance().show(activity.getString(R.string.bad_net), activity);
        } else if (NetConstants.ERROR_SERVER.equals(result)) {
            ToastManager.getInstance().show("服务器异常", activity);
        }
        Message msg = new Message();
        msg.what = AppConfig.MSG_ERROR;
        handler.sendMessage(msg);
    }

    private ArrayList<OfflineResource> parseList(String result) {
        ArrayList<OfflineResource> resourceList = new ArrayList<OfflineResource>();

        try {
            JSONObject jsonObject = new JSONObject(result);

            // optJSONArray yields null when "resource" is missing or is not an array, which leaves
            // the list empty.
            JSONArray jsonArray = jsonObject.optJSONArray("resource");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject contributionJSon = new JSONObject(jsonArray.get(i).toString());
                    OfflineResource resource = new OfflineResource();
                    // Missing keys become empty strings rather than null.
                    resource.setZipTime(contributionJSon.optString("ziptime", ""));
                    resource.setResourceId(contributionJSon.optString("resourceid", ""));
                    resource.setIsUpdate(contributionJSon.optString("isupdate", ""));
                    resourceList.add(resource);
                }
            }
            // Runs even when the list is empty, but is skipped if a JSONException is thrown
            // earlier, so a partly parsed list is returned without being saved.
            new OfflineDownloadDao(activity).save(resourceList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return resourceList;

    }


}
