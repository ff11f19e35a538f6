/*
 * Confirm button of the ShopOrderContent pay dialog; what it does depends on the action string it
 * was built with. "topaynowdlg" starts payment with the screen's order name, remark, price and
 * date. "topaylatterdld" opens ShopOrderList with ordertype "0" and closes this screen.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

/**
 * 对话框确定按键
 */
class ShopOrderDialogListener implements View.OnClickListener {
	final ShopOrderContent order;
	final String payAction;

	ShopOrderDialogListener(ShopOrderContent ref, String str) {
		order = ref;
		payAction = str;
	}

	@Override
	public void onClick(View v) {
		if ("topaynowdlg".equals(payAction)) {
			order.startPay(order.orderName,
					order.orderRemark,
					order.payPrice, order.orderDate);
		} else if ("topaylatterdld".equals(payAction)) {
			Intent it = new Intent(order, ShopOrderList.class);
			it.putExtra("ordertype", "0");
			it.putExtra("username", order.userId);
			order.startActivity(it);
			order.finish();
		}
		// The dialog is dismissed after either action, and also for any other action string.
		order.dialog.dismiss();
	}

}
