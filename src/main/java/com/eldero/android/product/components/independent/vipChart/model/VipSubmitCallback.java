/*
 * Reads the server's answer to VipChatModel.submitComment and reports it to the model's Handler,
 * putting result and message in the Message's Bundle as well. Status and message are stored on the
 * owner, so they persist from one submission to the next.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论回调
 *
 */
class VipSubmitCallback implements
        ResponseCallback {
    final com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner;

    VipSubmitCallback(com.eldero.android.product.components.independent.vipChart.model.VipChatModel owner) {
        this.owner = owner;
    }

    /**
     * Reads result and message from the server's reply; only result "success" reports 444.
     */
    @Override
    public void onSuccess(Bundle data, int requestCode) {
        // Fields missing from the reply keep the previous submission's values. For example, after
        // a success, a reply carrying only a message still reports 444.
        String str = data.getString(NetConstants.KEY_RESULT);

        try {
            JSONObject jsonObject = new JSONObject(str);
            if (!jsonObject.isNull("result")) {
                owner.resultStatus = jsonObject.getString("result");
                Log.i("fpp123", "send_txt " + "submitcontent"
                        + owner.resultStatus);
            }
            if (!jsonObject.isNull("message")) {
                owner.resultMessage = jsonObject.getString("message");
            }
        } catch (JSONException e) {
            // On invalid JSON the owner's earlier values, or null, decide the code sent.
            e.printStackTrace();
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", owner.resultStatus);
        bundle.putString("message", owner.resultMessage);
        message.what = "success".equals(owner.resultStatus) ? 444 : 333;
        // A toast shows only for a non-success that has a server message; on success the message
        // is only in the Bundle.
        if (message.what == 333 && owner.resultMessage != null) {
            Toast.makeText(owner.context, owner.resultMessage, 0).show();
        }
        message.setData(bundle);
        owner.handler.sendMessage(message);
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {
        // A transport failure never touches resultStatus or resultMessage.
        String err = data.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(err)) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.bad_net), 0).show();
        } else if (NetConstants.ERROR_SERVER.equals(err)) {
            Toast.makeText(owner.context,
                    owner.context.getString(R.string.server_error), 0).show();
        }
        Message localMessage = new Message();
        // No data Bundle is attached here, so the handler reads null result and message.
        localMessage.what = 333;
        owner.handler.sendMessage(localMessage);
    }
}
