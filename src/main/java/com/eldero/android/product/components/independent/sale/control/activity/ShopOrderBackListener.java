/*
 * Click listener that closes the ShopOrderContent screen it holds by calling finish on it.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 返回
 */
class ShopOrderBackListener implements View.OnClickListener {
	final ShopOrderContent order;

	ShopOrderBackListener(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void onClick(View v) {
		order.finish();
	}
}
