package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


/**
 * 订单列表的点击事件
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose order list and order type this listener reads.
     */
    private final ShopOrderList orderList;

    OrderItemClickListener(ShopOrderList orderList) {

        this.orderList = orderList;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions are shifted by one against orderList because row 0 is not an order, so
        // position 0 would index -1. Orders flagged "1" as deleted cannot be opened and only show
        // a toast.
        if (!"1".equals(orderList.orderList.get(position-1).getIsDeleted())) {//有该商品
            Log.i("sale_debug", "zhudongjianout");
            Intent intent =new Intent();
            intent.setClass(orderList, ShopOrderContent.class);
            intent.putExtra("orderid", orderList.orderList.get(position-1).getOrderId());
            // The order type is passed on so the detail page matches the list it was opened from.
            intent.putExtra("ordertype", orderList.orderType);
            intent.putExtra("from", "ShopOrderList");
            orderList.startActivity(intent);
        }else {//该商品已删除
            Log.i("sale_debug", "zhudongjianoutdoor");
            Toast.makeText(orderList.getApplicationContext(), "商品已删除", Toast.LENGTH_SHORT).show();
        }

    }
}
