/*
 * Takes the loaded ShopOrderEntity from msg.obj and keeps it on the ShopOrderContent screen. It
 * copies the entity's title and remark into orderName and orderRemark, then calls setContent. An
 * empty remark is replaced with the text 暂无 before it is shown.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;

/**
 * 加载订单详情handler
 */

class ShopOrderContentHandler extends Handler{
		final ShopOrderContent order;
		ShopOrderContentHandler(ShopOrderContent ref){
			order=ref;
		}
		@Override
		public void handleMessage(Message msg) {
				order.shopOrder=(ShopOrderEntity)msg.obj;
				order.orderName=order.shopOrder.getTitle();
				order.orderRemark=order.shopOrder.getOrderRemark();
				if("".equals(order.orderRemark)){
					order.orderRemark="暂无";
				}
				// 初始化订单信息
				order.setContent(order.shopOrder);
			
		}
	}
