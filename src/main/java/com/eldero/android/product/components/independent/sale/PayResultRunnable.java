/*
 * Runs on the UI thread and maps the BeeCloud result string to a toast and a follow-up step:
 * SUCCESS confirms the order with the server, a FAIL from a missing or outdated plugin triggers
 * the install prompt, CANCEL and UNKNOWN only notify the user, and any other value shows a generic
 * message.
 */
package com.eldero.android.product.components.independent.sale;

import android.os.Message;
import android.widget.Toast;

import cn.beecloud.entity.BCPayResult;

class PayResultRunnable implements Runnable {

    final PayResultCallback callback;
    final BCPayResult payResult;

    PayResultRunnable(PayResultCallback callbackArg, BCPayResult result) {
        callback = callbackArg;
        payResult = result;
    }

    @Override
    public void run() {
        String result = payResult.getResult();
        if (result.equals("SUCCESS")) {
            Toast.makeText(callback.activity, "用户支付成功", Toast.LENGTH_LONG).show();
            // Passing the activity's handler routes the server reply to PayResultHandler; the
            // original price text is sent, not the amount in fen.
            callback.activity.orderService.confirmPayment(callback.activity.payResultHandler, callback.activity.userId, callback.activity.orderId, callback.activity.allPriceText);
        } else if (result.equals("CANCEL")) {
            Toast.makeText(callback.activity, "用户取消支付", Toast.LENGTH_LONG).show();
        } else if (result.equals("FAIL")) {
            Toast.makeText(callback.activity, "支付失败, 原因: " + payResult.getErrMsg() +
                    ", " + payResult.getDetailInfo(), Toast.LENGTH_LONG).show();
            if (payResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")
                    || payResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                // A what of 1 is the only code InstallPromptHandler acts on.
                Message msg = callback.activity.installHandler.obtainMessage();
                msg.what = 1;
                callback.activity.installHandler.sendMessage(msg);
            }
        } else if (result.equals("UNKNOWN")) {
            Toast.makeText(callback.activity, "订单状态未知", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(callback.activity, "invalid return", Toast.LENGTH_LONG).show();
        }
    }
}
