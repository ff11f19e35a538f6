/*
 * Pay-later click on ShopOrderContent. It opens the pay dialog with the "topaylatterdld" action,
 * which ShopOrderDialogListener uses to open the order list.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;

/**
 * 稍后支付
 */
class ShopOrderPayLaterListener implements View.OnClickListener {
	final ShopOrderContent order;

	ShopOrderPayLaterListener(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void onClick(View v) {
		order.showPayDialog("topaylatterdld");
		Log.i("fpp123", "btn_latter");
	}
}
