/*
 * Click listener that closes the ShopContent screen it was built with by calling finish on it.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 商品详情页面返回按钮点击事件
 */
class ShopContentBackListener implements View.OnClickListener {
	final ShopContent content;

	ShopContentBackListener(ShopContent ref) {
		content = ref;
	}

	@Override
	public void onClick(View v) {
		content.finish();
	}

}
