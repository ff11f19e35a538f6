package com.eldero.android.product.components.interaction.report.request;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one report's detail: a JSON object, sent to the owner's handler as 456 with a
 * ReportEntity; a failed request or a reply that does not parse is sent as 0.
 */
class DetailResponseListener implements ResponseCallback {

    final ReportRequest owner;

    DetailResponseListener(ReportRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bundle data, int id) {
        Message msg = new Message();
        try {
            // Uses the same parser as list rows, so detail and list carry the same fields.
            msg.obj = ListResponseListener.parse(new JSONObject(data.getString(NetConstants.KEY_RESULT)));
            // 456 is set only after parsing succeeds. A bad reply leaves 0 and no obj.
            msg.what = 456;
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 0;
        }
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Bundle data, int id) {
        Message msg = new Message();
        msg.what = 0;
        owner.handler.sendMessage(msg);
    }
}
