/*
 * Handles the reply to the payment confirmation, arriving on the handler that PayResultRunnable
 * passes to OrderService.confirmPayment. Messages whose what is 123 carry a string: only
 * "success", after trimming, shows the success toast and closes the activity, and any other string
 * shows the failure toast. Other message codes are ignored.
 */
package com.eldero.android.product.components.independent.sale;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;

/**
 * 支付平台返回支付结果
 */
class PayResultHandler extends Handler {

    final ProductGroupPay activity;

    PayResultHandler(ProductGroupPay pay) {
        activity = pay;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            String resultt = (String) msg.obj;
            Log.i("fpp123", "resultt============" + resultt);
            if ("success".equals(resultt.trim())) {
                Toast.makeText(activity, activity.getString(R.string.shop_tishi_paysuccess), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, activity.getString(R.string.shop_tishi_payfail), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
