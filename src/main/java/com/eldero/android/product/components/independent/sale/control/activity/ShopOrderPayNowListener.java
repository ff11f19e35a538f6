/*
 * Pay-now click on ShopOrderContent that compares the order's stored total with unit price times
 * quantity before paying. When the two match, payment starts with the stored total. Otherwise the
 * computed amount replaces payPrice and the pay dialog opens with the "topaynowdlg" action.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;

import com.eldero.android.platform.util.NetworkUtil;

/**
 * 立即支付
 */
class ShopOrderPayNowListener implements View.OnClickListener {
	final ShopOrderContent order;

	ShopOrderPayNowListener(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isFastDoubleClick()) {
			Log.i("fpp123", "btn_paynow");
			order.payPrice = order.shopOrder.getTotalPrice();
			order.shopOrder.getUserName();
			order.shopOrder.getUserId();
			order.shopOrder.getOrderId();
			// Commas are removed from the formatted product so that parseFloat accepts it; for
			// example, a formatted 1,200.00 becomes 1200.00.
			float tempPrice = Float.parseFloat(order.priceFormat.format(order.unitPrice
					* order.quantity).replace(",", ""));// 根据单价和购买量计算出订单的价格
			if (tempPrice == Float.parseFloat(order.shopOrder.getTotalPrice())) {
				Log.i("fpp123", "价格一致");
				order.startPay(order.orderName,
						order.orderRemark,
						order.payPrice, order.orderDate);
			} else {
				Log.i("fpp123", "价格不一致");
				order.payPrice = "" + (order.unitPrice * order.quantity);
				order.showPayDialog("topaynowdlg");
			}
		}
	}
}
