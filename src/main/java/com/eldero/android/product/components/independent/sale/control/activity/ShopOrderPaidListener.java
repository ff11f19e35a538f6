/*
 * Click listener for the paid button on ShopOrderContent; its click only writes a log line and
 * changes nothing else.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;

/**
 * 已支付按键
 */
class ShopOrderPaidListener implements View.OnClickListener {
	final ShopOrderContent order;

	ShopOrderPaidListener(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void onClick(View v) {
		Log.i("fpp123", "btn_paied");
	}
}
