/*
 * Delete button of the order list's dialog. It asks orderApi to delete the order for the stored
 * row, with refreshHandler getting the result, then closes the dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;


/**
 * 对话框删除按钮点击事件
 */
class OrderDeleteListener implements
        View.OnClickListener {
    private final ShopOrderList orderList;
    private final int position;

    OrderDeleteListener(ShopOrderList orderList,
                               int position) {
        this.orderList = orderList;
        this.position= position;
    }

    @Override
    public void onClick(View v) {
        // Row positions run one ahead of orderList indices, so row 1 deletes orderList.get(0);
        // position must be at least 1.
        orderList.orderApi.deleteOrder(orderList.refreshHandler, orderList.userName, orderList.orderList.get(position-1).getOrderId());
        orderList.dialog.dismiss();
    }
}
