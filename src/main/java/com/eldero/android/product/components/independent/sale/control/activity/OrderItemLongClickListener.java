/*
 * Long-pressing an order row opens the delete dialog for that row and passes the raw list
 * position. Returning true marks the long press as consumed, so no item click follows.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 订单列表的长按事件
 */
class OrderItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    private final ShopOrderList orderList;

    OrderItemLongClickListener(ShopOrderList orderList) {
        this.orderList = orderList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        orderList.showDeleteDialog(position);
        return true;
    }
}
