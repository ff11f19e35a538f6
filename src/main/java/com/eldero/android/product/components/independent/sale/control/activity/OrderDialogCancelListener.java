/*
 * Cancel button of the order list's dialog. It only dismisses ShopOrderList.dialog and leaves the
 * orders and their data untouched.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 对话框取消按钮点击事件
 */
class OrderDialogCancelListener implements
        View.OnClickListener {
    private final ShopOrderList orderList;

    OrderDialogCancelListener(ShopOrderList orderList) {
        this.orderList = orderList;
    }

    @Override
    public void onClick(View v) {
        orderList.dialog.dismiss();
    }
}
