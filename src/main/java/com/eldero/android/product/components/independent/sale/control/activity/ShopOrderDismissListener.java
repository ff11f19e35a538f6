/*
 * Cancel button of the ShopOrderContent dialog; it only dismisses the dialog held by that screen
 * and leaves the order untouched.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 对话框取消按键
 */
class ShopOrderDismissListener implements View.OnClickListener {
	final ShopOrderContent order;

	ShopOrderDismissListener(ShopOrderContent ref) {
		order = ref;
	}

	@Override
	public void onClick(View v) {
		order.dialog.dismiss();
	}
}
