/*
 * Closes the order submission screen when the back control is clicked, by finishing ShopSubmit.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 订单提交返回按钮监听器
 */
class SubmitFinishClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    SubmitFinishClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        submit.finish();
    }
}
