/*
 * Opens ShopWebView from the ShopContent screen, passing its detail url, content text and goods id
 * under the keys tuwenurl, content and gid.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

/**
 * 图文详情点击
 */
class ShopContentWebListener implements View.OnClickListener {
	final ShopContent content;

	ShopContentWebListener(ShopContent ref) {
		content = ref;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(content, ShopWebView.class);
		it.putExtra("tuwenurl", content.webUrl);
		it.putExtra("content", content.contentText);
		it.putExtra("gid", content.goodsId);
		content.startActivity(it);
	}

}
