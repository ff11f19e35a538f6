/*
 * Receives the BeeCloud payment result, closes the progress dialog and hands the result to
 * PayResultRunnable on the UI thread, where the toasts and follow-up calls run.
 */
package com.eldero.android.product.components.independent.sale;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

/**
 * 支付结果回调
 */
class PayResultCallback implements BCCallback {

    final ProductGroupPay activity;

    PayResultCallback(ProductGroupPay pay) {
        activity = pay;
    }

    @Override
    public void done(final BCResult bcResult) {
        final BCPayResult bcPayResult = (BCPayResult) bcResult;
        activity.progressDialog.dismiss();
        activity.runOnUiThread(new PayResultRunnable(this, bcPayResult));
    }
}
