/*
 * Handles two kinds of payment messages for ShopOrderContent. A message with what 456 carries a
 * status string from the payment step. For "9000", it asks shopApi.confirmPayment to confirm the
 * payment with the user id, order id and payPrice, and passes order.payResultHandler as the reply
 * target. For "6001", "6002", "8000" and any other value, it shows a different message for each. A
 * message with what 123 carries the confirmation result.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;

/**
 * 支付结果回调handler
 */
class ShopOrderPayResultHandler extends Handler {
	final ShopOrderContent order;

	ShopOrderPayResultHandler(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			// 获取支付结果字符串
			String resultStatus = ((String) msg.obj);
			Log.i("fpp123", "====resultStatus====" + resultStatus);
			// The status is trimmed before each comparison, so surrounding whitespace does not
			// change which branch runs.
			if ("9000".equals(resultStatus.trim())) {
				// 支付成功，更新订单状态
				order.shopApi.confirmPayment(order.payResultHandler, order.userId,
						order.orderId, order.payPrice);
			} else if ("6001".equals(resultStatus.trim())) {
				Toast.makeText(order,
						order.getString(R.string.shop_tishi_paycancle),
						Toast.LENGTH_SHORT).show();
			} else if ("6002".equals(resultStatus.trim())) {
				Toast.makeText(order, order.getString(R.string.bad_net),
						Toast.LENGTH_SHORT).show();
			} else if ("8000".equals(resultStatus.trim())) {
				Toast.makeText(order,
						order.getString(R.string.shop_tishi_pay1),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(order,
						order.getString(R.string.shop_tishi_payfail),
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 123) {
			// 获取支付结果字符串
			String result = (String) msg.obj;
			Log.i("fpp123", "resultt============" + result);
			// 根据返回结果信息更新界面
			if ("success".equals(result.trim())) {
				Toast.makeText(order,
						order.getString(R.string.shop_tishi_paysuccess),
						Toast.LENGTH_SHORT).show();
				order.finish();
			} else {
				Toast.makeText(order,
						order.getString(R.string.shop_tishi_payfail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
