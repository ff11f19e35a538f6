package com.eldero.android.product.components.independent.sale;

import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Shows a non-cancelable progress dialog, then starts payment through the channel that the
 * activity's option clicks stored in payType. Any unmatched value, including the initial one, goes
 * to Alipay. The dialog is stored on the activity so the payment path or result callback can
 * dismiss it.
 */
class PayButtonListener implements View.OnClickListener {

    final ProductGroupPay activity;

    PayButtonListener(ProductGroupPay pay) {
        activity = pay;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = new MaterialDialog.Builder(activity)
                .theme(DialogTheme.LIGHT)
                .content("启动第三方支付，请稍候...")
                .progress(true, 0)
                .cancelable(false).show();

        switch (activity.payType) {
            case "wechat":
                activity.payWithWechat();
                break;
            case "alipay":
                activity.payWithAlipay();
                break;
            case "unpay":
                activity.payWithUnionPay();
                break;
            default:
                activity.payWithAlipay();
                break;
        }
    }
}
