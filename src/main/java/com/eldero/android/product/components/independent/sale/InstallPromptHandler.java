package com.eldero.android.product.components.independent.sale;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a two-button dialog offering to install the UnionPay payment plugin when it receives a
 * message whose what is 1, which PayResultRunnable sends after a plugin-missing or plugin-outdated
 * failure. Every message is reported as handled.
 */
class InstallPromptHandler implements Handler.Callback {

    final ProductGroupPay activity;

    InstallPromptHandler(ProductGroupPay pay) {
        activity = pay;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定", new InstallConfirmListener(this));
            builder.setPositiveButton("取消", new InstallCancelListener(this));
            builder.create().show();
            return true;
        }
        return true;
    }
}
