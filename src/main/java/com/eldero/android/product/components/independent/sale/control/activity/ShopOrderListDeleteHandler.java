/*
 * Handles the reply to an order delete request by reading the result and message strings from the
 * message bundle into the ShopOrderList screen. On "success" it shows a toast and reloads the list
 * from page 1 through listHandler. Otherwise it shows the returned message, or a fixed failure
 * text when there is none.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 删除订单handler
 */
class ShopOrderListDeleteHandler extends Handler {
	final ShopOrderList list;

	ShopOrderListDeleteHandler(ShopOrderList ref) {
		list = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bl = msg.getData();
		list.resultCode = bl.getString("result");
		list.resultMessage = bl.getString("message");
		Log.i("fpp123", "message" + list.resultMessage);
		if ("success".equals(list.resultCode)) {
			Toast.makeText(list, "删除订单成功！", Toast.LENGTH_SHORT)
					.show();
			list.pageNum = 1;
			list.orderApi.requestOrderList(list.listHandler, list.userName,
					list.orderType, list.pageNum,
					list.pageSize);
		} else if (list.resultMessage == null) {
			Toast.makeText(list, "删除订单失败！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(list, list.resultMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
