/*
 * Back button in the order list header. It finishes ShopOrderList and returns to whichever screen
 * started it.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 订单列表头返回点击事件
 */
class OrderListBackListener implements View.OnClickListener {
    private final ShopOrderList orderList;

    OrderListBackListener (ShopOrderList orderList) {
        this.orderList = orderList;
    }

    @Override
    public void onClick(View v) {
        orderList.finish();
    }
}
