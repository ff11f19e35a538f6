/*
 * Receives the loaded goods, stores the GoodsEntity from msg.obj on the ShopContent screen, then
 * passes that same entity to setContent to fill the page.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;

/**
 * 商品数据加载handler
 */
class ShopContentHandler extends Handler {
	final ShopContent content;

	ShopContentHandler(ShopContent ref) {
		content = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		content.goods = (GoodsEntity) msg.obj;
		content.setContent(content.goods);
	}
}
